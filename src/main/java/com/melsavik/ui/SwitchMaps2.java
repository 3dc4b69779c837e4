/*
 * Maps enum constants to small case numbers for switch statements over Orientation,
 * HorizontalAlignment and VerticalAlignment. Each array is indexed by a constant's ordinal, sized
 * to that enum's values().length, and holds a 1-based case number, so any slot not set stays 0.
 * Every assignment is wrapped in a NoSuchFieldError catch, so a constant missing at run time
 * leaves its slot at 0 instead of failing class initialization.
 */
package com.melsavik.ui;

// Ordinal lookup tables for switches over the orientation and alignment enums
public abstract class SwitchMaps2 {
    /**
     * VERTICAL maps to 1 and HORIZONTAL to 2. Built in the field initializer, so it exists before
     * the static block fills it.
     */
    public static final int[] $SwitchMap$com$melsavik$r8$Orientation = new int[Orientation.values().length];
    public static final int[] $SwitchMap$com$melsavik$r8$HorizontalAlignment;
    public static final int[] $SwitchMap$com$melsavik$r8$VerticalAlignment;

    static {
        try {
            $SwitchMap$com$melsavik$r8$Orientation[Orientation.VERTICAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$Orientation[Orientation.HORIZONTAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // LEFT, RIGHT and CENTER map to 1, 2 and 3. Any other HorizontalAlignment constant reads
        // as 0.
        $SwitchMap$com$melsavik$r8$HorizontalAlignment = new int[HorizontalAlignment.values().length];
        try {
            $SwitchMap$com$melsavik$r8$HorizontalAlignment[HorizontalAlignment.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$HorizontalAlignment[HorizontalAlignment.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$HorizontalAlignment[HorizontalAlignment.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // TOP maps to 1 and BOTTOM to 2. Any other VerticalAlignment constant reads as 0.
        $SwitchMap$com$melsavik$r8$VerticalAlignment = new int[VerticalAlignment.values().length];
        try {
            $SwitchMap$com$melsavik$r8$VerticalAlignment[VerticalAlignment.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$VerticalAlignment[VerticalAlignment.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
