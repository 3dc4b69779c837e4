package com.melsavik.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Debug lines of the connection task runner: "queue message: task", at FINE. */
public final class TaskLogs {
    private TaskLogs() {
    }

    public static void log(Logger logger, QueuedTask task, TaskQueueEntry queue, String message) {
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name);
        }
    }

    /** A duration in nanoseconds as OkHttp's task logs print it ("  12 ms"). */
    public static String formatDuration(long nanos) {
        return okhttp3.internal.concurrent.TaskLoggerKt.formatDuration(nanos);
    }
}
