package com.melsavik.ui;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

/*
 * Not built. R8 merged these library runnables into FolderClickHandler (the same kind byte picks
 * the role); they were moved here unchanged (FolderClickHandlerLibraryCopy, holding kinds 21 and
 * 25, is frozen). No app code creates them:
 * - 28: Guava's SequentialExecutor worker (its constructor, run, drainQueue and toString):
 *   SequentialExecutor / WorkerState are Guava's com.google.common.util.concurrent internals;
 * - 0: Play services measurement's trigger URI registration callback (FutureCallback onSuccess:
 *   trigger timestamps kept per source in the measurement storage, then the next trigger), and
 *   its toString (Guava MoreObjects.toStringHelper, whose ValueHolder list is SyncContext.tail /
 *   AttendanceBinding);
 * - 16: a kotlinx-coroutines continuation resumed with a task's outcome (Continuation2.resume).
 * The served Guava, Play services measurement and kotlinx-coroutines run their own.
 */
final class FolderClickHandlerWorkerLibraryCopy implements Runnable {
    public final byte kind;
    public Object remove;
    public final Object target;

    /**
     * Kind 28 is the sequential executor worker; remove starts null and later holds the task
     * currently running.
     */
    FolderClickHandlerWorkerLibraryCopy(SequentialExecutor executor) {
        this.kind = (byte)28;
        this.target = executor;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 28:
                // If an Error escapes a task, the executor is put back to IDLE before rethrowing,
                // so a later submit can start a new worker instead of finding it stuck RUNNING.
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SequentialExecutor) this.target).queue) {
                        ((SequentialExecutor) this.target).state = WorkerState.IDLE;
                    }
                    throw e;
                }
            case 0:
                TriggerUriRegistration registration = (TriggerUriRegistration)this.target;
                FutureResult future = (FutureResult)this.remove;
                // A future that exposes its failure directly is reported without going through
                // getDone and its wrapping.
                if ((future instanceof InternalFuture)) {
                    Throwable failure = ((InternalFuture)future).tryGetFailure();
                    if (failure != null) {
                        registration.onFailure(failure);
                        return;
                    }
                }
                try {
                    FutureUtils.getDone(future);
                } catch (ExecutionException e) {
                    registration.onFailure(e.getCause());
                    return;
                } catch (Throwable e2) {
                    registration.onFailure(e2);
                    return;
                }
                AnalyticsComponent component = (AnalyticsComponent) registration.service;
                component.checkInitialized();
                BackendWrapper backendWrapper = (BackendWrapper) component.host;
                TriggerStorage storage = backendWrapper.storage;
                BackendWrapper.requireStorage(storage);
                SparseArray triggers = storage.getTriggerUriTimestamps();
                TriggerUri triggerUri = (TriggerUri) registration.triggerUri;
                // Stores this trigger's timestamp keyed by source, replacing any earlier timestamp
                // for the same source.
                triggers.put(triggerUri.source, triggerUri.timestamp);
                TriggerStorage storage2 = backendWrapper.storage;
                BackendWrapper.requireStorage(storage2);
                // The sparse array is flattened into two parallel arrays of equal length, where
                // index i pairs a source with its timestamp; for example sources {3, 7} with
                // timestamps {100, 250}.
                int[] sources = new int[triggers.size()];
                long[] timestamps = new long[triggers.size()];
                for (int i = 0; i < triggers.size(); i++) {
                    sources[i] = triggers.keyAt(i);
                    timestamps[i] = ((Long) triggers.valueAt(i)).longValue();
                }
                Bundle bundle = new Bundle();
                bundle.putIntArray("uriSources", sources);
                bundle.putLongArray("uriTimestamps", timestamps);
                // The whole set is written back at once, so every previously stored source is kept
                // alongside the new one.
                storage2.triggerUris.set(bundle);
                // Clears the in-progress flag and resets the backoff to 1 before moving on, so the
                // next registration starts without accumulated delay.
                component.registeringTrigger = false;
                component.triggerBackoff = 1;
                ClockSource clockSource = backendWrapper.clock;
                BackendWrapper.requireClock(clockSource);
                clockSource.info.logValue(triggerUri.uri, "Successfully registered trigger URI");
                component.registerNextTrigger();
                return;
            case 16:
                ((Continuation2) this.remove).resume((TaskOutcome) this.target);
                return;
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }
    /**
     * Runs queued tasks one at a time until the queue is empty; only one worker may be RUNNING,
     * and a second one returns at once.
     */
    public void drainQueue() {
        boolean hasSetRunning = false;
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                ArrayDeque queue = ((SequentialExecutor) this.target).queue;
                synchronized (queue) {
                    if (!hasSetRunning) {
                        if (((SequentialExecutor) this.target).state == WorkerState.RUNNING) {
                            return;
                        }
                        ((SequentialExecutor) this.target).runCount++;
                        ((SequentialExecutor) this.target).state = WorkerState.RUNNING;
                        hasSetRunning = true;
                    }
                    // remove holds the running task so toString can report it while it is
                    // executing.
                    this.remove = (Runnable) ((SequentialExecutor) this.target).queue.poll();
                    // An empty queue sets IDLE under the same lock as the poll, so a task added
                    // concurrently either is seen here or starts a new worker.
                    if (this.remove == null) {
                        ((SequentialExecutor) this.target).state = WorkerState.IDLE;
                        return;
                    }
                }
                // Clears the interrupt before each task so that one task's interrupt does not leak
                // into the next, while remembering it for the end.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.remove).run();
                } catch (RuntimeException e) {
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.remove, e);
                } finally {
                    this.remove = null;
                }
            }
        } finally {
            // Restore the interrupt flag that was cleared while running tasks
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }
    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // Builds a name{value} style string with the registration as its single value.
                SyncContext helper = new SyncContext(FolderClickHandler.class.getSimpleName(), (byte) 0);
                TriggerUriRegistration registration = (TriggerUriRegistration) this.target;
                AttendanceBinding attendanceBinding = new AttendanceBinding((byte)21, false);
                ((AttendanceBinding) helper.tail).next = attendanceBinding;
                helper.tail = attendanceBinding;
                attendanceBinding.value = registration;
                return helper.toString();
            case 28:
                Runnable runnable = (Runnable) this.remove;
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                return "SequentialExecutorWorker{state=" + ((SequentialExecutor) this.target).state + "}";
            default:
                return super.toString();
        }
    }
}
