/*
 * Runs a deferred action through the app flags when online and, in onPrepareTask, replays a stored
 * subscription notification. start hands runIfOnline a DeferredActionRunnable and a
 * CallbackAdapter bound to this task, keeping any failure in error or exception. onPrepareTask
 * dismisses the activity's progress. Then, when the pendingNotifySubscription flag is set and the
 * subscription is not yet marked notified, it reads the stored notify values and schedules a
 * SubscribeUserTask for the fragment's activity.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Date;

import retrofit.RetrofitError;

public final class PendingSubscriptionNotifier extends AbstractAndroidBackend {
    public final BaseActivity activity;
    public RetrofitError error;
    public Exception exception;
    public final Runnable onDone;
    public final DialogFragment activityProvider;
    public final AppFlags settings;
    public final AppFlags service;

    public PendingSubscriptionNotifier(AppFlags appFlags, Activity activity, DialogFragment syncScreen, Runnable runnable) {
        super((byte) 0);
        this.service = appFlags;
        this.activityProvider = syncScreen;
        this.onDone = runnable;
        // The activity must be a BaseActivity, or the cast throws here.
        this.activity = (BaseActivity) activity;
        // settings is the shared AppFlags instance, while service is the one passed in, which is
        // handed on to SubscribeUserTask.
        this.settings = AppFlags.getInstance();
        this.error = null;
        this.exception = null;
    }

    @Override // com.melsavik.ui.AbstractAndroidBackend
    public void start() {
        try {
            this.settings.runIfOnline(new DeferredActionRunnable(this, (byte) 3), null, new CallbackAdapter(this, (byte) 17));
        } catch (RetrofitError e) {
            this.error = e;
        } catch (Exception e2) {
            this.exception = e2;
        }
    }

    @Override // com.melsavik.ui.AbstractAndroidBackend
    public void onPrepareTask() {
        this.activity.dismissProgress();
        AppFlags settings = this.settings;
        SharedPreferences prefs = settings.preferences;
        if ((prefs != null && prefs.getBoolean("pendingNotifySubscription", false)) && !settings.subscriptionNotified) {
            DialogFragment syncScreen = this.activityProvider;
            // Without a fragment nothing is scheduled, and the stored notification stays pending.
            if (syncScreen != null) {
                // The stored float amount widens to double; a missing notifyDate reads as 0, which
                // gives a Date at the epoch.
                double amount = settings.preferences == null ? 0.0 : settings.preferences.getFloat("notifyAmount", 0.0F);
                String currency = settings.preferences == null ? null : settings.preferences.getString("notifyCurrency", "");
                Date date = settings.preferences == null ? null : new Date(settings.preferences.getLong("notifyDate", 0L));
                String notifyId = settings.preferences != null ? settings.preferences.getString("notifyId", "") : null;
                int plan = settings.preferences != null ? settings.preferences.getInt("notifyPlan", 0) : 0;
                String token = settings.preferences == null ? "" : settings.preferences.getString("notifyToken", "");
                String productId = settings.preferences != null ? settings.preferences.getString("notifyPlatformProductId", "") : "";
                BaseActivity hostActivity = (BaseActivity) syncScreen.getActivity();
                new SubscribeUserTask(this.service, hostActivity, amount, currency, notifyId, date, plan, token, productId, null, null).scheduleTask();
            }
        }
    }
}
