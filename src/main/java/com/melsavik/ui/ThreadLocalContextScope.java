/*
 * Wraps a continuation and passes context/value pairs to Checks.processResult around each resume.
 * The constructor makes sure the context carries ContextMarker and, unless the continuation's
 * dispatcher is a ContextDispatcher, resolves the current value and stores the pair in threadLocal
 * right away. resumeWith first hands back and drops any stored pair, then resolves the value for
 * the wrapped continuation's context, runs the continuation, and in a finally block passes that
 * value to processResult unless a recovery scope reports its entry already consumed.
 */
package com.melsavik.ui;

/**
 * Continuation wrapper that keeps a context/value pair in a thread local and restores it around resumption.
 */
public final class ThreadLocalContextScope extends ContinuationWrapper {

    /**
     * Holds the context and value that have to be restored on resume.
     */
    public final ThreadLocal threadLocal;

    /**
     * Is `true` once [threadLocal] has been set.
     */
    private volatile boolean threadLocalIsSet;

    public ThreadLocalContextScope(ChainableFunction context, ReleasableHolder continuation) {
        super(continuation,
                context.createOperator(ContextMarker.INSTANCE) == null
                        ? context.andThen(ContextMarker.INSTANCE) : context
        );
        this.threadLocal = new ThreadLocal();
        if (!(continuation
                .getContext()
                .createOperator(ExecutorHolder.KEY)
                instanceof ContextDispatcher)) {
            Object value = Checks.resolveIndexElement(context, null);
            Checks.processResult(context, value);
            this.setThreadLocalValue(context, value);
        }
    }


    /**
     * Always removes the entry, and returns false only when a pair was set and the entry is
     * already empty, which lets resumeWith skip its final processResult call.
     */
    public final boolean clearThreadLocalImpl() {
        final boolean c = this.threadLocalIsSet && this.threadLocal.get() == null;
        this.threadLocal.remove();
        return !c;
    }

    public final void setThreadLocalValue(ChainableFunction context, Object expectedValue) {
        this.threadLocalIsSet = true;
        this.threadLocal.set(new HeaderPair(context, expectedValue));
    }

    @Override
    public final void resumeWith(Object result) {
        if (this.threadLocalIsSet) {
            HeaderPair pair = (HeaderPair)this.threadLocal.get();
            if (pair != null)
                Checks.processResult((ChainableFunction)pair.context, pair.value);
            this.threadLocal.remove();
        }



        Object outerResult = ResultConverter.toState(result);
        final ResumableCallback outerCont = this.continuation;
        final ChainableFunction outerContext = outerCont.getContext();
        // When the resolved value is the threadElementsMarker, no recovery scope is created, and
        // processResult still runs in the finally block with the marker as the value.
        final Object value = Checks.resolveIndexElement(outerContext, null);
        final ThreadLocalContextScope threadStateToRecover = value != Checks.threadElementsMarker
                ? MediaHelper.updateThreadContext(outerCont, outerContext, value)
                : null;

        try {
            this.continuation.accept(outerResult);
        } finally {
            if ((threadStateToRecover == null || threadStateToRecover.clearThreadLocalImpl()))
                Checks.processResult(outerContext, value);
        }
    }
}
