package com.melsavik.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.appcompat.view.menu.MenuBuilder;

import com.melsavik.additio.R;

/**
 * Base of the app's activities: an AppCompat activity that shows one progress indicator at a time
 * while a task (log-in, sign-up, subscription, account sync) works, and hides it when it ends.
 * The theme gives the window the platform action bar, which the screens drive through getActionBar(). AppCompat's
 * window callback refuses any options menu that is not AppCompat's own, so the platform bar's menu is passed straight
 * to the activity (its onCreateOptionsMenu and menu providers), and invalidating the options menu rebuilds that menu.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setCallback(new WindowCallbackWrapper(window.getCallback()) {
            @Override
            public boolean onCreatePanelMenu(int featureId, Menu menu) {
                return menu instanceof MenuBuilder ? super.onCreatePanelMenu(featureId, menu)
                        : BaseActivity.this.onCreatePanelMenu(featureId, menu);
            }

            @Override
            public boolean onPreparePanel(int featureId, View view, Menu menu) {
                return menu instanceof MenuBuilder ? super.onPreparePanel(featureId, view, menu)
                        : BaseActivity.this.onPreparePanel(featureId, view, menu);
            }
        });
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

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
