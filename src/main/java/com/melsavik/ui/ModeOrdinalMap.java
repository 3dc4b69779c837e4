/*
 * Fills a lookup array whose length matches DEFAULT_SEQUENCE. The static block assigns slots 0
 * through 6 the values 6, 7, 3, 1, 2, 4 and 5, and any slots beyond them stay 0.
 */
package com.melsavik.ui;

/** Switch lookup table sized by the length of {@link AppUtils#DEFAULT_SEQUENCE}. */
public abstract class ModeOrdinalMap {
    /**
     * The clone is used only for its length. Only NoSuchFieldError is caught, so a sequence
     * shorter than seven entries makes class initialization fail.
     */
    public static final int[] ordinalMap = new int[((int[]) AppUtils.DEFAULT_SEQUENCE.clone()).length];

    static {
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError e) {
        }

    }
}
