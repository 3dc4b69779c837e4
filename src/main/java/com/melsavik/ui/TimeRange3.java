/*
 * Immutable pair of start and end times, fixed at construction.
 */
package com.melsavik.ui;

public final class TimeRange3 {

	public TimeRange3(long startTime, long endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public final long startTime;
	public final long endTime;

}
