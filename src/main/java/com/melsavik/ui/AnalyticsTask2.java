/*
 * Runs one of four calls on the owner's measurement service, chosen by a type byte fixed at
 * construction, with the payload cast to what that call needs. Type 0 sets a conditional user
 * property from a Bundle and the task's timestamp, 1 starts batch upload through a wrapped
 * callback, 2 logs a lost-data health error carrying an Exception, and any other value registers
 * an event listener.
 */
package com.melsavik.ui;

import android.os.Bundle;

public final class AnalyticsTask2 extends AnalyticsBaseTask {

    public final byte type;

    public final Object payload;

    public final EventTracker owner;

    /**
     * Each branch checks owner.service for null before using it, and a payload whose class does
     * not match the type fails with ClassCastException.
     */
    @Override
    public final void execute() {
        switch (this.type) {
            case 0:
                Preconditions.checkNotNull(this.owner.service);
                this.owner.service.setConditionalUserProperty((Bundle) payload, this.timestamp);
                return;
            case 1:
                Preconditions.checkNotNull(this.owner.service);
                BatchUploadCallback callback = (BatchUploadCallback) payload;
                this.owner.service.retrieveAndUploadBatches(new UploadBatchesCallbackStub(this, callback));
                return;
            case 2:
                Preconditions.checkNotNull(this.owner.service);
                AppMeasurementInterface measurementInterface = this.owner.service;
                Exception e = (Exception) payload;
                measurementInterface.logHealthData(5, "Error with data collection. Data lost.", new HealthDataValue(e), new HealthDataValue(null), new HealthDataValue(null));
                return;
            default:
                Preconditions.checkNotNull(this.owner.service);
                this.owner.service.registerOnMeasurementEventListener((MeasurementEventListener) payload);
                return;
        }
    }

    /**
     * The exception form fixes type 2 and passes false to the base, where the general form passes
     * true.
     */
    public AnalyticsTask2(EventTracker eventTracker, Exception e) {
        super(eventTracker, false);
        this.type = (byte) 2;
        this.owner = eventTracker;
        this.payload = e;
    }

    public AnalyticsTask2(EventTracker eventTracker, Object obj, byte b) {
        super(eventTracker, true);
        this.type = b;
        this.owner = eventTracker;
        this.payload = obj;
    }
}
