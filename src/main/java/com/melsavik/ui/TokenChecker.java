package com.melsavik.ui;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class TokenChecker {
    public static TokenChecker instance;
    /**
     * Matches "A" followed by exactly 38 word characters or hyphens, 39 characters in all, across
     * the whole input.
     */
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public TokenChecker(AuthConfig config) {}

    /** True when the entry has no token or the token expires within the next hour. */
    public final boolean needsRefresh(PersistedInstallationEntry entry) {
        // The token expires at its creation time plus its lifetime, in seconds. For example,
        // created at 1000 with a lifetime of 3600, it needs a refresh once the time is after 1000
        // seconds.
        return TextUtils.isEmpty(entry.authToken) || entry.tokenCreationEpochInSecs + entry.expiresInSecs < (System.currentTimeMillis() / 1000L) + 3600L;
    }
}
