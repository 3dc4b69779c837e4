/*
 * Handles a debounced click on one of the main screen's alert or navigation buttons, with the
 * branch fixed by the action byte given at construction. Every branch works on the MainActivity
 * passed in: it reads preferences, opens dialogs and fragments through its support fragment
 * manager, selects drawer items, and shows or hides views of its binding. Actions 0 to 2 always
 * hide alertLayout after acting. Actions 3, 6 and 7 re-select the navigation target after opening
 * their dialog.
 */
package com.melsavik.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;

import java.util.Date;

public final class AiJobCloseListener extends DebouncedClickListener {

    /**
     * Chooses the branch in onDebouncedClick. Values 0 to 7 each have their own branch; any other
     * value takes the default branch.
     */
    public final byte action;
    public final MainActivity activity;

    public AiJobCloseListener(MainActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (action) {
            case 0: {
                // Stores today's date, formatted by DateHelper.formatEuropean, under the key
                // exactly as spelled. commit() writes synchronously, unlike apply().
                PreferenceManager.getDefaultSharedPreferences(this.activity.appCommons)
                        .edit()
                        .putString(
                                "POSTPOSE_SYNC_ALERT",
                                DateHelper.formatEuropean(new Date())
                        )
                        .commit();
                this.activity.binding.alertLayout.setVisibility(View.GONE);
                return;
            }
            case 1: {
                this.activity.selectDrawerItem(23);
                this.activity.binding.alertLayout.setVisibility(View.GONE);
                return;
            }
            case 2: {
                // A help page is opened only when a connection is reported; offline, a no-internet
                // message is shown instead. The alert is hidden in both cases.
                if (NetworkUtils.isConnected((ConnectivityManager) this.activity.activity.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    HelpDialogFragment.newInstance("https://support.app-vendor.example/s/article/Lo-que-necesitas-saber-sobre-la-sincronizacion?language=es", Boolean.TRUE).showSafely(this.activity.getSupportFragmentManager());
                } else {
                    new AlertDialogBuilder(this.activity.activity, (android.content.DialogInterface.OnClickListener) null).showMessage(this.activity.getString(R.string.no_internet_connection));
                }
                this.activity.binding.alertLayout.setVisibility(View.GONE);
                return;
            }
            case 3: {
                new AboutFragment().showSafely(this.activity.getSupportFragmentManager());
                // Restores the navigation selection to binding.navigationTarget once the dialog is
                // shown.
                this.activity.binding.navigation.select(this.activity.binding.navigationTarget);
                return;
            }
            case 4: {
                this.activity.selectDrawerItem(23);
                return;
            }
            case 5: {
                String appPackageName = this.activity.getPackageName();
                // The market: URI opens the store app. If no activity handles it, the
                // ActivityNotFoundException leads to the https store page for the same package id.
                try {
                    this.activity.startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + appPackageName)
                            )
                    );
                    return;
                } catch (ActivityNotFoundException anfe) {
                    this.activity.startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
                            )
                    );
                    return;
                }
            }
            case 6: {
                this.activity.prefsManager.showExpiredLicenseDialog(this.activity.getSupportFragmentManager(), Boolean.TRUE);
                this.activity.binding.navigation.select(this.activity.binding.navigationTarget);
                return;
            }
            case 7: {
                // Does exactly what action 6 does.
                this.activity.prefsManager.showExpiredLicenseDialog(this.activity.getSupportFragmentManager(), Boolean.TRUE);
                this.activity.binding.navigation.select(this.activity.binding.navigationTarget);
                return;
            }
            // Reached by any byte outside 0 to 7, negatives included. It hides the alert holder's
            // primary view, which is cast to FrameLayout.
            default: {
                ((FrameLayout) this.activity.binding.alertHolder.primary).setVisibility(View.GONE);
                return;
            }
        }
    }
}
