/*
 * Turns two kinds of results into actions on a SettingsFragment. A fragment result bundle is
 * rebuilt into an Intent and passed on to the screen's onActivityResult with request code 80 and
 * the bundle's "ResultCode" int. A permission result map is checked for both calendar permissions.
 * When both are granted, the stored calendar-sync flag is flipped and saved, a CalendarSyncTask
 * runs, and the screen returns to the main screen. Otherwise the user may be sent to a permission
 * settings dialog.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.Settings;

import java.util.Map;

/**
 * Handles the calendar permission results for the settings screen.
 */
public final class CalendarPermissionCallback implements androidx.fragment.app.FragmentResultListener, androidx.activity.result.ActivityResultCallback {

    public final SettingsFragment screen;

    public CalendarPermissionCallback(SettingsFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        Intent intent = WindowUtils.toIntent(bundle);
        int resultCode = bundle.getInt("ResultCode");
        screen.onActivityResult(80, resultCode, intent);
    }

    @Override
    public void onActivityResult(Object result) {
        Map map = (Map) result;
        // A missing key, or a value that is not Boolean.TRUE, counts as denied, so a partial grant
        // such as only read falls to the else branch.
        boolean writeCalendar = map.containsKey("android.permission.WRITE_CALENDAR")
                && Boolean.TRUE.equals(map.get("android.permission.WRITE_CALENDAR"));
        boolean readCalendar = map.containsKey("android.permission.READ_CALENDAR")
                && Boolean.TRUE.equals(map.get("android.permission.READ_CALENDAR"));

        if (writeCalendar && readCalendar) {
            Context context = screen.requireContext();
            Settings settings = Settings.load(
                    ((AppCommons) context.getApplicationContext()).getDaoSession());
            // Any stored value other than exactly "true", including null, counts as off and is
            // flipped to "true".
            boolean isEnabled = "true".equals(settings.getCalendarSync());
            settings.setCalendarSync(isEnabled ? "false" : "true");
            Settings.getDao(context).update(settings);

            // The task gets mode 0 when sync was just turned on and mode 1 when it was just turned
            // off.
            if (!isEnabled) {
                new CalendarSyncTask(screen, (byte) 0).execute();
            } else {
                new CalendarSyncTask(screen, (byte) 1).execute();
            }
            screen.goToMainScreen();
        } else {
            boolean systemWrite = screen.shouldShowRequestPermissionRationale("android.permission.WRITE_CALENDAR");
            boolean systemRead = screen.shouldShowRequestPermissionRationale("android.permission.READ_CALENDAR");
            // A false rationale for either permission means the system prompt may no longer
            // appear, so the settings dialog is offered.
            if (!systemWrite || !systemRead) {
                NetworkUtils.showPermissionSettingsDialog(screen.context, screen.self);
            }
        }
    }
}
