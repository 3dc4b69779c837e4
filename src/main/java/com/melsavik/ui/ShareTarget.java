/*
 * Enumerates four share targets, each carrying a fixed integer code from 0 to 3.
 */
package com.melsavik.ui;

public enum ShareTarget {
    GROUP(0),
    HOLIDAYS(1),
    RUBRICS(2),
    PLANNING(3);

    final int value;

    ShareTarget(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
