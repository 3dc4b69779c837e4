package com.melsavik.ui;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Per event type, maps each subscriber to its executor. Access to listeners is guarded by this.
 */
public final class ServiceRegistry implements EventSubscriber, EventPublisher {
    public final HashMap listeners = new HashMap();
    public ArrayDeque pendingTasks = new ArrayDeque();
    public final Executor executor;

    public ServiceRegistry(Executor executor) {
        this.executor = executor;
    }

    public final void registerDefaults() {
        ThreadPolicyExecutor executor = ThreadPolicyExecutor.SAME_THREAD_EXECUTOR;
        ChipCreator e = ChipCreator.PROVIDER_10;

        synchronized (this) {
            // The per-type map is created once under the lock. Registering the same subscriber
            // again replaces its executor and adds no duplicate.
            if (!listeners.containsKey(Checks.class)) {
                listeners.put(Checks.class, new ConcurrentHashMap());
            }
            ConcurrentHashMap map = (ConcurrentHashMap) listeners.get(Checks.class);
            map.put(e, executor);
        }
    }
}
