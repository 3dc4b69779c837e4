/*
 * Adapts an existing Thread to ThreadEventLoop by returning it from getThread; the thread is
 * stored as passed and not started here.
 */
package com.melsavik.ui;

public final class ThreadWrapper extends ThreadEventLoop {
    public final Thread thread;

    public ThreadWrapper(Thread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return thread;
    }
}
