/*
 * Runs tasks from numbered queues on one shared thread pool. Queues with pending tasks wait in
 * readyQueues. nextTask takes the first due head task and moves its queue to activeQueues, or else
 * waits on this object until the earliest head is due. afterRun puts the queue back and can
 * reschedule the task. updateQueue and spawnWorker either wake the waiting thread or start another
 * worker. nextTask and updateQueue call wait or notify on this object, so they must run while
 * holding its lock.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public final class TaskRunnerHolder {
    public static final Logger LOGGER;
    public static final TaskRunnerHolder INSTANCE;

    /**
     * True while one thread is parked in nextTask's timed wait; nextWakeTime is the nanoTime it
     * plans to wake at.
     */
    public boolean waiting;

    public long nextWakeTime;

    public int activeWorkers;

    public int maxWorkers;

    public final SkillItemBuilder backend;

    public final Logger logger;

    /**
     * Each newQueue takes the next id, so the first queue is named "10000" and the second "10001".
     */
    public int nextQueueId = 10000;

    public final ArrayList activeQueues = new ArrayList<>();

    public final ArrayList readyQueues = new ArrayList<>();

    public final UiTask workerRunnable;

    static {
        Logger logger = Logger.getLogger(TaskRunnerHolder.class.getName());
        LOGGER = logger;
        // The pool has no core threads, no thread limit and a 60-second keep-alive. The
        // SynchronousQueue hands each runnable directly to an idle thread or a new one.
        INSTANCE = new TaskRunnerHolder(new SkillItemBuilder(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory2(okhttp3.internal.Util.okHttpName + " TaskRunner", true)), (byte) 14));
    }

    public TaskRunnerHolder(SkillItemBuilder skillItemBuilder) {
        LOGGER.getClass();
        this.backend = skillItemBuilder;
        this.logger = LOGGER;
        this.workerRunnable = new UiTask(this, (byte) 20);
    }

    /**
     * Called when a task's run ends. The task must still be its queue's active task; anything else
     * fails with "Check failed.".
     */
    public final void afterRun(QueuedTask task, long delayNanos, boolean completedNormally) {
        TimeZone timeZone = okhttp3.internal.Util.UTC;
        TaskQueueEntry taskQueue = task.queue;
        if (taskQueue.activeTask == task) {
            boolean cancelActiveTask = taskQueue.cancelActiveTask;
            taskQueue.cancelActiveTask = false;
            taskQueue.activeTask = null;
            this.activeQueues.remove(taskQueue);
            // A delay of -1, a cancel request made during the run, or a shut-down queue each stop
            // the task from being rescheduled.
            if (!(delayNanos == -1 || cancelActiveTask || taskQueue.shutdown)) {
                taskQueue.schedule(task, delayNanos, true);
            }
            if (!taskQueue.futureTasks.isEmpty()) {
                this.readyQueues.add(taskQueue);
                // A queue that still has tasks becomes ready again. Only when the run did not
                // complete normally is another worker started here.
                if (!completedNormally) {
                    spawnWorker();
                    return;
                }
                return;
            }
            return;
        }
        ExceptionThrower.throwIllegalStateMessage("Check failed.");
    }

    public final QueuedTask nextTask() {
        boolean tookBackgroundTask = false;
        TimeZone timeZone = okhttp3.internal.Util.UTC;
        while (!this.readyQueues.isEmpty()) {
            long now = System.nanoTime();
            QueuedTask toRunFirst = null;
            long minimumDelayNanos = Long.MAX_VALUE;
            Iterator it = this.readyQueues.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                QueuedTask task = (QueuedTask) ((TaskQueueEntry) it.next()).futureTasks.get(0);
                // Delay until the head task is due, floored at 0. A head due 5 ms from now gives
                // 5,000,000 and counts toward the minimum, while an overdue head gives 0.
                long delayNanos = Math.max(0L, task.nextExecuteNanoTime - now);
                if (delayNanos > 0) {
                    minimumDelayNanos = Math.min(delayNanos, minimumDelayNanos);
                } else if (toRunFirst != null) {
                    tookBackgroundTask = true;
                    break;
                } else {
                    toRunFirst = task;
                }
            }
            if (toRunFirst != null) {
                TimeZone timeZone2 = okhttp3.internal.Util.UTC;
                toRunFirst.nextExecuteNanoTime = -1L;
                TaskQueueEntry queue = toRunFirst.queue;
                queue.futureTasks.remove(toRunFirst);
                this.readyQueues.remove(queue);
                queue.activeTask = toRunFirst;
                this.activeQueues.add(queue);
                // A new worker starts if another due task exists, or if no thread is waiting while
                // other queues are still ready.
                if (tookBackgroundTask || !this.waiting && (!this.readyQueues.isEmpty())) {
                    spawnWorker();
                }
                return toRunFirst;
            } else if (this.waiting) {
                if (minimumDelayNanos < this.nextWakeTime - now) {
                    notify();
                }
                return null;
            } else {
                this.waiting = true;
                // This thread becomes the waiter and sleeps until the earliest head is due, or
                // until notify wakes it.
                this.nextWakeTime = now + minimumDelayNanos;
                try {
                    TimeZone timeZone3 = okhttp3.internal.Util.UTC;
                    if (minimumDelayNanos > 0) {
                        // The delay is split for wait(long, int); 2,500,000 ns becomes wait(2,
                        // 500000).
                        long ms = minimumDelayNanos / 1000000;
                        long ns = minimumDelayNanos - (1000000 * ms);
                        if (!(ms == 0 && minimumDelayNanos <= 0)) {
                            wait(ms, (int) ns);
                        }
                    }
                } catch (InterruptedException e) {
                    TimeZone timeZone4 = okhttp3.internal.Util.UTC;
                    // On interrupt, every active and ready queue is cancelled. Ready queues left
                    // empty are removed, walking backwards so removals do not shift the indices
                    // still to be visited.
                    for (int i = this.activeQueues.size() - 1; -1 < i; i--) {
                        ((TaskQueueEntry) this.activeQueues.get(i)).cancelAll();
                    }
                    int i2 = this.readyQueues.size() - 1;
                    while (-1 < i2) {
                        TaskQueueEntry queue2 = (TaskQueueEntry) this.readyQueues.get(i2);
                        queue2.cancelAll();
                        if (queue2.futureTasks.isEmpty()) {
                            this.readyQueues.remove(i2);
                        }
                        i2--;
                    }
                } finally {
                    // The waiting flag is cleared however the wait ends, and the loop then rescans
                    // readyQueues.
                    this.waiting = false;
                }
            }
        }
        return null;
    }

    public final void updateQueue(TaskQueueEntry taskQueue) {
        TimeZone timeZone = okhttp3.internal.Util.UTC;
        // Only a queue with no running task moves into or out of readyQueues. A queue with an
        // active task comes back through afterRun.
        if (taskQueue.activeTask == null) {
            if (!taskQueue.futureTasks.isEmpty()) {
                byte[] bytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
                // The contains check keeps a queue from being listed twice.
                if (!this.readyQueues.contains(taskQueue)) {
                    this.readyQueues.add(taskQueue);
                }
            } else {
                this.readyQueues.remove(taskQueue);
            }
        }
        // The waiting thread is woken so it rescans the queues; otherwise a worker is started.
        if (this.waiting) {
            notify();
        } else {
            spawnWorker();
        }
    }

    public final TaskQueueEntry newQueue() {
        int queueName;
        // The lock covers only the id increment, so two concurrent calls never get the same name.
        synchronized (this) {
            queueName = this.nextQueueId;
            this.nextQueueId = queueName + 1;
        }
        return new TaskQueueEntry(this, CodecUtils.concatIntString(queueName, ""));
    }

    public final void spawnWorker() {
        TimeZone timeZone = okhttp3.internal.Util.UTC;
        // With activeWorkers and maxWorkers both 0, one call starts a worker and raises the count
        // to 1. Further calls are refused until those values change.
        if (this.activeWorkers <= this.maxWorkers) {
            int i = this.activeWorkers + 1;
            this.activeWorkers = i;
            ThreadPoolExecutor executor = (ThreadPoolExecutor) this.backend.target;
            UiTask runnable = this.workerRunnable;
            executor.execute(runnable);
        }
    }
}
