package com.melsavik.ui;

import android.Manifest;

/**
 * The related files screen's microphone permission answer: granted starts the audio recording; a
 * refusal the system will no longer explain opens the app's permission settings.
 */
public final class OpenFileResultHandler implements ResultCallback2 {
    public final RelatedFilesFragment fragment;

    public OpenFileResultHandler(RelatedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirmed(Object result) {
        if (((Boolean) result).booleanValue()) {
            FileAttachHelper.recordAudio(fragment);
        } else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            NetworkUtils.showPermissionSettingsDialog(fragment.context, fragment);
        }
    }
}
