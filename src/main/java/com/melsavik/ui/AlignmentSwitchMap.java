/*
 * Builds a table from each Alignment constant's ordinal to a small case number, so code can switch
 * on fixed ints instead of on the enum. The table is filled once, when the class loads.
 */
package com.melsavik.ui;

public abstract class AlignmentSwitchMap {
    /**
     * Sized by the enum's constant count; a slot that none of the blocks below sets stays 0.
     */
    public static final int[] $SwitchMap$com$melsavik$r8$Alignment = new int[Alignment.values().length];

    static {
        // Each assignment has its own try, so a constant absent at run time raises
        // NoSuchFieldError only for that entry and the others are still filled.
        try {
            $SwitchMap$com$melsavik$r8$Alignment[Alignment.START.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$melsavik$r8$Alignment[Alignment.END.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$melsavik$r8$Alignment[Alignment.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
