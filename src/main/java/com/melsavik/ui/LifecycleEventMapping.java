package com.melsavik.ui;
import androidx.lifecycle.Lifecycle;

/**
 * Ordinal lookup table for switches over {@link Lifecycle.Event}.
 */
public abstract class LifecycleEventMapping {
    /**
     * Holds 1..7 at each Lifecycle.Event ordinal, for use as switch case labels. A slot left at 0
     * matches no case.
     */
    public static final int[] $SwitchMap$com$melsavik$r8$LifecycleEvent;

    static {
        int[] mapping = new int[Lifecycle.Event.values().length];
        // Each store has its own try, so a constant missing at run time leaves only that slot at 0
        // and class initialisation still succeeds.
        try {
            mapping[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melsavik$r8$LifecycleEvent = mapping;
    }
}
