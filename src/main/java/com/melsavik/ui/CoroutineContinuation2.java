/*
 * Suspend-lambda state machine that, on its first resume, calls the two-argument block with the
 * receiver and itself as the continuation.
 */
package com.melsavik.ui;

public final class CoroutineContinuation2  extends BaseSuspendLambda {
    public byte state;
    public final FoldOperation block;
    public final Object receiver;

    public CoroutineContinuation2(FoldOperation block, Object receiver, Continuation completion) {
        super(completion);
        this.block = block;
        this.receiver = receiver;
    }

    @Override public Object invokeSuspend(Object result) {
        FoldOperation fn;
        completed: {
            // State 0 runs the block, state 1 takes the result delivered to a resumed block, and
            // any later resume throws.
            switch (state) {
                case 0:
                    // State advances before the call, so the next resume enters the following
                    // case; checkFunctionType confirms the block takes two arguments before it is
                    // invoked.
                    state = 1;
                    Results.throwOnFailure(result);
                    fn = block;
                    fn.getClass();
                    SystemBarsController.checkFunctionType(2, fn);
                    return fn.invoke(receiver, this);
                case 1:
                    state = 2;
                    Results.throwOnFailure(result);
                    return result;
                case 2:
                    break completed;
                default:
                    ExceptionThrower.throwIllegalStateMessage("This coroutine had already completed");
                    return null;
            }
        }

        ExceptionThrower.throwIllegalStateMessage("This coroutine had already completed");
        return null;
    }
}
