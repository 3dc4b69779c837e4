/*
 * Indexes lifecycle observer methods both by method and by event, and calls a list of them
 * reflectively. The constructor keeps the given method-to-event map and inverts it into an
 * event-to-methods map. dispatch walks one of those lists, passing each method as many arguments
 * as its call type asks for, and stops at the first failure.
 */
package com.melsavik.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.lifecycle.Lifecycle;

/**
 * Registry of observer methods by {@link Lifecycle.Event}.
 */
public final class ObserverRegistry {

    public final HashMap<ObserverMethodInfo, Lifecycle.Event>
            observerStates;

    /**
     * Built once in the constructor; the order inside each list follows the HashMap iteration of
     * observerStates, which is unspecified.
     */
    public final HashMap<Lifecycle.Event, List<ObserverMethodInfo>> stateObservers;

    public ObserverRegistry(
            HashMap<ObserverMethodInfo, Lifecycle.Event> observerStates) {
        this.observerStates = observerStates;
        stateObservers = new HashMap<>();
        for (Map.Entry<ObserverMethodInfo, Lifecycle.Event> entry : observerStates.entrySet()) {
            Lifecycle.Event event = entry.getValue();
            // Get-or-create: the first method seen for an event creates that event's list.
            List<ObserverMethodInfo> infos = stateObservers.get(event);
            if (infos == null) {
                infos = new ArrayList<>();
                stateObservers.put(event, infos);
            }
            infos.add(entry.getKey());
        }
    }

    public static void dispatch(
            List<ObserverMethodInfo> infos,
            LifecycleHolder source,
            Lifecycle.Event event,
            Object target) {
        // A null list, meaning no observers for this event, dispatches nothing.
        if (infos != null) {
            // Walks from the end, so the last method in the list is called first.
            for (int i = infos.size() - 1; i >= 0; i--) {
                ObserverMethodInfo info = infos.get(i);
                Method m = info.method;
                try {
                    // Call type 0 passes no arguments, 1 passes the source, and 2 passes the
                    // source and the event; any other value calls nothing.
                    switch (info.callType) {
                        case (0):
                            m.invoke(target);
                            break;
                        case (1):
                            m.invoke(target, source);
                            break;
                        case (2):
                            m.invoke(target, source, event);
                            break;
                    }
                } catch (InvocationTargetException e) {
                    // Reports the method's own exception rather than the reflection wrapper, then
                    // skips the methods not yet called.
                    ErrorReporter.report("Failed to call observer method", e.getCause());
                    return;
                } catch (IllegalAccessException e) {
                    // Also ends the dispatch, so later methods in the list are not called.
                    Check.propagate(e);
                    return;
                }
            }
        }
    }
}
