package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.melsavik.activity.MainActivity;

/**
 * Fragment result listener chosen by kind; target is the object the kind's branch works on.
 * Kind 27: MainActivity's log-in from the drawer (LoginDialog under "RequestKeyLogin"); the result
 * goes to onActivityResult with request code 68, as DragHost kind 10 does for the same dialog.
 */
public final class CallbackListener implements FragmentResultListener {
    public final Object target;
    public final byte kind;

    public CallbackListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (this.kind) {
            case 27:
                ((MainActivity) this.target).onActivityResult(68, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            default:
                throw new IllegalStateException("CallbackListener kind " + this.kind + " has no fragment result branch");
        }
    }
}
