/*
 * Holds a mutable dirty flag together with a long timestamp.
 */
package com.melsavik.ui;

public final class FlagWithTimestamp {
    public boolean dirty;
    public long timestamp;
}
