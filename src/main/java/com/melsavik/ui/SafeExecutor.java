/*
 * An executor that forwards each command to a delegate and, if the delegate rejects it, passes the
 * RejectedExecutionException to a future's handle method.
 */
package com.melsavik.ui;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SafeExecutor implements Executor {
    public final AbstractCancellableFuture errorHandler;
    public final Executor delegate;

    public SafeExecutor(Executor executor, AbstractCancellableFuture abstractCancellableFuture) {
        this.delegate = executor;
        this.errorHandler = abstractCancellableFuture;
    }

    @Override
    public final void execute(Runnable command) {
        try {
            this.delegate.execute(command);
        } catch (RejectedExecutionException e) {
            // Only rejection is caught; other runtime exceptions from the delegate propagate.
            this.errorHandler.handle(e);
        }
    }
}
