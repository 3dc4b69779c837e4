/*
 * Base for continuations that keep a coroutine context and a transient slot for the intercepted
 * continuation. The context is taken from the completion unless one is given explicitly.
 * releaseIntercepted() waits while a reusable continuation's slot is claimed, detaches any
 * cancellable task found there, and then marks the slot as released with Empty.INSTANCE.
 */
package com.melsavik.ui;

import sun.misc.Unsafe;

public abstract class ContextualContinuation extends BaseContinuation {
    public transient StateObserver intercepted;
    public final ChainableFunction context;

    public ContextualContinuation(StateObserver completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    public ContextualContinuation(StateObserver completion, ChainableFunction context) {
        super(completion);
        this.context = context;
    }

    @Override
    public ChainableFunction getContext() {
        ChainableFunction fn = this.context;
        // getClass() throws NullPointerException when no context was set, as happens when the
        // one-argument constructor is given a null completion.
        fn.getClass();
        return fn;
    }

    @Override
    public void releaseIntercepted() {
        StateObserver state = this.intercepted;
        if (state != null && state != this) {
            ContextElement jobElement = getContext().createOperator(ExecutorHolder.VARIANT_1);
            jobElement.getClass();
            CoroutineDispatcher dispatcher = (CoroutineDispatcher) jobElement;
            ReusableContinuation continuation = (ReusableContinuation) state;
            Unsafe unsafe;
            long offset;
            // wait until the reusable slot is no longer claimed
            do {
                unsafe = UnsafeAccess.UNSAFE;
                offset = ReusableContinuation.REUSABLE_OFFSET;
            } while (unsafe.getObjectVolatile(continuation, offset) == Symbols.REUSABLE_CLAIMED);
            Object current = unsafe.getObjectVolatile(continuation, offset);
            CancellableTask task;
            if (current instanceof CancellableTask) {
                task = (CancellableTask) current;
            } else {
                task = null;
            }
            if (task != null) {
                task.detachChild();
            }
        }
        // Runs in every case, including when nothing was intercepted or the slot held this object
        // itself.
        this.intercepted = Empty.INSTANCE;
    }
}
