/*
 * Holds one AnalyticsHolder, built once at class initialization from DEFAULT_CALLBACK and the
 * value 81.
 */
package com.melsavik.ui;

public final class SharedConstants {
    public static final AnalyticsHolder DEFAULT_CODEC;

    static {
        DelegatingCallback callback = CallbackDefaults.DEFAULT_CALLBACK;
        DEFAULT_CODEC = new AnalyticsHolder(callback, 81);
    }
}
