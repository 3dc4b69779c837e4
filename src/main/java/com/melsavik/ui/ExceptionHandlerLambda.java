/*
 * A single three-argument callback whose action depends on kind. Kind 0 passes the Throwable
 * argument to an ErrorSink. Kind 1 clears a SuspendMutex's owner and unlocks it. Any other kind
 * calls release on a ReleaseHandle. Every branch returns UnitValue.INSTANCE.
 */
package com.melsavik.ui;

public final class ExceptionHandlerLambda implements TriFunction {

    public final byte kind;
    public final Object captured;

    /**
     * Always creates a kind 1 instance. The owner argument is not stored.
     */
    public ExceptionHandlerLambda(SuspendMutex captured, MutexOwner owner) {
        kind = 1;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (kind) {
            case 0:
                ErrorSink errorSink = (ErrorSink) captured;
                Throwable th = (Throwable) obj;
                UnitValue unit = UnitValue.INSTANCE;
                ExecutionContext context = (ExecutionContext) obj3;
                errorSink.accept(th);
                return unit;

            // OWNER is set to null before unlock(null) runs.
            case 1:
                SuspendMutex mutex = (SuspendMutex) captured;
                Throwable v = (Throwable) obj;
                UnitValue value = (UnitValue) obj2;
                UnitValue unit2 = UnitValue.INSTANCE;
                ExecutionContext context1 = (ExecutionContext) obj3;
                SuspendMutex.OWNER.set(mutex, null);
                mutex.unlock(null);
                return unit2;

            default:
                ReleaseHandle releaseHandle = (ReleaseHandle) captured;
                Throwable v1 = (Throwable) obj;
                UnitValue value1 = (UnitValue) obj2;
                UnitValue unit3 = UnitValue.INSTANCE;
                ExecutionContext context2 = (ExecutionContext) obj3;
                releaseHandle.release();
                return unit3;
        }
    }

    /**
     * captured must have the type that the kind's branch casts to, otherwise invoke throws
     * ClassCastException.
     */
    public ExceptionHandlerLambda(Object captured, byte kind) {
        this.kind = kind;
        this.captured = captured;
    }

}
