/*
 * Runnable that carries a timestamp and a message. When run, it hands them to the reporter's event
 * recorder unless the reporter has a session that is marked closed.
 */
package com.melsavik.ui;

public final class DeferredLoadTask implements Runnable {
    public final ErrorTask task;
    public final long timestamp;
    public final String message;

    public DeferredLoadTask(ErrorTask errorTask, long j, String str) {
        this.task = errorTask;
        this.timestamp = j;
        this.message = str;
    }

    @Override
    public final void run() {
        // Reporter and session are read when run() executes, not at construction, so a session
        // closed between scheduling and running suppresses the record.
        CrashReporter2 crashReporter2 = this.task.reporter;
        SessionHolder sessionHolder = crashReporter2.session;
        // Nothing is recorded once the session has been closed.
        if (sessionHolder == null || !sessionHolder.closed.get()) {
            ((EventRecorder) crashReporter2.recorderHolder.recorder).record(this.timestamp, this.message);
        }
    }
}
