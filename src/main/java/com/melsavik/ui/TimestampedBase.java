/*
 * Abstract base that gives subclasses a mutable long timestamp, 0 until it is set.
 */
package com.melsavik.ui;

public abstract class TimestampedBase {

    public long timestamp;
}
