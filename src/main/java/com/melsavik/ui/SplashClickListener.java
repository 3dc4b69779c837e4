package com.melsavik.ui;

import android.app.Activity;
import android.view.View;

import com.melsavik.activity.SplashActivity;

/**
 * Taps on the splash screen's message. Kind 0 is the security block: a tap closes the app.
 * Kind 1 is the small-screen or sample-group notice, which holds the automatic start: a tap goes
 * on to the log-in screen as the scheduled start would.
 */
public final class SplashClickListener implements View.OnClickListener {

    public final SplashFragment fragment;
    public final byte kind;

    public SplashClickListener(SplashFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (kind == 0) {
            activity.finishAffinity();
        } else {
            new UiTask((SplashActivity) activity, (byte) 2).run();
        }
    }
}
