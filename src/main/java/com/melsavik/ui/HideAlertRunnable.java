package com.melsavik.ui;

import android.os.Handler;
import android.view.View;

/**
 * Hides the activity's alert banner (R.id.fl_alert) that GroupDetailsFragment.showAlert shows; it
 * posts this on its handler to run five seconds later. Kind 0 is the only one in use.
 */
public final class HideAlertRunnable implements Runnable {

    public final View alert;
    public final Handler handler;
    public final byte kind;

    public HideAlertRunnable(View alert, Handler handler, byte kind) {
        this.alert = alert;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        alert.setVisibility(View.GONE);
        handler.removeCallbacks(this);
    }
}
