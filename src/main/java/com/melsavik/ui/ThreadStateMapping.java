/*
 * Maps each WorkerState ordinal to a switch label from 1 to 5, and leaves 0 for any constant not
 * listed.
 */
package com.melsavik.ui;

/**
 * Tabla de correspondencia entre los ordinales de {@link WorkerState} y las etiquetas de un switch.
 */
public abstract class ThreadStateMapping {
    public static final int[] $SwitchMap$com$melsavik$r8$WorkerState;

    static {
        int[] mapping = new int[WorkerState.values().length];
        // Each assignment is guarded on its own, so a constant missing at run time leaves its slot
        // at 0 instead of failing class setup.
        try {
            mapping[WorkerState.PARKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WorkerState.BLOCKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WorkerState.CPU_ACQUIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WorkerState.DORMANT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WorkerState.TERMINATED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melsavik$r8$WorkerState = mapping;
    }
}
