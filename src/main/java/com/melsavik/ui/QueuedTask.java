package com.melsavik.ui;

/**
 * A task of the connection task runner (TaskRunnerHolder, worker UiTask kind 20): it runs on a
 * TaskQueueEntry, and runOnce returns the delay in nanoseconds before it runs again, or -1 for
 * no further run. A cancelable task is dropped when its queue is cancelled.
 */
public abstract class QueuedTask {
    public final String name;
    public final boolean cancelable;
    /** The queue the task was first scheduled on; a task stays on that queue. */
    public TaskQueueEntry queue;
    /** When the task is due (System.nanoTime), -1 while it runs or is not scheduled. */
    public long nextExecuteNanoTime = -1L;

    public QueuedTask(String name) {
        this(name, true);
    }

    public QueuedTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long runOnce();

    public final void initQueue(TaskQueueEntry queue) {
        if (this.queue == queue) {
            return;
        }
        if (this.queue != null) {
            throw new IllegalStateException("task is in multiple queues");
        }
        this.queue = queue;
    }

    @Override
    public String toString() {
        return name;
    }
}
