/*
 * Provides one shared LifecycleOwner, INSTANCE, whose LifecycleRegistry is returned by
 * getLifecycle. The counters, flags, handler and delayed stop task are public fields that this
 * class sets only when it initializes them.
 */
package com.melsavik.ui;

import android.os.Handler;

public final class ForegroundLifecycleOwner implements androidx.lifecycle.LifecycleOwner {

    public static final ForegroundLifecycleOwner INSTANCE = new ForegroundLifecycleOwner();

    public final androidx.lifecycle.LifecycleRegistry lifecycleRegistry =
            new androidx.lifecycle.LifecycleRegistry(this);

    public int startedCount;
    public int resumedCount;
    /**
     * Both flags start true, and both counters start at zero.
     */
    public boolean firstRun = true;
    public boolean dispatchEnabled = true;
    public Handler handler;
    public final TaskItem delayedStopTask = new TaskItem(this, (byte) 14);

    @Override
    public final androidx.lifecycle.LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }
}
