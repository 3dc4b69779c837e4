/*
 * Carries a resumed value back into a StepRunner: resumeWithResult stores the value in result,
 * marks flags and returns whatever run returns when passed this object.
 */
package com.melsavik.ui;

public final class SuspendContinuation2 extends ReleasableHolder {
    public Object result;
    public int flags;
    public final StepRunner stateMachine;

    public SuspendContinuation2(StepRunner stateMachine, ReleasableHolder releasableHolder) {
        super(releasableHolder);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object resumeWithResult(Object obj) {
        this.result = obj;
        // ORs in the sign bit and keeps the low bits, so flags 0 becomes Integer.MIN_VALUE and 5
        // becomes Integer.MIN_VALUE + 5.
        this.flags |= Integer.MIN_VALUE;
        return this.stateMachine.run(this);
    }
}
