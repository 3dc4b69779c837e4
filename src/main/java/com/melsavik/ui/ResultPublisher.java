package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * Hands a dialog's result to the fragment manager it was shown on, where the screen that opened it
 * listens under the request key (TabSettingsDialogFragment.getResultHost: "RequestKeyTab").
 */
public final class ResultPublisher {
    public final FragmentManager manager;

    public ResultPublisher(FragmentManager manager) {
        this.manager = manager;
    }

    /** The result goes to the listener registered for requestKey (kept until one registers). */
    public void publishResult(Bundle result, String requestKey) {
        manager.setFragmentResult(requestKey, result);
    }
}
