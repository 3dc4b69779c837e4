/*
 * Holds an executor together with a listener map and a queue of pending tasks; neither collection
 * is synchronized.
 */
package com.melsavik.ui;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ServiceRegistry {
    public final HashMap listeners = new HashMap();
    public ArrayDeque pendingTasks = new ArrayDeque();
    public final Executor executor;

    public ServiceRegistry(Executor executor) {
        this.executor = executor;
    }
}
