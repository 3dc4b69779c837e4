package com.melsavik.ui;

/**
 * Mutable holder for an x and a y offset and a short kind code.
 */
public final class DataPoint {
    public float offsetY;
    public float offsetX;

    public short kind;
}
