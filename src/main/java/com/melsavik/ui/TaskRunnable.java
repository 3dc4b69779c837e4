/*
 * When run, hands the stored runnable and result wrapper to the holder's executor inside a new
 * TaskWrapper, with mode choosing the wrapper's selector byte.
 */
package com.melsavik.ui;

public final class TaskRunnable implements Runnable {
    public final ScheduledExecutorHolder executorHolder;
    public final ResultWrapper resultWrapper;
    public final Runnable runnable;
    public final byte mode;

    public TaskRunnable(ScheduledExecutorHolder executorHolder, Runnable runnable, ResultWrapper resultWrapper, byte mode) {
        this.mode = mode;
        this.executorHolder = executorHolder;
        this.runnable = runnable;
        this.resultWrapper = resultWrapper;
    }

    @Override
    public final void run() {
        // Mode 0 passes 0, mode 1 passes 2 and any other mode passes 1, so mode and selector
        // differ for the last two cases.
        switch (this.mode) {
            case 0:
                this.executorHolder.executor.execute(new TaskWrapper(this.runnable, this.resultWrapper, (byte) 0));
                break;
            case 1:
                this.executorHolder.executor.execute(new TaskWrapper(this.runnable, this.resultWrapper, (byte) 2));
                break;
            default:
                this.executorHolder.executor.execute(new TaskWrapper(this.runnable, this.resultWrapper, (byte) 1));
        }

    }
}
