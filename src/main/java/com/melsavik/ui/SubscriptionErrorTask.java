/*
 * Reports a failed subscription purchase and closes its analytics. onPrepareTask picks the
 * activity. start reads the app's version name and sends the user connector a SubscriptionUser
 * carrying the amount, plan, date, transaction id and that version. onStart records the analytics
 * events and then runs onFinished. start catches all of its own exceptions, so it never throws to
 * its caller.
 */
package com.melsavik.ui;

import com.melsavik.activity.MainActivity;
import com.melsavik.connector.UserConnector;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.synchronization.dto.SubscriptionUser;

import java.util.Date;
import java.util.HashMap;

public final class SubscriptionErrorTask extends AbstractAndroidBackend {
    /**
     * Supplies the package manager and package name for the version lookup; sharedLicenseManager,
     * obtained from AppFlags.getInstance(), is the one used for the analytics parameters.
     */
    public final AppFlags licenseManager;
    public final AppFlags sharedLicenseManager;
    public BaseActivity activity;
    public final MainActivity mainActivity;
    public final UserConnector userConnector;
    public final double amount;
    public final String planName;
    public final Date date;
    public final String transactionId;
    public final LayoutSyncRunnable onFinished;

    public SubscriptionErrorTask(AppFlags licenseManager, MainActivity mainActivity, double d, String str, Date date, String str2, LayoutSyncRunnable layoutSyncRunnable) {
        super((byte) 0);
        this.licenseManager = licenseManager;
        this.mainActivity = mainActivity;
        this.amount = d;
        this.planName = str;
        this.date = date;
        this.transactionId = str2;
        this.onFinished = layoutSyncRunnable;
        this.userConnector = SyncClient.getUserConnector();
        this.sharedLicenseManager = AppFlags.getInstance();
    }

    @Override
    public final void start() {
        AppFlags licenseManager = this.licenseManager;
        String str = "";
        try {
            // Any failure in the package lookup leaves the version empty rather than stopping the
            // report.
            str = licenseManager.appCommons.getPackageManager().getPackageInfo(licenseManager.appCommons.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // the version name stays empty
        }
        try {
            // Exceptions from the notify call are printed and dropped, so a failed report is not
            // retried here.
            this.userConnector.notifyErrorSubscriptionUser(new SubscriptionUser(2, this.amount, this.planName, this.date, "", this.transactionId, 0, "", "", str));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        HashMap buildBaseParams = Analytics.buildBaseParams(this.activity, this.sharedLicenseManager);
        Analytics.getInstance3();
        Analytics.trackEvent("subscription-endAction", buildBaseParams);
        Analytics.getInstance3();
        Analytics.endEvent("subscription-duration", null);
        // onFinished runs unconditionally, after the end-action event and the closing of the
        // subscription-duration event.
        this.onFinished.run();
    }

    @Override
    public final void onPrepareTask() {
        MainActivity mainActivity = this.mainActivity;
        // Without a MainActivity, activity keeps its earlier value, which may be null when
        // onStart passes it to buildBaseParams.
        if (mainActivity != null) {
            this.activity = mainActivity;
        }
    }
}
