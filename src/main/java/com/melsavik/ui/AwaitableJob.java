/*
 * Waits for this job to settle and returns its outcome. await polls the state in a loop. A state
 * that is not a ListProvider is final: a HandledThrowable has its cause thrown, and anything else
 * is unwrapped and returned. A ListProvider state means the job is still running; once tryAwait
 * accepts it, the caller is parked on an AwaitContinuation, and the handler attached for it is
 * disposed if the continuation is cancelled.
 */
package com.melsavik.ui;

public final class AwaitableJob extends AbstractJobBase {
    public AwaitableJob(boolean active) {
        super(active);
    }

    public final Object await(Continuation continuation) {
        try {
            Object unwrap;
            while (true) {
                Object pollState = pollState();
                if (!(pollState instanceof ListProvider)) {
                    if (pollState instanceof HandledThrowable) {
                        throw ((HandledThrowable) pollState).cause;
                    }
                    unwrap = SyncUrls.unwrap(pollState);
                    break;
                }
                // A negative tryAwait result sends the loop round again to re-read the state.
                if (tryAwait(pollState) >= 0) {
                    AwaitContinuation awaitContinuation = new AwaitContinuation(Predicate2.intercept(continuation), this);
                    awaitContinuation.initialize();
                    Disposable2 runSafely = FileAttachHelper.attachHandler(this, true, new ExceptionResumeContinuation(awaitContinuation));
                    awaitContinuation.invokeOnCancellation(new DisposeOnCancel(runSafely, (byte) 2));
                    unwrap = awaitContinuation.getResult();
                    CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
                    break;
                }
            }
            CoroutineState coroutineState2 = CoroutineState.COROUTINE_SUSPENDED;
            return unwrap;
        } catch (Throwable arg) {
            throw rethrowUnchecked(arg);
        }
    }

    /**
     * Throws any Throwable unchecked; the RuntimeException return type only lets callers write
     * throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
