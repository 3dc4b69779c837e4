/*
 * Wraps a continuation with a dispatcher. accept either hands itself to the dispatcher, queues
 * itself on the current thread's event loop, or runs the continuation inline. state carries the
 * pending result from accept to getStateValue, which takes it and resets it to UNDEFINED.
 * REUSABLE_OFFSET is the Unsafe field offset of the volatile reusable slot, resolved once when the
 * class loads.
 */
package com.melsavik.ui;

public final class DispatchedContinuation extends DispatchedTask
        implements Copyable, Continuation {
    public static final long REUSABLE_OFFSET;
    private volatile Object _reusableCancellableContinuation$volatile;
    public final CoroutineDispatcher dispatcher;
    public final BaseContinuation continuation;
    public Object state;
    public final Object countOrElement;

    static {
        try {
            // If the field lookup fails, the error is rethrown unchecked from the static
            // initializer through sneakyThrow.
            REUSABLE_OFFSET = UnsafeHolder.unsafe.objectFieldOffset(DispatchedContinuation.class.getDeclaredField("_reusableCancellableContinuation" + "$volatile"));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public DispatchedContinuation(CoroutineDispatcher dispatcher, BaseContinuation continuation) {
        // The object is built with mode -1, and accept sets resumeMode to 0 before it dispatches
        // or queues.
        super(-1);
        this.dispatcher = dispatcher;
        this.continuation = continuation;
        this.state = AppState.UNDEFINED;
        // Captured once from the continuation's context and used later to set and restore the
        // context element around each inline run.
        this.countOrElement = Preconditions.getFirstElement(continuation.getContext());
    }

    @Override
    public final Continuation getDelegate() {
        return this;
    }

    @Override
    public final Copyable copy() {
        // Returns the wrapped continuation itself, not a new object.
        return continuation;
    }

    @Override
    public final ChainableFunction getContext() {
        return continuation.getContext();
    }

    @Override
    public final Object getStateValue() {
        Object state = this.state;

        // The read consumes the value: a second call returns UNDEFINED until accept stores a new
        // one.
        this.state = AppState.UNDEFINED;
        return state;
    }

    @Override
    public final void accept(Object a) {
        Object obj;
        // A failed result is stored wrapped in a HandledThrowable, and a success is stored as it
        // is. The inline path below passes the raw argument instead.
        Throwable holder = ResultHelper.exceptionOrNull(a);
        if (holder != null) {
            obj = new HandledThrowable(holder, false);
        } else {
            obj = a;
        }

        BaseContinuation continuation = this.continuation;
        ChainableFunction context = continuation.getContext();
        CoroutineDispatcher dispatcher = this.dispatcher;
        if (dispatcher.isDispatchNeeded(context)) {
            // The state is stored before dispatch so the task finds it when it runs.
            this.state = obj;
            this.resumeMode = 0;
            dispatcher.dispatch(continuation.getContext(), this);
            return;
        }

        EventLoop eventLoop = PerThreadHolder.current();
        // When the loop's useCount is at least 1<<32, the continuation is not run nested. The
        // state is stored and the task is appended to the loop's queue, which is created on first
        // use.
        if (eventLoop.useCount >= (1L << 32)) {
            this.state = obj;
            this.resumeMode = 0;

            DispatchQueue dispatchQueue = eventLoop.queue;
            if (dispatchQueue == null) {
                dispatchQueue = new DispatchQueue();
                eventLoop.queue = dispatchQueue;
            }
            dispatchQueue.addLast(this);
            return;
        }

        // Each inline run raises the use count once, and both exit paths lower it exactly once.
        eventLoop.incrementUseCount(true);
        try {
            ChainableFunction context2 = continuation.getContext();
            // The context element is swapped in for the call and restored in finally, even if the
            // continuation throws.
            Object oldValue = Preconditions.resolveIndexElement(context2, this.countOrElement);
            try {
                continuation.accept(a);
            } finally {
                Preconditions.processResult(context2, oldValue);
            }
            // Events queued on this loop during the call are drained before returning.
            while (eventLoop.processNextEvent()) {
            }
        } catch (Throwable th2) {
            try {
                handleFatalException(th2);
            } catch (Throwable th3) {
                // If the fatal handler itself throws, the count is lowered before the rethrow so
                // it is not left raised.
                eventLoop.decrementUseCount(true);
                throw th3;
            }
        }
        eventLoop.decrementUseCount(true);
    }

    @Override
    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + LocaleHelper.toDebugString(this.continuation) + ']';
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
