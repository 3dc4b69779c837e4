/*
 * Continuation that, when resumed, stores the result and re-enters owner.runCoroutine with itself,
 * carrying label and other fields for that method to use.
 */
package com.melsavik.ui;

public final class SuspendingContinuation2 extends BaseContinuation {
    public AlertDialogBuilder connectionRef;
    public JobState job;
    public Object result;
    public int label;
    public final AlertDialogBuilder owner;

    public SuspendingContinuation2(AlertDialogBuilder alertDialogBuilder, BaseContinuation completion) {
        super(completion);
        this.owner = alertDialogBuilder;
    }

    @Override
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // Sets only the sign bit, leaving the lower label bits intact for runCoroutine to read.
        this.label |= Integer.MIN_VALUE;
        return owner.runCoroutine(this);
    }
}
