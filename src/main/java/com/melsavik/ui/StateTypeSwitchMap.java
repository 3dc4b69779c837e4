/*
 * Table indexed by StateType ordinal that gives a case number. NONE maps to 1, and every other
 * constant keeps 0.
 */
package com.melsavik.ui;

public abstract class StateTypeSwitchMap {
    public static final int[] $SwitchMap$com$melsavik$r8$StateType;

    static {
        int[] ordinals = new int[StateType.values().length];
        try {
            ordinals[StateType.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // the constant is absent at runtime
        }
        $SwitchMap$com$melsavik$r8$StateType = ordinals;
    }
}
