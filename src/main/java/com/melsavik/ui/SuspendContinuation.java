/*
 * Holds the state of a suspending call. Resuming stores the result, flags the label as resumed and
 * re-enters DimensionUtils.runSuspend with this object, which reads result and label.
 */
package com.melsavik.ui;

public final class SuspendContinuation extends ReleasableHolder {
    public Throwable failure;
    public Object result;
    public int label;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result is stored before re-entry so runSuspend can read it from this object.
        this.result = obj;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return DimensionUtils.runSuspend(null, null, null, this);
    }
}
