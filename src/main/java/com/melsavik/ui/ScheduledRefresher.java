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
        // Always 10. The max sets 5 as the floor.
        this.delayMinutes = Math.max(5, 10);
    }

    @Override
    public final void refresh() {
        // The class lock and static flag allow at most one scheduled refresh per process, across
        // all instances. This method never clears the flag.
        synchronized (ScheduledRefresher.class) {
            if (!refreshScheduled) {
                ConfigChangeRunnable vpsTask = new ConfigChangeRunnable(this, (byte) 11);
                long delay = delayMinutes;
                DelegatingScheduledExecutor scheduledExecutor = (DelegatingScheduledExecutor) this.provider.get();
                AiJobResultRunnable launchJob = new AiJobResultRunnable(this, vpsTask, scheduledExecutor, delay);
                CallableWrapper watchDogService = new CallableWrapper(Executors.callable(launchJob, null));
                // Runs once after delay minutes. The listener runs directly on whichever thread
                // completes the future.
                ScheduledFuture schedule = scheduledExecutor.scheduler.schedule(watchDogService, delay, TimeUnit.MINUTES);
                DelegatingScheduledFuture inputEvent = new DelegatingScheduledFuture(watchDogService, schedule);
                inputEvent.addListener(new SurfaceRenderTask(inputEvent, (byte) 18), DirectExecutor.INSTANCE);
                refreshScheduled = true;
            }
        }
    }
}
