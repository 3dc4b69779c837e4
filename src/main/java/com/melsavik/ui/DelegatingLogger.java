/*
 * Passes log, getSink and getContext on to whichever LoggingBackend the atomic reference holds at
 * that moment; DEFAULT starts out wrapping DefaultLoggingBackend.INSTANCE.
 */
package com.melsavik.ui;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public final class DelegatingLogger extends LoggingBackend {
    public static final DelegatingLogger DEFAULT = new DelegatingLogger(DefaultLoggingBackend.INSTANCE);
    /**
     * Read again on every call, so a backend set here takes effect on the next call for all
     * threads without extra locking.
     */
    public final AtomicReference<LoggingBackend> delegate;

    public DelegatingLogger(LoggingBackend backend) {
        this.delegate = new AtomicReference<>(backend);
    }

    @Override
    public final void log(String str, Level level, boolean z) {
        this.delegate.get().log(str, level, z);
    }

    @Override
    public final LogSink getSink() {
        return this.delegate.get().getSink();
    }

    @Override
    public final LogContext getContext() {
        return this.delegate.get().getContext();
    }
}
