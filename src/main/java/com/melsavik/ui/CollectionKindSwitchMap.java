/*
 * Maps each EncodingMode ordinal to a case number from 1 to 4 (LIST, MAP, POLY_OBJ, OBJ) so code
 * can switch on the mode. A NoSuchFieldError for a constant that is missing at run time is caught,
 * and that constant is skipped.
 */
package com.melsavik.ui;

public abstract class CollectionKindSwitchMap {
    public static final int[] $SwitchMap$com$melsavik$r8$EncodingMode;

    static {
        // Slots that are not assigned keep the value 0, which no case uses.
        int[] map = new int[EncodingMode.values().length];
        try {
            map[EncodingMode.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[EncodingMode.MAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[EncodingMode.POLY_OBJ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[EncodingMode.OBJ.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melsavik$r8$EncodingMode = map;
    }
}
