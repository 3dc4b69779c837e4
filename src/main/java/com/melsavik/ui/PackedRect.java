/*
 * Mutable holder of four edge values, of which only bottom is a short.
 */
package com.melsavik.ui;

public final class PackedRect {
    public int left;
    public int right;
    public short bottom;
    public int top;
}
