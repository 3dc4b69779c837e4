/*
 * Singly linked node pairing a task with the executor that should run it; EMPTY is one shared node
 * with both set to null.
 */
package com.melsavik.ui;

import java.util.concurrent.Executor;

public final class ExecutionNode {
    public static final ExecutionNode EMPTY = new ExecutionNode(null, null);
    public final Executor executor;
    public ExecutionNode next;
    public final Runnable task;

    public ExecutionNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
