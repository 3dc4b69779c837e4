/*
 * Routes an analytics event to one of two behaviours picked by the byte given at construction.
 * With type 0 the target is read as an AnalyticsHolder: events whose name is in its set are
 * renamed through parallel source and target tables, falling back to the raw name, and dispatched
 * with code 2. Any other type reads the target as a ParamsHolder and dispatches code 3 with name,
 * timestamp and params.
 */
package com.melsavik.ui;

import android.os.Bundle;

import java.util.HashSet;

public final class AnalyticsEventListener implements EventCallback3 {
    public final Object target;

    /**
     * The target's runtime class must match the type (AnalyticsHolder for 0, ParamsHolder
     * otherwise), or the cast in onEvent throws ClassCastException.
     */
    public AnalyticsEventListener(Object object, byte type) {
        this.type = type;
        this.target = object;

    }

    public final byte type;

    @Override
    public final void onEvent(long timestampMillis, Bundle params, String origin, String name) {
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                AnalyticsHolder analyticsHolder = (AnalyticsHolder) target;
                if (((HashSet) analyticsHolder.eventSet).contains(name)) {
                    Bundle bundle1 = new Bundle();
                    EventNameSet eventNameSet = EventNames.reserved;
                    String mappedName = Predicate2.mapName(name, EventNameTables.sourceNames, EventNameTables.targetNames);
                    if (mappedName == null) {
                        mappedName = name;
                    }
                    bundle1.putString("events", mappedName);
                    ((ColumnValueJsonMapper) analyticsHolder.logger).dispatch(2, bundle1);
                    break;
                }
                break;

            default:
                // Events with no origin or a reserved name are dropped.
                if (origin != null && !EventNames.reserved.contains(name)) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("name", name);
                    bundle2.putLong("timestampInMillis", timestampMillis);
                    bundle2.putBundle("params", params);
                    ((ColumnValueJsonMapper) ((ParamsHolder) target).logger).dispatch(3, bundle2);
                    break;
                }
                break;
        }

    }
}
