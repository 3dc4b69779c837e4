package com.melsavik.ui;

/**
 * The wall clock TimeUtils reads (kind 2): the current time in milliseconds since the epoch.
 */
public class TimeSource {
    public final byte kind;

    public TimeSource(byte kind) {
        this.kind = kind;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
