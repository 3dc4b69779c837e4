package com.melsavik.ui;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link FutureTask} that, once done, posts the result to its {@link GacSignInLoader}
 * unless the loader's flag shows that it was already posted.
 */
public final class AsyncTaskFuture extends FutureTask {

    public final GacSignInLoader task;

    /**
     * @param task the task that receives the result.
     * @param callable the callable to wrap in a {@link FutureTask}.
     */
    public AsyncTaskFuture(GacSignInLoader task, LoadSignals callable) {
        super(callable);
        this.task = task;
    }

    @Override
    public final void done() {
        AtomicBoolean cancelled = task.finished;

        try {
            // done() runs only after the task finishes, so get() returns at once or throws.
            Object result = get(); //Won't block as we're done
            // The finished flag stops a second post when the loader has already delivered a
            // result.
            if (!cancelled.get()) {
                task.postResult(result);
            }
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            ErrorReporter.failWithCause("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            if (!cancelled.get()) {
                task.postResult(null);
            }
        } catch (Throwable t) {
            ErrorReporter.failWithCause("An error occurred while executing doInBackground()", t);
        }
    }
}
