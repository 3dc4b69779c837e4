/*
 * Schedules a one-time delayed job on a scheduled executor taken from the supplier.
 * refreshScheduled is static and guarded by the class lock, so across all instances only the first
 * refresh call schedules anything until the flag is cleared.
 */
package com.melsavik.ui;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledRefresher implements RefreshTask {
    public static boolean refreshScheduled;
    public final com.google.common.base.Supplier provider;
    public final int delayMinutes;

    public ScheduledRefresher(com.google.common.base.Supplier supplier) {
        this.provider = supplier;
        // Math.max(5, 10) always gives 10, so the delay is ten minutes.
        this.delayMinutes = Math.max(5, 10);
    }

    @Override
    public final void refresh() {
        synchronized (ScheduledRefresher.class) {
            if (!refreshScheduled) {
                ConfigChangeRunnable vpsTask = new ConfigChangeRunnable(this, (byte) 11);
                long delay = delayMinutes;
                com.google.common.util.concurrent.ListeningScheduledExecutorService scheduledExecutor = (com.google.common.util.concurrent.ListeningScheduledExecutorService) this.provider.get();
                AiJobResultRunnable launchJob = new AiJobResultRunnable(this, vpsTask, scheduledExecutor, delay);
                com.google.common.util.concurrent.ListenableScheduledFuture inputEvent = scheduledExecutor.schedule(launchJob, delay, TimeUnit.MINUTES);
                // The listener runs with directExecutor, on whichever thread completes the future.
                inputEvent.addListener(new SurfaceRenderTask(inputEvent, (byte) 18), com.google.common.util.concurrent.MoreExecutors.directExecutor());
                refreshScheduled = true;
            }
        }
    }
}
