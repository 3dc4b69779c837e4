/*
 * Queues one of three measurement calls as a ServiceTask, choosing the call by the kind byte and
 * casting the untyped payload to match it. Kind 0 clears a conditional user property with a
 * Bundle, kind 1 fetches conditional user properties into a BundleReceiver, and any other kind
 * sets the current screen from an ActivityKey. The first constructor fixes kind to 2, so it always
 * takes the screen path.
 */
package com.melsavik.ui;

import android.os.Bundle;

public final class ConditionalPropertyTask extends ServiceTask {
    public final String name;
    public final String origin;
    public final EventTracker service;
    public final byte kind;
    public final Object payload;

    public ConditionalPropertyTask(EventTracker service, ActivityKey activity, String name, String origin) {
        super(service, true);
        this.kind = 2;
        this.payload = activity;
        this.name = name;
        this.origin = origin;
        this.service = service;
    }

    public ConditionalPropertyTask(EventTracker service, String name, String origin, Object payload, byte kind) {
        super(service, true);
        this.kind = kind;
        this.name = name;
        this.origin = origin;
        this.payload = payload;
        this.service = service;
    }

    @Override
    public final void execute() {
        // Each branch reads service.measurement when the task runs and passes it through
        // Checks.checkNotNull before the call; a payload of the wrong type for its kind fails with
        // a ClassCastException.
        switch (kind) {
            case 0:
                AppMeasurementInterface mInterface = service.measurement;
                Checks.checkNotNull(mInterface);
                mInterface.clearConditionalUserProperty(name, origin, (Bundle) payload);
                break;
            case 1:
                AppMeasurementInterface appMeasurementInterface = service.measurement;
                Checks.checkNotNull(appMeasurementInterface);
                appMeasurementInterface.getConditionalUserProperties(name, origin, (BundleReceiver) payload);
                break;
            default:
                AppMeasurementInterface anInterface = service.measurement;
                Checks.checkNotNull(anInterface);
                // The timestamp is inherited from ServiceTask, not set in this class.
                anInterface.setCurrentScreenByScionActivityInfo((ActivityKey) payload, name, origin, this.timestamp);
                break;
        }
    }

    @Override
    public void cancelPending() {
        // Only kind 1 has work here: its receiver is given null in place of fetched properties,
        // and every other kind does nothing.
        switch (kind) {
            case 1:
                ((BundleReceiver) payload).deliver(null);
                break;
        }
    }
}
