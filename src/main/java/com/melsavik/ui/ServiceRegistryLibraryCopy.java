package com.melsavik.ui;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Not built. ServiceRegistry is firebase-components' EventBus (per event type, subscriber ->
 * executor; the Subscriber/Publisher interfaces, EventSubscriber/EventPublisher here, are not in the
 * tree). Its registerDefaults, which nothing calls, was moved here unchanged: the registration of a
 * default subscriber (a flag supplier of ChipCreatorLibraryCopy, PROVIDER_10) for Checks events on
 * the same-thread executor. The served firebase-components runs its own.
 */
final class ServiceRegistryLibraryCopy implements EventSubscriber, EventPublisher {
    public final HashMap listeners = new HashMap();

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
