/*
 * Delayed task that runs the Runnable it wraps. toString shows the runnable's class name and hex
 * address, the delay, and whether the task is blocking.
 */
package com.melsavik.ui;

/** Задача, выполняющая переданный {@link Runnable}. */
public final class RunnableTask extends DelayedTask {

    public final Runnable task;

    public RunnableTask(final Runnable task, final long delayMillis, final boolean blockable) {
        super(delayMillis, blockable);
        this.task = task;
    }

    @Override
    public final void run() {
        // Delegates straight to the wrapped task, so any exception it throws propagates to the
        // caller.
        task.run();
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder("Task[");
        builder.append(task.getClass().getSimpleName());
        builder.append('@');
        builder.append(AtomicHelper.hexAddress(task));
        builder.append(", ");
        builder.append(delayMillis);
        builder.append(", ");
        // Shows the blockable flag as Blocking or Non-blocking.
        builder.append(blockable ? "Blocking" : "Non-blocking");
        builder.append(']');
        return builder.toString();
    }
}
