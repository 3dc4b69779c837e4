/*
 * When run, fetches a backend task through the holder's service, checks that the task is ready,
 * and enqueues a render task that is given this object and so its two stored values.
 */
package com.melsavik.ui;

import java.util.Objects;

public final class ScheduledTask implements Runnable {

    public final AnalyticsHolder holder;
    public final long primaryValue;
    public final long secondaryValue;

    public ScheduledTask(AnalyticsHolder analyticsHolder, long primaryValue, long secondaryValue) {
        // A null holder is rejected here with a NullPointerException instead of failing later in
        // run.
        Objects.requireNonNull(analyticsHolder);
        this.holder = analyticsHolder;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    @Override
    public final void run() {
        BackendHolder backendHolder = (BackendHolder) holder.service;
        BackendTask backendTask = ((BackendWrapper) backendHolder.backend).task;
        BackendWrapper.checkReady(backendTask);
        backendTask.enqueue(new SurfaceRenderTask(this, (byte) 15));
    }
}
