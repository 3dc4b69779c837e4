package com.melsavik.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

/**
 * A queue of the connection task runner (TaskRunnerHolder.newQueue): its tasks run one at a time,
 * in the order they are due. futureTasks holds the waiting tasks sorted by due time; activeTask is
 * the one running. All state is guarded by the runner's lock.
 */
public final class TaskQueueEntry {
    public final TaskRunnerHolder taskRunner;
    public final String name;
    public boolean shutdown;
    public QueuedTask activeTask;
    public final List futureTasks = new ArrayList();
    /** Set when the queue is cancelled while a cancelable task runs: it is not scheduled again. */
    public boolean cancelActiveTask;

    public TaskQueueEntry(TaskRunnerHolder taskRunner, String name) {
        this.taskRunner = taskRunner;
        this.name = name;
    }

    /** Schedules task to run in delayNanos nanoseconds and wakes the runner when it comes first. */
    public final void schedule(QueuedTask task, long delayNanos) {
        synchronized (taskRunner) {
            if (shutdown) {
                if (task.cancelable) {
                    TaskLogs.log(taskRunner.logger, task, this, "schedule canceled (queue is shutdown)");
                    return;
                }
                TaskLogs.log(taskRunner.logger, task, this, "schedule failed (queue is shutdown)");
                throw new RejectedExecutionException();
            }
            if (schedule(task, delayNanos, false)) {
                taskRunner.updateQueue(this);
            }
        }
    }

    /**
     * Puts task among the waiting tasks by its due time (a task already waiting keeps the earlier
     * time). Returns true when it became the first, so the runner must look again.
     */
    public final boolean schedule(QueuedTask task, long delayNanos, boolean recurrence) {
        task.initQueue(this);
        long now = System.nanoTime();
        long executeNanoTime = now + delayNanos;
        int existingIndex = futureTasks.indexOf(task);
        if (existingIndex != -1) {
            if (task.nextExecuteNanoTime <= executeNanoTime) {
                TaskLogs.log(taskRunner.logger, task, this, "already scheduled");
                return false;
            }
            futureTasks.remove(existingIndex);
        }
        task.nextExecuteNanoTime = executeNanoTime;
        TaskLogs.log(taskRunner.logger, task, this, (recurrence ? "run again after " : "scheduled after ")
                + TaskLogs.formatDuration(executeNanoTime - now));
        int insertAt = futureTasks.size();
        for (int i = 0; i < futureTasks.size(); i++) {
            if (((QueuedTask) futureTasks.get(i)).nextExecuteNanoTime - now > delayNanos) {
                insertAt = i;
                break;
            }
        }
        futureTasks.add(insertAt, task);
        return insertAt == 0;
    }

    /**
     * Drops the waiting cancelable tasks and marks a running cancelable task not to run again.
     * Returns true when waiting tasks were dropped. The runner calls it under its lock.
     */
    public final boolean cancelAll() {
        if (activeTask != null && activeTask.cancelable) {
            cancelActiveTask = true;
        }
        boolean tasksCanceled = false;
        for (int i = futureTasks.size() - 1; i >= 0; i--) {
            QueuedTask task = (QueuedTask) futureTasks.get(i);
            if (task.cancelable) {
                TaskLogs.log(taskRunner.logger, task, this, "canceled");
                tasksCanceled = true;
                futureTasks.remove(i);
            }
        }
        return tasksCanceled;
    }

    @Override
    public String toString() {
        return name;
    }
}
