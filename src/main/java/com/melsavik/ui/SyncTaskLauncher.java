/*
 * Fetches onboarding data for the main activity through the SyncClient API and stores it in the
 * activity's prefsManager. onPrepareTask shows a progress dialog unless the launcher is silent.
 * start records 0 in state on success or -1 on any exception, and onStart reads that state to
 * schedule a DataLoadTask or dismiss the dialog.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.synchronization.SyncClient;

public final class SyncTaskLauncher extends AbstractAndroidBackend {
    public int state;
    public final MainActivity activity;
    public final boolean silent;

    public SyncTaskLauncher(final MainActivity activity, final boolean silent) {
        super((byte) 0);
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public final void start() {
        final MainActivity activity = this.activity;
        try {
            final AppFlags licenseManager = activity.prefsManager;
            licenseManager.getClass();
            final Object instance = SyncClient.INSTANCE;
            licenseManager.storeOnboardingData(
                    SyncClient.getApi().getOnboardingData("userExt,userExt.onboardingStages,userExt.onboardingSubjects,country,region"));
            this.state = 0;
        }
        catch (final Exception ex) {
            this.state = -1;
            // Only a non-silent run retries, and it does so once with a silent launcher, so a
            // failing retry schedules nothing further.
            if (!this.silent) {
                new SyncTaskLauncher(activity, true).scheduleTask();
            }
        }
    }

    @Override
    public final void onStart() {
        if (this.state == 0) {
            final MainActivity activity = this.activity;
            // On success, with stale sync data and extraFlag2 unset, the data load is scheduled
            // and the progress dialog is left showing.
            if (activity.isSyncStale() && !activity.extraFlag2) {
                new DataLoadTask(activity, (byte) 1).scheduleTask();
                return;
            }
            DialogUtils.dismissDialogSafely(activity.progressDialog);
        }
        else {
            final MainActivity activity2 = this.activity;
            DialogUtils.dismissDialogSafely(activity2.progressDialog);
            activity2.extraFlag2 = false;
        }
    }

    @Override
    public final void onPrepareTask() {
        if (!this.silent) {
            final MainActivity mainActivity = this.activity;
            mainActivity.progressDialog = new ProgressDialog(mainActivity.activity, R.style.ProgressDialog);
            mainActivity.progressDialog.setMessage(mainActivity.appCommons.getString(R.string.loading));
            mainActivity.progressDialog.show();
        }
    }
}
