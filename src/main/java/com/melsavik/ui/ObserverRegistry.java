package com.melsavik.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of observer methods by {@link LifecycleEvent}.
 */
public final class ObserverRegistry {

    public final HashMap<ObserverMethodInfo, LifecycleEvent>
            observerStates;

    public final HashMap<LifecycleEvent, List<ObserverMethodInfo>> stateObservers;

    public ObserverRegistry(
            HashMap<ObserverMethodInfo, LifecycleEvent> observerStates) {
        this.observerStates = observerStates;
        stateObservers = new HashMap<>();
        for (Map.Entry<ObserverMethodInfo, LifecycleEvent> entry : observerStates.entrySet()) {
            LifecycleEvent event = entry.getValue();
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
            LifecycleEvent event,
            Object target) {
        if (infos != null) {
            for (int i = infos.size() - 1; i >= 0; i--) {
                ObserverMethodInfo info = infos.get(i);
                Method m = info.method;
                try {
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
                    ErrorReporter.report("Failed to call observer method", e.getCause());
                    return;
                } catch (IllegalAccessException e) {
                    Check.propagate(e);
                    return;
                }
            }
        }
    }
}
