package com.melsavik.ui;

/**
 * The measurement backend's worker: the one thread its components' work runs on. Only what the
 * built callers use is here (AbstractAndroidBackend.runTask: the worker must be initialized, then
 * the caller must be on the worker thread); the queue the measurement copies post to
 * (enqueue/schedule/post) is the measurement library's and is not written.
 */
public final class BackendTask {

    /** Set once the worker has been initialized; BackendWrapper.requireInitialized checks it. */
    public boolean initialized;

    /** The worker thread; null until the worker starts. */
    public Thread workerThread;

    /** Throws unless it is called on the worker thread. */
    public void execute() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
