package com.melsavik.ui;

import android.Manifest;

/**
 * The magic box attachment screen's microphone permission answer: granted starts the audio recording;
 * a refusal the system will no longer explain opens the app's permission settings.
 */
public final class ImagePickHandler implements ResultCallback2 {
    public final AttachmentFragment fragment;

    public ImagePickHandler(AttachmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirmed(Object result) {
        if (((Boolean) result).booleanValue()) {
            FileAttachHelper.recordAudio(fragment);
        } else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            NetworkUtils.showPermissionSettingsDialog(fragment.resourceContext, fragment);
        }
    }
}
