/*
 * Continuation state that stores a resumed result and re-enters owner2.invoke with itself.
 */
package com.melsavik.ui;

public final class SuspendContinuationState extends ReleasableHolder {

    public Object input;
    public Object result;
    public int label;
    public SuspendTarget target;
    public final SuspendTarget owner2;

    public SuspendContinuationState(SuspendTarget owner2, Continuation completion) {
        super(completion);
        this.owner2 = owner2;
    }

    @Override
    public final Object resumeWith(Object result) {
        this.result = result;
        // Sets the sign bit of label, leaving its lower bits unchanged, before calling back in.
        this.label |= -2147483648;
        return this.owner2.invoke(null, this);
    }
}
