package com.melsavik.ui;

import java.text.DecimalFormat;

/** The text of a computed mark: at most two decimals, no trailing zeros (7.5, 8, 6.67). */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(double value) {
        return new DecimalFormat("0.##").format(value);
    }
}
