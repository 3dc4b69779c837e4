package com.melsavik.ui;

/**
 * The crash reporter's settings snapshot, as ColumnEmptyBinding's settings cache keeps it: cached
 * settings are dropped once expiresAtMillis has passed.
 */
public final class JsonModel {
    /** Default settings are good for one hour: 60 * 60 * 1000 ms. */
    public static final long DEFAULT_TTL_MILLIS = 3600000L;

    public final long expiresAtMillis;

    public JsonModel(long expiresAtMillis) {
        this.expiresAtMillis = expiresAtMillis;
    }

    /**
     * The settings used until others are loaded; they expire one hour after nowMillis.
     */
    public static JsonModel defaults(long nowMillis) {
        return new JsonModel(nowMillis + DEFAULT_TTL_MILLIS);
    }
}
