package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * The file storage dialog's result (RequestKeyFileStorage, with the new files directory under
 * "SETTINGS_FILE_DIRECTORY_HAS_CHANGED") handed to the settings screen's onActivityResult as
 * request code 80, which offers to move the old files and reloads the settings.
 */
public final class FileStorageResultListener implements FragmentResultListener {
    public final SettingsFragment fragment;

    public FileStorageResultListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        this.fragment.onActivityResult(80, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
    }
}
