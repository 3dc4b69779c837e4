/*
 * Wraps an Android MeasurementManager as a DataSource by passing it to the superclass constructor.
 */
package com.melsavik.ui;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerWrapper extends DataSource {
    public MeasurementManagerWrapper(MeasurementManager measurementManager) {
        super(measurementManager);
    }
}
