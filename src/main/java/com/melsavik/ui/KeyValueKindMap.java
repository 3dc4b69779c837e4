/*
 * Maps each KeyValueKind ordinal to a small case number, KEY to 1 and VALUE to 2, so code can
 * switch on the kind.
 */
package com.melsavik.ui;

public abstract class KeyValueKindMap {
    public static final int[] $SwitchMap$com$melsavik$r8$KeyValueKind = new int[KeyValueKind.values().length];

    static {
        // If a constant is missing at run time, the NoSuchFieldError is ignored and that slot
        // stays 0.
        try {
            $SwitchMap$com$melsavik$r8$KeyValueKind[KeyValueKind.KEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$KeyValueKind[KeyValueKind.VALUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
