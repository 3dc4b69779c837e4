/*
 * One run connects a plan and hands the outcome to the owning queue, but only while that plan is
 * still listed there. A connect failure does not escape. It becomes a ConnectionListener result
 * like any other, so the queue gets an entry whether or not the connection succeeded.
 */
package com.melsavik.ui;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public final class EnqueueTask extends QueuedTask {
    public final ConnectPlan task;

    /**
     * Owner holding the plans in flight and the queue that receives their results.
     */
    public final Queue queue;

    public EnqueueTask(String label, ConnectPlan task, Queue queue) {
        super(label);
        this.task = task;
        this.queue = queue;
    }

    /**
     * Always returns -1 after one attempt. The only exception that leaves is the interrupt from
     * the blocking put, rethrown unchecked.
     */
    @Override
    public final long runOnce() {
        try {
            final ConnectPlan task = this.task;
            ConnectionListener result;
            try {
                result = task.connect();
            } catch (Throwable t) {
                // Any Throwable is wrapped together with the plan and the code 2.
                result = new ConnectionListener(task, t, 2);
            }
            final Queue queue = this.queue;
            // A plan no longer in connections has its result dropped. The put blocks if the deque
            // is full.
            if (((CopyOnWriteArrayList<?>) queue.connections).contains(task)) {
                ((LinkedBlockingDeque) queue.routeDatabase).put(result);
            }
            return -1L;
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception propagates unchanged.
        throw (T) thrown;
    }
}
