package com.melsavik.ui;

import java.util.concurrent.CancellationException;

/**
 * This exception is responsible for stopping a flow when no more elements of it are needed.
 */
public final class FlowAbortException extends CancellationException {

    public final transient Object result;

    public FlowAbortException(ResultCallback6 result) {
        super("Flow was aborted, no more elements needed");
        this.result = result;
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
