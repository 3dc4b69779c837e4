package com.melsavik.ui;

/**
 * Maps AnchorType ordinals to stable case numbers 1 to 9 for switch statements. Each lookup sits
 * in its own try block, so a constant missing at runtime leaves its slot at 0 and the rest are
 * still filled.
 */
public abstract class SideSwitchMap {
    public static final int[] $SwitchMap$com$melsavik$r8$AnchorType = new int[AnchorType.values().length];

    static {
        try {
            $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.BASELINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.CENTER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.CENTER_X.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.CENTER_Y.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.NONE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
