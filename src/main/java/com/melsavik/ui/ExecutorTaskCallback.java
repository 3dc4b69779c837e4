/*
 * The kind byte picks how a finished task is handed to the executor: kind 0 wraps it in a
 * BackgroundTask with code 7, and any other kind in a PostResultRunnable with code 10, each
 * holding this callback. The three listener methods settle taskSource, mapping a result to
 * setResult, an exception to setException and a cancellation to cancel.
 */
package com.melsavik.ui;

import java.util.concurrent.Executor;

/**
 * Handles a completed task on the given executor and forwards success, failure and
 * cancellation to the target task.
 */
public final class ExecutorTaskCallback implements TaskCompletionListener, SuccessListener, FailureListener, CancelListener {

    public final Executor executor;
    public final TaskContinuation source;
    public final ResultTask taskSource;

    public ExecutorTaskCallback(Executor executor, TaskContinuation source, ResultTask taskSource, byte kind) {
        this.kind = kind;
        this.executor = executor;
        this.source = source;
        this.taskSource = taskSource;
    }

    public final byte kind;

    @Override
    public final void onResult(final ResultTask task) {
        switch (kind) {
            case 0:
                executor.execute(new BackgroundTask(this, task, (byte) 7));
                return;
            default:
                executor.execute(new PostResultRunnable(this, task, (byte) 10));
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        taskSource.setResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        taskSource.setException(e);
    }

    @Override
    public void onCanceled() {
        taskSource.cancel();
    }
}
