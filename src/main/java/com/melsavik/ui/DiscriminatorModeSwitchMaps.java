/*
 * Builds, once at class load, a table mapping each DiscriminatorMode ordinal to a case number:
 * NONE 1, POLYMORPHIC 2, ALL_JSON_OBJECTS 3.
 */
package com.melsavik.ui;

public abstract class DiscriminatorModeSwitchMaps {
    public static final int[] $SwitchMap$com$melsavik$r8$DiscriminatorMode;

    static {
        int[] is = new int[DiscriminatorMode.values().length];
        // A NoSuchFieldError for a constant is caught, leaving that slot at 0 while the others are
        // still filled.
        try {
            is[DiscriminatorMode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[DiscriminatorMode.POLYMORPHIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[DiscriminatorMode.ALL_JSON_OBJECTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melsavik$r8$DiscriminatorMode = is;
    }
}
