/*
 * Builds once, at class load, a table indexed by LazyMode ordinal that gives SYNCHRONIZED 1,
 * PUBLICATION 2 and NONE 3; any other ordinal, or a constant whose lookup fails, stays 0.
 */
package com.melsavik.ui;

public abstract class LazyModeMappings {
    public static final int[] $SwitchMap$com$melsavik$r8$LazyMode;

    static {
        int[] ordinals = new int[LazyMode.values().length];
        try {
            ordinals[LazyMode.SYNCHRONIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LazyMode.PUBLICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LazyMode.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melsavik$r8$LazyMode = ordinals;
    }
}
