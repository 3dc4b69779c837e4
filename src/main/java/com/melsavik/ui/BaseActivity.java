package com.melsavik.ui;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.melsavik.additio.R;

/**
 * Base of the app's activities: an AppCompat activity that shows one progress indicator at a time
 * while a task (log-in, sign-up, subscription, account sync) works, and hides it when it ends.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progress;

    /** A waiting indicator the user can't dismiss; a second call while it shows does nothing. */
    public void showProgress() {
        if (isFinishing() || isDestroyed() || (progress != null && progress.isShowing())) {
            return;
        }
        progress = new ProgressDialog(this, R.style.ProgressDialog);
        progress.setMessage(getString(R.string.loading));
        progress.setCancelable(false);
        progress.show();
    }

    public void hideProgress() {
        if (progress != null && progress.isShowing() && !isDestroyed()) {
            progress.dismiss();
        }
        progress = null;
    }

    public void dismissProgress() {
        hideProgress();
    }

    public void showWaitDialog() {
        showProgress();
    }

    public void dismissWaitDialog() {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
