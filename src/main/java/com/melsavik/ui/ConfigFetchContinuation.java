package com.melsavik.ui;

import android.util.Log;

/**
 * Coroutine block whose behaviour is selected by {@code caseId}: 0 tells whether the
 * payload is not a failure result, 1 logs a failed remote config fetch, 2 returns its payload.
 *
 * <p>This class extends {@link SuspendBlock}
 * and implements the {@link FoldOperation} interface.
 */
public final class ConfigFetchContinuation extends SuspendBlock implements FoldOperation {

    /**
     * 0 reports whether the payload is not a failure result, 1 logs, and 2 returns the payload.
     * create passes caseId on, so each fresh block keeps the behaviour of the one that made it.
     */
    public final byte caseId;

    public Object payload;

    /**
     * Creates the block that returns the given payload.
     *
     * @param input      The payload to return.
     * @param completion The continuation to be completed with the result.
     */
    public ConfigFetchContinuation(final Payload input,
            final Continuation completion) {
        // This constructor always builds case 2 with arity 2.
        super(2, completion);
        this.caseId = 2;
        this.payload = input;
    }

    @Override
    public final Object invoke(final Object arg0, final Object arg1) {
        final UnitValue unit = UnitValue.INSTANCE;
        byte b = caseId;
        switch (b) {
            case 1: {
                final String input = (String) arg0;
                ((ConfigFetchContinuation) create((Continuation) arg1, input)).invokeSuspend(unit);
                return unit;
            }
            case 0: {
                FetchResult fetchResult = (FetchResult) arg0;
                return ((ConfigFetchContinuation) create((Continuation) arg1, fetchResult)).invokeSuspend(unit);
            }
            default: {
                final Payload input = (Payload) arg0;
                return ((ConfigFetchContinuation) create((Continuation) arg1, input)).invokeSuspend(unit);
            }

        }
    }

    @Override
    public final Continuation create(final Continuation completion, final Object input) {
        byte b = caseId;
        switch (b) {
            case 1: {
                final ConfigFetchContinuation continuation = new ConfigFetchContinuation(2, completion, (byte) 1);
                continuation.payload = input;
                return continuation;
            }
            case 0: {
                final ConfigFetchContinuation continuation = new ConfigFetchContinuation(2, completion, (byte) 0);
                continuation.payload = input;
                return continuation;

            }
            default: {
                return new ConfigFetchContinuation((Payload) payload, completion);
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        byte b = caseId;
        switch (b) {
            case 0:
                // Each case rethrows a failed resume result before it reads the payload.
                CommonUtils.throwOnFailure(result);
                // A null payload also yields true, because instanceof is false for null.
                return Boolean.valueOf(!((FetchResult) payload instanceof FailureResult));
            case 1:
                CommonUtils.throwOnFailure(result);
                Log.e("FirebaseSessions", "Error failed to fetch the remote configs: "
                        + ((String) payload));
                return UnitValue.INSTANCE;
            default:
                CommonUtils.throwOnFailure(result);
                return (Payload) payload;
        }
    }

    public ConfigFetchContinuation(int arity, Continuation continuation, byte caseId) {
        super(arity, continuation);
        this.caseId = caseId;
    }

}
