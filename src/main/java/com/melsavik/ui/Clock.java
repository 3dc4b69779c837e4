/*
 * Gives the current wall-clock time as a new Time built from System.currentTimeMillis on each
 * call.
 */
package com.melsavik.ui;

public final class Clock {
    public static final Clock INSTANCE = new Clock();

    public static Time now() {
        return new Time(System.currentTimeMillis());
    }
}
