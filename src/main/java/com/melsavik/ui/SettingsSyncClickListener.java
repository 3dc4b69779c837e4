/*
 * Handles debounced clicks on the sync result screen: mode 0 closes it, and any other mode starts
 * a sync if allowed. Sync needs a network and no conflicting last-sync user; then either a
 * background migration task runs first behind a progress indicator, or the completion task runs at
 * once.
 */
package com.melsavik.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.AdditioOpenHelper;

public final class SettingsSyncClickListener extends DebouncedClickListener
{

	public final byte             mode;

	public final SyncResultScreen settingsFragment;

	public SettingsSyncClickListener(SyncResultScreen s, byte mode)
	{
		super(999L);
		settingsFragment = s;
		this.mode = mode;
	}

	@Override
	public final void onDebouncedClick(View v)
	{
		final UiTask syncCompletedCallback;

		switch (mode)
		{
			case 0:
				settingsFragment.closeScreen();
				break;
			default:
				final SyncResultScreen parent = settingsFragment.self;
				// With no network, the user gets a no-internet message and nothing else happens.
				ConnectivityManager cm = (ConnectivityManager) settingsFragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);

				if (NetworkUtils.isNetworkAvailable(cm))
				{
					final String currentUsername = settingsFragment.syncSettings.getUserLoggedId();
					final String lastUsername = settingsFragment.syncSettings.getLastSyncUser();

					// Sync is refused when a device already synced under another user (a non-empty
					// last synced user differing from the current one), so data is not synced under
					// the wrong account; a device that never synced may sync (as the log-in checks).
					if (lastUsername != null && !lastUsername.isEmpty() && !lastUsername.equals(currentUsername))
					{
						new AlertDialogBuilder(parent, null).showMessage(settingsFragment.getString(R.string.sync_not_same_last_sync_user));
					}
					else
					{
						// The same UiTask is handed to the background task or run directly, so
						// both paths end in one step.
						syncCompletedCallback = new UiTask(this, (byte) 17);

						Context context = settingsFragment.context;
						SyncContext syncContext = new SyncContext(context);
						int version = AdditioOpenHelper.version;

						// A missing preference reads as false, so the direct path is the default;
						// the host activity must be a BaseActivity for the progress call, and
						// progress shows before the task starts.
						if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("NEED_MIGRATE_SYSTEM_DATA_4.6", false))
						{
							((BaseActivity) settingsFragment.getActivity()).showProgress();

							new BackgroundTask3(settingsFragment, syncContext, syncCompletedCallback).execute();
						}
						else
						{
							syncCompletedCallback.run();
						}
					}
				}
				else
				{
					new AlertDialogBuilder(parent, null).showMessage(settingsFragment.getString(R.string.no_internet_connection));
				}
		}
	}

}
