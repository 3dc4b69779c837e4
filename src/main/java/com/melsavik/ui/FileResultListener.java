package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

/**
 * The file menu's dialogs (rename: request 79, folder selector: request 147) answered: the bundle's
 * "ResultCode" and intent are handed to the file screen's onActivityResult under that request code.
 */
public final class FileResultListener implements FragmentResultListener {
    public final Fragment host;
    public final int requestCode;

    public FileResultListener(Fragment host, int requestCode) {
        this.host = host;
        this.requestCode = requestCode;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        host.onActivityResult(requestCode, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
    }
}
