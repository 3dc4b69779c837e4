/*
 * Reacts to settings switches, with mode selecting the behaviour. Modes 0 and 1 need both calendar
 * permissions. If either is missing, they ask for them through a fragment launcher and put the
 * switch back. Otherwise, like every other mode, they apply the change through SettingsRunner2,
 * and mode 0 also starts a calendar sync task.
 */
package com.melsavik.ui;

import android.widget.CompoundButton;

import androidx.core.content.PermissionChecker;

import com.melsavik.model.Settings;
import com.melsavik.model.SettingsDao;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;
    public final SettingsItem2 item;
    public final SettingsDao settingsDao;
    public final int mode;

    public SettingsCheckedListener(SettingsFragment fragment, SettingsItem2 item, SettingsDao settingsDao, int mode) {
        this.fragment = fragment;
        this.item = item;
        this.settingsDao = settingsDao;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The switch's tag must hold the Settings row it controls.
        Settings value = (Settings) button.getTag();
        // The runner is built up front but is only run once any needed permissions are present.
        SettingsRunner2 runner = new SettingsRunner2(this, value, isChecked);
        androidx.fragment.app.FragmentActivity activityContext = fragment.getActivity();
        switch (mode) {
            case 0:
                // A nonzero result means the permission is not granted; both read and write must
                // be granted to continue.
                if (PermissionChecker.checkSelfPermission(activityContext, "android.permission.WRITE_CALENDAR") != 0
                        || PermissionChecker.checkSelfPermission(activityContext, "android.permission.READ_CALENDAR") != 0) {
                    ((androidx.activity.result.ActivityResultLauncher) fragment.firstResultLauncher).launch(new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"});
                    // The switch is reverted so it does not show a state that was never applied.
                    button.setChecked(!isChecked);
                    return;
                }
                runner.run();
                // Turning the switch on starts the sync task with kind 0, and turning it off uses
                // kind 1.
                if (isChecked) {
                    new CalendarSyncTask(fragment, (byte) 0).execute();
                    return;
                } else {
                    new CalendarSyncTask(fragment, (byte) 1).execute();
                    return;
                }
            case 1:
                if (PermissionChecker.checkSelfPermission(activityContext, "android.permission.WRITE_CALENDAR") != 0
                        || PermissionChecker.checkSelfPermission(activityContext, "android.permission.READ_CALENDAR") != 0) {
                    ((androidx.activity.result.ActivityResultLauncher) fragment.secondResultLauncher).launch(new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"});
                    button.setChecked(!isChecked);
                    return;
                }
                runner.run();
                return;
            default:
                runner.run();
                return;
        }
    }
}
