/*
 * Holds a shared instance and a default channel buffer size read once at class load from the named
 * system property, with 64 passed as the default.
 */
package com.melsavik.ui;

public final class ChannelDefaults {

    public static final ChannelDefaults INSTANCE;

    public static final int DEFAULT_BUFFER;

    static {
        ChannelDefaults channelDefaults = new ChannelDefaults();
        INSTANCE = channelDefaults;
        DEFAULT_BUFFER = (int) SystemProps.getLong("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, Integer.MAX_VALUE - 1);
    }
}
