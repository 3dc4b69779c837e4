/*
 * Formatter subclass that only hands its digit count to the DecimalValueFormatter constructor and
 * adds no behavior of its own.
 */
package com.melsavik.ui;

public final class FixedSizeItem extends DecimalValueFormatter {

    public FixedSizeItem(int digits) {
        super(digits);
    }
}
