/*
 * Holds one process-wide INSTANCE, built in static initialisation and assigned under the class
 * lock, that owns a ValueStore created with byte 0.
 */
package com.melsavik.ui;

public final class SharedInstanceHolder {
    public static final SharedInstanceHolder INSTANCE;
    public final ValueStore store = new ValueStore((byte) 0);

    static {
        SharedInstanceHolder holder = new SharedInstanceHolder();
        synchronized (SharedInstanceHolder.class) {
            INSTANCE = holder;
        }
    }
}
