/*
 * Static helper that marks a notification action as not needing the device to be unlocked before
 * it runs.
 */
package com.melsavik.ui;

import android.app.Notification;

public abstract class NotificationActions {
	public static void clearAuthenticationRequired(Notification.Action.Builder builder) {
		builder.setAuthenticationRequired(false);
	}
}
