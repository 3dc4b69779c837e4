package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Date;
import java.util.concurrent.Executors;

/**
 * The buttons of MainActivity's "the licence could not be checked" alert (DeferredActionRunnable 5),
 * shown once the server has not confirmed the licence for 30 days. Kind 0 is the forced alert, whose
 * only (neutral) button checks now. Kind 1 is the first reminder: its positive button reminds later,
 * its negative one checks now.
 */
public final class LicenseCheckClickListener implements DialogInterface.OnClickListener {
    public final AppFlags licenseManager;
    public final Context context;
    public final byte kind;

    public LicenseCheckClickListener(AppFlags licenseManager, Context context, byte kind) {
        this.licenseManager = licenseManager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.kind == 1 && which == DialogInterface.BUTTON_POSITIVE) {
            remindLater();
        } else {
            checkNow();
        }
        dialog.dismiss();
    }

    /**
     * Postpones the alert: it comes back 12 hours after this reminder, and once reminders have gone
     * on for 3 days the check is forced. A series starts at the first reminder after a successful
     * check (which removes the reminder date, AppFlags.storeLicenseData). Nothing about the licence
     * itself changes.
     */
    public final void remindLater() {
        if (this.licenseManager.preferences == null) {
            return;
        }
        long now = new Date().getTime();
        android.content.SharedPreferences.Editor editor = this.licenseManager.preferences.edit();
        if (this.licenseManager.getCheckLicenseRemindDate() == null) {
            editor.putLong("checkLicenseRemindDateFirstTime", now);
        }
        editor.putLong("checkLicenseRemindDate", now).commit();
    }

    /**
     * Asks the server for the licence off the main thread (DeferredActionRunnable 1); what it answers
     * is stored and read by the next checks. Without network or user nothing is asked and the alert
     * comes back.
     */
    public final void checkNow() {
        if (!this.licenseManager.isConnected()) {
            return;
        }
        LicenseCheckRequest request = new LicenseCheckRequest(this.licenseManager, null, null, null);
        AuthManager.getInstance().execute(Executors.callable(new DeferredActionRunnable(request, (byte) 1)), null);
    }
}
