/*
 * Handles a button press in the rate-app dialog, choosing what to do from the action byte it was
 * built with. Action 0 only sets a reminder flag on its first press; on a later press it, like
 * action 1, stores the first-seen time and turns the prompt off in apprater.prefs. Any other
 * action reads the rating bar and opens the store listing when the rating reaches the minimum.
 * Below the minimum, it offers a feedback dialog when an email is set. With no rating bar it opens
 * the store directly.
 */
package com.melsavik.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RatingBar;

import com.melsavik.additio.R;

public final class RateAppClickListener implements DialogInterface.OnClickListener {
    public final byte action;
    public final RateAppDialog host;

    public RateAppClickListener(RateAppDialog rateAppDialog, byte action) {
        this.action = action;
        this.host = rateAppDialog;
    }

    /**
     * Tries the store app's market URI first and falls back to the web listing when no activity
     * can handle it.
     */
    public final void openStore(String str) {
        Context context = this.host.context;
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + str)));
        } catch (ActivityNotFoundException unused) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + str)));
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte action = this.action;
        RateAppDialog rateAppDialog = this.host;
        switch (action) {
            case 0:
                SharedPreferences sharedPreferences = rateAppDialog.preferences;
                // The first press only records that reminding was chosen. commit writes this
                // synchronously.
                if (!sharedPreferences.getBoolean("REMIND_ME_LATER_COUNTER", false)) {
                    sharedPreferences.edit().putBoolean("REMIND_ME_LATER_COUNTER", true).commit();
                    return;
                }
                Context context = rateAppDialog.context;
                SharedPreferences sharedPreferences2 = context.getSharedPreferences("apprater.prefs", 0);
                // -1 marks an unset time, so the first timestamp is kept and never overwritten.
                if (sharedPreferences2.getLong("apprater.days", -1L) == -1) {
                    sharedPreferences2.edit().putLong("apprater.days", System.currentTimeMillis()).apply();
                }
                context.getSharedPreferences("apprater.prefs", 0).edit().putBoolean("apprater.show", false).apply();
                return;
            case 1:
                Context context2 = rateAppDialog.context;
                SharedPreferences sharedPreferences3 = context2.getSharedPreferences("apprater.prefs", 0);
                if (sharedPreferences3.getLong("apprater.days", -1L) == -1) {
                    sharedPreferences3.edit().putLong("apprater.days", System.currentTimeMillis()).apply();
                }
                context2.getSharedPreferences("apprater.prefs", 0).edit().putBoolean("apprater.show", false).apply();
                return;
            default:
                Context context3 = rateAppDialog.context;
                ClipboardHolder clipboardHolder = rateAppDialog.ratingHolder;
                if (clipboardHolder != null) {
                    // Example: with minRating 4, a rating of 3.5 skips the store and goes to the
                    // feedback branch.
                    if (((RatingBar) clipboardHolder.target).getRating() >= rateAppDialog.minRating) {
                        SharedPreferences sharedPreferences4 = context3.getSharedPreferences("apprater.prefs", 0);
                        if (sharedPreferences4.getLong("apprater.days", -1L) == -1) {
                            sharedPreferences4.edit().putLong("apprater.days", System.currentTimeMillis()).apply();
                        }
                        context3.getSharedPreferences("apprater.prefs", 0).edit().putBoolean("apprater.show", false).apply();
                        openStore(rateAppDialog.packageName);
                        return;
                    }
                    // Without an email, a low rating stores nothing, so apprater.show stays
                    // unchanged.
                    if (rateAppDialog.email != null) {
                        new AlertDialog.Builder(context3).setTitle(R.string.title_improve_app).setMessage(R.string.message_improve_app).setPositiveButton(R.string.yes, new ConfirmListener(this, (byte) 4)).setNegativeButton(R.string.no, new MessageProvider((byte) 1)).show();
                        return;
                    }
                    return;
                }
                openStore(rateAppDialog.packageName);
                return;
        }
    }
}
