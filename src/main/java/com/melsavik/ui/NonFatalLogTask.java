package com.melsavik.ui;

import android.util.Log;

/**
 * Log a non-fatal event to disk.
 */
public final class NonFatalLogTask implements Runnable {

	/**
	 * core.target must be a ReportPersistence, or the cast in run throws.
	 */
	public final CategoryItemBinding core;
	/**
	 * The event.
	 */
	public final CrashEvent2 event;
	/**
	 * The session.
	 */
	public final CrashEvent session;
	public final boolean immediate;

	/**
	 * Instantiate a new log task.
	 *
	 * @param core      Holder of the report persistence.
	 * @param event     The event.
	 * @param session   The session.
	 * @param immediate Passed on to the persistence.
	 */
	public NonFatalLogTask(CategoryItemBinding core, CrashEvent2 event, CrashEvent session, boolean immediate) {
		this.core = core;
		this.event = event;
		this.session = session;
		this.immediate = immediate;
	}

	@Override
	public final void run() {
		// The debug message is logged only when the Crashlytics tag allows debug output.
		if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
			Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null);
		}
		((ReportPersistence) core.target).persist(event, session.id, immediate);
	}
}
