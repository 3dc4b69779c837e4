package com.melsavik.ui;

import android.Manifest;

import java.util.Map;

/**
 * The student files screen's camera and microphone permission answer: both granted records the video;
 * a refusal the system will no longer explain opens the app's permission settings.
 */
public final class ContentResultCallback implements ResultCallback2 {
    public final StudentFilesFragment fragment;

    public ContentResultCallback(StudentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirmed(Object result) {
        Map grants = (Map) result;
        if (Boolean.TRUE.equals(grants.get(Manifest.permission.CAMERA))
                && Boolean.TRUE.equals(grants.get(Manifest.permission.RECORD_AUDIO))) {
            fragment.recordVideo();
        } else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                || !fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            NetworkUtils.showPermissionSettingsDialog(fragment.context, fragment);
        }
    }
}
