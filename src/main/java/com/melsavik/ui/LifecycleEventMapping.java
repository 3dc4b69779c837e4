package com.melsavik.ui;

/**
 * Ordinal lookup table for switches over {@link LifecycleEvent}.
 */
public abstract class LifecycleEventMapping {
    /**
     * Holds 1..7 at each LifecycleEvent ordinal, for use as switch case labels. A slot left at 0
     * matches no case.
     */
    public static final int[] $SwitchMap$com$melsavik$r8$LifecycleEvent;

    static {
        int[] mapping = new int[LifecycleEvent.values().length];
        // Each store has its own try, so a constant missing at run time leaves only that slot at 0
        // and class initialisation still succeeds.
        try {
            mapping[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleEvent.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleEvent.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleEvent.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleEvent.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melsavik$r8$LifecycleEvent = mapping;
    }
}
