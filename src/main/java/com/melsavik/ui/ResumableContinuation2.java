/*
 * Holds the suspended state of SuspendingReader.read. invokeSuspend stores the resumed value, sets
 * the sign bit of label, and calls read again with this same continuation.
 */
package com.melsavik.ui;

public final class ResumableContinuation2 extends BaseContinuation {

    public Object result;

    public int label;

    public final SuspendingReader owner;

    public ValueCollector callback;

    public boolean started;

    public ResumableContinuation2(SuspendingReader owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= -2147483648;
        return owner.read(null, this);
    }
}
