/*
 * Carries the state of one suspended call for its owner: resuming stores the result and calls the
 * owner's run again with this holder.
 */
package com.melsavik.ui;

public final class ContinuationHolder extends ReleasableHolder {
    public int label;
    public PendingState state;
    public String name;
    public Object result;
    public final SuspendSource owner;

    public ContinuationHolder( SuspendSource owner,  CoroutineCallback continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its low bits.
        this.label = label|Integer.MIN_VALUE;
        return owner.run(null, null, this);
    }


}
