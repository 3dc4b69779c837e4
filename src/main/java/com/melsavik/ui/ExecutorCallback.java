/*
 * Adapts one of several task listeners so that it runs on a given Executor when a Source2
 * finishes. The constructor used fixes kind, and onResult checks the source state for that kind
 * before posting a runnable. Kind 0 posts only on cancellation, kind 2 only on a failure that is
 * not a cancellation, and kind 3 only on success; kinds 1 and 4 always post. The same object also
 * acts as success, failure and cancel listener, forwarding each outcome to a delegate Source2.
 */
package com.melsavik.ui;

import java.util.concurrent.Executor;

public final class ExecutorCallback implements ResultCallback5, SuccessListener, FailureListener, CancelListener {

    /**
     * Set only by the constructors: 0 for cancel, 1 for complete, 2 for failure, 3 for success and
     * 4 for the continuation form.
     */
    public final byte kind;

    public final Executor executor;
    public final Object delegate;
    /**
     * Kinds 0 to 3 get a private lock object. Kind 4 stores the TaskContinuation here instead, and
     * onResult does not synchronize on it.
     */
    public final Object lock;

    public ExecutorCallback(Executor executor, CancelListener callback) {
        kind = 0;
        lock = new Object();
        this.executor = executor;
        this.delegate = callback;
    }

    public ExecutorCallback(Executor executor, CompleteListener callback) {
        kind = 1;
        lock = new Object();
        this.executor = executor;
        this.delegate = callback;
    }

    public ExecutorCallback(Executor executor, FailureListener callback) {
        kind = 2;
        lock = new Object();
        this.executor = executor;
        this.delegate = callback;
    }

    public ExecutorCallback(Executor executor, SuccessListener callback) {
        kind = 3;
        lock = new Object();
        this.executor = executor;
        this.delegate = callback;
    }

    public ExecutorCallback(Executor executor, TaskContinuation lock, Source2 source) {
        kind = 4;
        this.executor = executor;
        this.lock = lock;
        this.delegate = source;
    }

    /**
     * onCanceled, onFailure and onSuccess cast the delegate to Source2, which only the
     * three-argument constructor stores.
     */
    @Override
    public void onCanceled() {
        ((Source2) delegate).cancel();
    }

    @Override
    public void onFailure(Exception exception) {
        ((Source2) delegate).setException(exception);
    }

    @Override
    public final void onResult(Source2 source2) {
        Executor executor;
        Runnable runnable;
        switch (kind) {
            case 0:
                if (source2.canceled) {
                    // The executor is read under the lock and the runnable is executed outside it,
                    // so running the work never holds the lock.
                    synchronized (lock) {
                        executor = this.executor;
                        runnable = new SurfaceRenderTask(this, (byte) 11);
                    }
                    executor.execute(runnable);
                }
                break;
            case 1:
                synchronized (lock) {
                    executor = this.executor;
                    runnable = new BackgroundTask(this, source2, (byte) 9);
                }
                executor.execute(runnable);
                break;
            case 2:
                if (!source2.isSuccessful() && !source2.canceled) {
                    synchronized (lock) {
                        executor = this.executor;
                        runnable = new BackgroundTask(this, source2, (byte) 11);
                    }
                    executor.execute(runnable);
                }
                break;
            case 3:
                if (source2.isSuccessful()) {
                    synchronized (lock) {
                        executor = this.executor;
                        runnable = new PostResultRunnable(this, source2, (byte) 18);
                    }
                    executor.execute(runnable);
                }
                break;
            default:
                runnable = new PostResultRunnable(this, source2, (byte) 23);
                this.executor.execute(runnable);
                break;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ((Source2) delegate).setResult(obj);
    }
}
