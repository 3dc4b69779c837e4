/*
 * Uncaught-exception handler that reports each throwable, tagged with its source string, through
 * the reporter of the backend wrapper's clock. BackendWrapper.ensureInit runs on that clock first,
 * and the method is synchronized, so concurrent crashes are reported one at a time.
 */
package com.melsavik.ui;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final BackendTask service;
    public final String source;

    public CrashReporter(BackendTask bgTask, String source) {
        this.service = bgTask;
        this.source = source;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable ex) {
        ClockSource counter = ((BackendWrapper) this.service.wrapper).clock;
        BackendWrapper.ensureInit(counter);
        counter.reporter.report(ex, this.source);
    }
}
