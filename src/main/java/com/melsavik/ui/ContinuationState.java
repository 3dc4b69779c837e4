/*
 * Continuation frame that records the value it is resumed with, sets the top bit of stateFlags,
 * and calls back into owner.resume, passing itself as the state.
 */
package com.melsavik.ui;

public final class ContinuationState extends ReleasableHolder {
    public final ContinuationOwner owner;
    public int stateFlags;
    public Object value;
    public SuspendedValue params;
    public Object result;

    public ContinuationState(ContinuationOwner owner, ReleasableHolder token) {
        super(token);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= 0x80000000;
        return this.owner.resume(null, this);
    }
}
