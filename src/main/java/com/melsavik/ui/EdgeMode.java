/*
 * Four constants, NONE through BOTH, with ordinals 0 to 3 and no behavior.
 */
package com.melsavik.ui;

public enum EdgeMode {
    NONE, START, END, BOTH;
}
