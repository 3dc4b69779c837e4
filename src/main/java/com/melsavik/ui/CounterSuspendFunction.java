/*
 * A two-argument suspending block over a native shared counter: variant 0 reads the current value,
 * and any other variant increments it and returns the new value. invoke builds a fresh instance
 * for the given continuation through create and runs invokeSuspend with the unit value. The
 * counter handle is taken from the owner's lazyValue on each run.
 */
package com.melsavik.ui;

import androidx.datastore.core.NativeSharedCounter;

public final class CounterSuspendFunction extends SuspendingBlock implements FoldOperation {
    /**
     * 0 selects read; any other value selects increment.
     */
    public final byte variant;
    public final FileResult owner;

    public CounterSuspendFunction(FileResult fileResult, Continuation continuation, byte b) {
        super(2, continuation);
        variant = b;
        this.owner = fileResult;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return ((CounterSuspendFunction) create((Continuation) obj2, obj)).invokeSuspend(UnitValue.INSTANCE);
            default:
                return ((CounterSuspendFunction) create((Continuation) obj2, obj)).invokeSuspend(UnitValue.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Variant 0 stays 0 and every other value becomes 1, which still selects increment.
        switch (variant) {
            case 0:
                return new CounterSuspendFunction(this.owner, continuation, (byte) 0);
            default:
                return new CounterSuspendFunction(this.owner, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0:
                NativeSharedCounter nativeSharedCounter = CounterHandle.nativeCounter;
                CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
                Predicate2.checkResult(obj);
                CounterHandle counter = (CounterHandle) this.owner.lazyValue.getValue();
                // Boxed because the block returns Object.
                return new Integer(nativeSharedCounter.nativeGetCounterValue(counter.handle));
            default:
                NativeSharedCounter nativeSharedCounter2 = CounterHandle.nativeCounter;
                CoroutineState coroutineState2 = CoroutineState.COROUTINE_SUSPENDED;
                Predicate2.checkResult(obj);
                CounterHandle counter2 = (CounterHandle) this.owner.lazyValue.getValue();
                return new Integer(nativeSharedCounter2.nativeIncrementAndGetCounterValue(counter2.handle));
        }
    }
}
