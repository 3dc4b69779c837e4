/*
 * Job base that resumes from a result. accept wraps any exception into a FailedResult, attempts
 * completion, and passes the outcome on unless it is still pending. Completion then splits into
 * the onFailed or onCompleted hooks for subclasses.
 */
package com.melsavik.ui;

public abstract class JobBase extends JobCore implements ResumeCallback, Supplier2 {
    public final ChainableFunction context;

    public JobBase(ChainableFunction chainableFunction, boolean z) {
        super(z);
        // Links this job to the parent operator taken from the given function before the context
        // is built from it.
        attachParent((JobCore) chainableFunction.createOperator(Variant.VARIANT_5));
        this.context = chainableFunction.andThen(this);
    }

    @Override // com.melsavik.ui.JobCore
    public final void handleException(JobFailure failure) {
        SyncUrls.handleException(this.context, failure);
    }

    @Override // com.melsavik.ui.JobCore
    public final String describe() {
        return super.describe();
    }

    @Override // com.melsavik.ui.JobCore
    public final void onCompletion(Object obj) {
        if (obj instanceof FailedResult) {
            FailedResult failedResult = (FailedResult) obj;
            // The handled flag is read with a volatile Unsafe load at HANDLED_OFFSET; any nonzero
            // value means handled.
            onFailed(failedResult.cause, UnsafeAccess.UNSAFE.getIntVolatile(failedResult, FailedResult.HANDLED_OFFSET) != 0);
        } else {
            onCompleted(obj);
        }
    }

    public void onFailed(Throwable th, boolean z) {
    }

    public void onCompleted(Object obj) {
    }

    @Override // com.melsavik.ui.ResumeCallback
    public final void accept(Object obj) {
        Object state;
        Throwable failure = ResultUtils.exceptionOrNull(obj);
        if (failure == null) {
            state = obj;
        } else {
            // New failures start out unhandled.
            state = new FailedResult(failure, false);
        }
        Object result = tryComplete(state);
        // PENDING means completion is not settled yet, so afterResume is skipped.
        if (result == SyncUrls.PENDING) {
            return;
        }
        afterResume(result);
    }

    @Override
    public final ChainableFunction getDelegate2() {
        return this.context;
    }

    @Override
    public final ChainableFunction getSource() {
        return this.context;
    }

    @Override // com.melsavik.ui.JobCore
    public final String cancellationMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }
}
