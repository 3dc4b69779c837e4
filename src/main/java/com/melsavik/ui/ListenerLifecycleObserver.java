package com.melsavik.ui;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listener registered only while the lifecycle is at or above the given state, and drops
 * it for good on destroy.
 */
public final class ListenerLifecycleObserver implements LifecycleObserver {
    public final ActionBarOptionsBinding registry;
    public final MenuActionHandler listener;
    public final LifecycleState lifecycle;

    public ListenerLifecycleObserver(ActionBarOptionsBinding registry, LifecycleState lifecycle, MenuActionHandler listener) {
        this.registry = registry;
        this.lifecycle = lifecycle;
        this.listener = listener;
    }

    @Override
    public final void onStateChanged(final LifecycleHolder source, final LifecycleEvent event) {
        Runnable runnable;
        CopyOnWriteArrayList listeners;
        MenuActionHandler listener;
        ActionBarOptionsBinding registry = this.registry;
        Objects.requireNonNull(registry);
        runnable = (Runnable) registry.runnable;
        listeners = (CopyOnWriteArrayList) registry.listeners;
        listener = this.listener;
        LifecycleState lifecycle = this.lifecycle;
        // Reaching the target state adds the listener and falling back below it removes it. Either
        // change reruns the registry's runnable so the change takes effect.
        if (event == LifecycleEvent.upTo(lifecycle)) {
            listeners.add(listener);
            runnable.run();
        } else if (event == LifecycleEvent.ON_DESTROY) {
            registry.removeListener(listener);
        } else if (event == LifecycleEvent.downFrom(lifecycle)) {
            listeners.remove(listener);
            runnable.run();
        }
    }
}
