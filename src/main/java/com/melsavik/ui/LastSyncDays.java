package com.melsavik.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Whole days since the last finished synchronisation, for the main screen's sync alert
 * (DeferredActionRunnable 8: the banner shows once this reaches the "alert days" setting,
 * POSTPONE_VALUE, and its text names the days). SyncTask stores the end of each sync under
 * "LastSyncDateNew" as dd/MM/yyyy HH:mm; without a stored sync the count is 0.
 */
public final class LastSyncDays {

    private LastSyncDays() {
    }

    public static int getCount(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String stored = preferences.getString("LastSyncDateNew", "");
        if (stored == null || stored.isEmpty()) {
            return 0;
        }
        try {
            Date lastSync = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).parse(stored);
            long days = (System.currentTimeMillis() - lastSync.getTime()) / (24L * 60L * 60L * 1000L);
            return days > 0 ? (int) days : 0;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
