package com.melsavik.ui;

import java.util.UUID;

/**
 * One span of a trace: its name, the span it was opened under, the thread that opened it and the
 * trace it belongs to. CollectionUtils.traceBegin/traceEnd mirror a span chain into android.os.Trace
 * sections; ExceptionRecorder records the chain's names with a failure.
 */
public final class TraceSpan {
    public final TraceSpan parent;
    public final String name;
    public final Thread thread;
    public final UUID traceId;

    /** A root span (parent null) starts a new trace; a child span belongs to its parent's trace. */
    public TraceSpan(TraceSpan parent, String name) {
        this.parent = parent;
        this.name = name;
        this.thread = Thread.currentThread();
        this.traceId = parent != null ? parent.traceId : UUID.randomUUID();
    }
}
