package com.melsavik.ui;

/**
 * Rescales a number from a column's own scale (ColumnConfig.getScaleMin/getScaleMax) to the 0-10
 * scale on which the grid's skill averages combine columns of different scales.
 */
public final class ValueScaler {

    public static final double TARGET_MAX = 10.0;

    private ValueScaler() {
    }

    /** number on [min, max] as the same place on [0, 10]; null, or a number without a usable scale, is returned as it is. */
    public static Double scale(Double number, Double min, Double max) {
        if (number == null || min == null || max == null || max <= min) {
            return number;
        }
        return (number - min) / (max - min) * TARGET_MAX;
    }
}
