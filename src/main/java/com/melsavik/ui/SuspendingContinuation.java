/*
 * Continuation that holds the saved state of a suspended CompositeOf.execute call. Resuming stores
 * the result, flags label, and calls execute again with this object.
 */
package com.melsavik.ui;

public final class SuspendingContinuation extends ReleasableHolder {
    public CompositeOf savedOwner;
    public Object savedFirst;
    public Object savedSecond;
    public SuspendTarget savedTarget;
    public Object result;
    public int label;
    public final CompositeOf owner4;

    public SuspendingContinuation(CompositeOf compositeOf, ReleasableHolder releasableHolder) {
        super(releasableHolder);
        this.owner4 = compositeOf;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, leaving its lower bits intact, before re-entering execute.
        this.label |= Integer.MIN_VALUE;
        return this.owner4.execute(null, this);
    }

}
