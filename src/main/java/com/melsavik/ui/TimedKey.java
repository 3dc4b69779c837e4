/*
 * Immutable record pairing a KeyData and a name with a long timestamp.
 */
package com.melsavik.ui;

public final class TimedKey {
    public final KeyData key;
    public final String name;
    public final long timestamp;

    public TimedKey(KeyData key, String name, long timestamp) {
        this.key = key;
        this.name = name;
        this.timestamp = timestamp;
    }
}
