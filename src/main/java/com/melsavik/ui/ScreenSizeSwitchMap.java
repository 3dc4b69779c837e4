/*
 * Maps RuntimeScreenSize ordinals to switch case numbers, LARGE to 1 and XLARGE to 2, leaving
 * every other ordinal 0. A NoSuchFieldError for either constant skips only that entry.
 */
package com.melsavik.ui;

public abstract class ScreenSizeSwitchMap {
    public static final int[] $SwitchMap$com$melsavik$r8$RuntimeScreenSize = new int[RuntimeScreenSize.values().length];

    static {
        try {
            $SwitchMap$com$melsavik$r8$RuntimeScreenSize[RuntimeScreenSize.LARGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$RuntimeScreenSize[RuntimeScreenSize.XLARGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
