/*
 * Maps each PropertyListType constant, by its ordinal, to a fixed case number from 1 to 9, so
 * switch code can branch on those numbers instead of on ordinals that change when constants are
 * reordered. Each entry sits in its own try block: if a constant is missing at run time, the
 * NoSuchFieldError is swallowed, its slot stays 0, and the remaining entries are still filled.
 */
package com.melsavik.ui;

public abstract class ColumnTypeSwitchMap2 {
    /**
     * Sized from values() so every ordinal has a slot; any slot that no entry below sets keeps the
     * default 0.
     */
    public static final int[] $SwitchMap$com$melsavik$r8$PropertyListType = new int[PropertyListType.values().length];

    static {
        try {
            $SwitchMap$com$melsavik$r8$PropertyListType[PropertyListType.REAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$PropertyListType[PropertyListType.INTEGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$PropertyListType[PropertyListType.TRUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$PropertyListType[PropertyListType.DATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$PropertyListType[PropertyListType.STRING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$PropertyListType[PropertyListType.DATA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$PropertyListType[PropertyListType.ARRAY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$PropertyListType[PropertyListType.FALSE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$PropertyListType[PropertyListType.DICT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
