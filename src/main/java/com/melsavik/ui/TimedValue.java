/*
 * Mutable pair of a float value and a long timestamp; the code gives no units.
 */
package com.melsavik.ui;

public final class TimedValue {
    public long timestamp;
    public float value;
}
