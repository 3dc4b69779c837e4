/*
 * A singly linked entry that pairs a Runnable with the Executor meant to run it. EMPTY, built by
 * the no-argument constructor, holds null for both.
 */
package com.melsavik.ui;

import java.util.concurrent.Executor;

public final class ExecutionEntry {
    public static final ExecutionEntry EMPTY = new ExecutionEntry();
    public ExecutionEntry next;
    public final Runnable runnable;
    public final Executor executor;

    public ExecutionEntry() {
        this.runnable = null;
        this.executor = null;
    }

    public ExecutionEntry(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
