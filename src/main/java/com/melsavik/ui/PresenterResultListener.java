package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;

/**
 * Forwards a fragment result to the presenter's fragment as an activity result. ResultCode is read
 * with getInt, so a bundle without it forwards 0. ViewActionListener's tab add button: kind 0 the standards
 * group dialog of a standards tab (124), kind 1 a new column's settings (3).
 */
public final class PresenterResultListener implements FragmentResultListener {
    public final byte kind;

    public final ViewActionListener listener;

    public PresenterResultListener(ViewActionListener listener, byte kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        byte b = this.kind;
        ViewActionListener listener = this.listener;
        // kind selects the request code forwarded to the presenter's fragment
        switch (b) {
            case 0: {
                Intent intent = BundleUtils.extractIntent(bundle);
                listener.presenter.host.onActivityResult(124, bundle.getInt("ResultCode"), intent);
                break;
            }
            // Every kind other than 0 lands here.
            default: {
                Intent intent = BundleUtils.extractIntent(bundle);
                listener.presenter.host.onActivityResult(3, bundle.getInt("ResultCode"), intent);
                break;
            }
        }
    }
}
