/*
 * Mutable holder for one long timestamp, which starts at zero.
 */
package com.melsavik.ui;

public final class TimestampHolder {
    public long timestamp;
}
