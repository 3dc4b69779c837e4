/*
 * Continuation for a suspend function. resume stores the incoming value in pendingResult, marks
 * resumeState as resumed and calls the function again with this object, so its saved fields carry
 * the state over.
 */
package com.melsavik.ui;

public final class ResumableContinuation extends ReleasableHolder {
    public Object pendingResult;
    public int resumeState;
    public Object savedValue;
    public SuspendFunction resultHolder;
    public final SuspendFunction suspendFunction;

    public ResumableContinuation(SuspendFunction suspendFunction, Continuation continuation) {
        super(continuation);
        this.suspendFunction = suspendFunction;
    }

    @Override // com.melsavik.ui.ReleasableHolder
    public final Object resume(Object obj) {
        this.pendingResult = obj;
        // high bit marks the call as resumed
        this.resumeState |= Integer.MIN_VALUE;
        // The first argument is null on resumption; the function reads its inputs back from this
        // continuation.
        return this.suspendFunction.execute(null, this);
    }
}
