package com.melsavik.ui;

/**
 * The session settings that the sessions config store keeps (the sessions SDK's SessionConfigs).
 * A null value means no remote value is known and the SDK default applies; DEFAULT holds no
 * values at all, which is what a corrupted store is replaced with.
 */
public final class SessionConfigs {
    public static final SessionConfigs DEFAULT = new SessionConfigs(null, null, null, null, null);

    public final Boolean sessionsEnabled;
    public final Double sessionSamplingRate;
    public final Integer sessionTimeoutSeconds;
    public final Integer cacheDurationSeconds;
    public final Long cacheUpdatedTimeSeconds;

    public SessionConfigs(Boolean sessionsEnabled, Double sessionSamplingRate, Integer sessionTimeoutSeconds,
            Integer cacheDurationSeconds, Long cacheUpdatedTimeSeconds) {
        this.sessionsEnabled = sessionsEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionTimeoutSeconds = sessionTimeoutSeconds;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.cacheUpdatedTimeSeconds = cacheUpdatedTimeSeconds;
    }
}
