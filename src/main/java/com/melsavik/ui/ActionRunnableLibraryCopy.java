package com.melsavik.ui;

import java.util.Objects;

/*
 * Not built. Mode 2 of ActionRunnable: an R8-merged library runnable that ends a pending task's
 * timed component at the key and clears the task's pending reference (PendingTask and the
 * ServiceRegistry role that would hold the component are not in the tree; TimedComponent has no
 * implementer in the app; the library was not identified). Its constructor and case were moved
 * here unchanged: nothing in the app calls that constructor.
 */
final class ActionRunnableLibraryCopy implements Runnable {
    public final Object target;
    public final byte mode;
    public final long key;

    ActionRunnableLibraryCopy(PendingTask task, long key) {
        this.mode = (byte) 2;
        this.key = key;
        Objects.requireNonNull(task);
        this.target = task;
    }

    @Override
    public void run() {
        byte mode = this.mode;
        long id = this.key;
        Object context = this.target;
        switch (mode) {
            default:
                PendingTask pendingTask = (PendingTask) context;
                TimedComponent component = ((ServiceRegistry) pendingTask.owner).timedComponent;
                ServiceRegistry.checkInitialized(component);
                component.endAt(id);
                // Clears the pending reference only after endAt returns; an exception leaves it
                // set.
                pendingTask.pending = null;
                break;
        }
    }
}
