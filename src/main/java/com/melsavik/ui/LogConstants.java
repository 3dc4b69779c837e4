package com.melsavik.ui;

/**
 * Debug constants.
 * 
 */
public abstract class LogConstants {

	/**
	 * If set <code>true</code>, log lines are not printed in the logcat.
	 */
	public static final EventTarget DO_NOT_LOG_TO_LOGCAT = new EventTarget("do_not_log_to_logcat", Boolean.class, false,
		false);
}
