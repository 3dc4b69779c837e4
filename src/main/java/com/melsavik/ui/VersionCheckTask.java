/*
 * Fetches the server-side app version through the UserConnector held in state.primary and records
 * it. start does the fetch and sets status to 0 on success or -1 on any exception. onStart then
 * reads status and, on success, logs both versions and stores the server version and the current
 * time in the SharedPreferences held in state.holder.
 */
package com.melsavik.ui;

import android.content.SharedPreferences;
import android.util.Log;

import com.melsavik.connector.UserConnector;

import java.util.Date;

public final class VersionCheckTask extends AbstractAndroidBackend {

	public final AlertDialogBuilder state;
	public int status;

	public VersionCheckTask(AlertDialogBuilder state) {
		super((byte) 0);
		this.state = state;
	}

	@Override
	public final void onPrepareTask() {
	}

	@Override
	public final void start() {
		try {
			// If getAndroidVersion throws, secondary keeps whatever it held before, and status -1
			// stops onStart from using it.
			state.secondary = ((UserConnector) state.primary).getAndroidVersion(2);
			status = 0;
		} catch (Exception e) {
			status = -1;
		}
	}

	@Override
	public final void onStart() {

		SharedPreferences sharedPreferences = ((SharedPreferences) state.holder);

		if (status == 0) {
			Log.i("AppVersionControl",
					"DeviceVersion: " + (String) state.tertiary);
			Log.i("AppVersionControl",
					"ServerVersion: " + (String) state.secondary);

			String newVersion = (String) state.secondary;

			// The two keys are written in two separate commits, so the version is saved even if
			// the later timestamp commit fails.
			sharedPreferences.edit().putString("serverVersion", newVersion).commit();

			Date lastVersionCheck = new Date();

			sharedPreferences.edit().putLong("lastVersionCheckKey", lastVersionCheck.getTime()).commit();
		}

	}

}
