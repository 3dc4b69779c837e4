/*
 * Lookup table from IntegerType ordinals to switch case numbers: DEFAULT maps to 1, SIGNED to 2
 * and FIXED to 3, and any other ordinal keeps 0. Each entry has its own try, so a NoSuchFieldError
 * skips only that entry.
 */
package com.melsavik.ui;

public abstract class NumberFormatSwitchMap {
    public static final int[] $SwitchMap$com$melsavik$r8$IntegerType = new int[IntegerType.values().length];

    static {
        try {
            $SwitchMap$com$melsavik$r8$IntegerType[IntegerType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$IntegerType[IntegerType.SIGNED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$IntegerType[IntegerType.FIXED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
