/*
 * Ties a MenuActionHandler's membership in an ActionBarOptionsBinding to a lifecycle. The listener
 * is added when the lifecycle reaches the given state and removed when it falls below that state;
 * both steps then run the registry's runnable. On destroy it is removed through removeListener.
 */
package com.melsavik.ui;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import androidx.lifecycle.Lifecycle;

public final class ListenerLifecycleObserver implements LifecycleObserver {
    public final ActionBarOptionsBinding registry;
    public final MenuActionHandler listener;
    public final Lifecycle.State lifecycle;

    public ListenerLifecycleObserver(ActionBarOptionsBinding registry, Lifecycle.State lifecycle, MenuActionHandler listener) {
        this.registry = registry;
        this.lifecycle = lifecycle;
        this.listener = listener;
    }

    @Override
    public final void onStateChanged(final LifecycleHolder source, final Lifecycle.Event event) {
        Runnable runnable;
        CopyOnWriteArrayList listeners;
        MenuActionHandler listener;
        ActionBarOptionsBinding registry = this.registry;
        Objects.requireNonNull(registry);
        runnable = (Runnable) registry.runnable;
        listeners = (CopyOnWriteArrayList) registry.listeners;
        listener = this.listener;
        Lifecycle.State lifecycle = this.lifecycle;
        // upTo(state) is the event that enters the state, such as ON_START for STARTED.
        // downFrom(state) is the event that leaves it, such as ON_STOP for STARTED.
        if (event == Lifecycle.Event.upTo(lifecycle)) {
            listeners.add(listener);
            runnable.run();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            registry.removeListener(listener);
        } else if (event == Lifecycle.Event.downFrom(lifecycle)) {
            listeners.remove(listener);
            runnable.run();
        }
    }
}
