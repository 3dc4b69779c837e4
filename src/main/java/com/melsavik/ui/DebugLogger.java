package com.melsavik.ui;

/**
 * The debug log switch PlanningCallbacks.logDebug reads (the sync's LOCAL/SERVER value traces): messages
 * go to the log only while enabled.
 */
public final class DebugLogger {
    public boolean enabled;
}
