package com.melsavik.ui;

import android.os.SystemClock;

/**
 * Records a label together with the elapsed realtime at which it was created.
 */
public final class StartMarker {

	public final String label;
	public final long startTimeMillis;

	public StartMarker(AnalyticsContext analytics, String label) {
		this.label = label;
		analytics.getClock();
		// Uses elapsed realtime, which keeps counting through deep sleep and wall-clock changes.
		this.startTimeMillis = SystemClock.elapsedRealtime();
	}

}
