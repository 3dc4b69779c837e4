package com.melsavik.ui;

import android.Manifest;

import java.util.Map;

/**
 * The magic box attachment screen's permission answers: kind 1 the camera (granted: take the photo),
 * kind 2 camera and microphone (both granted: record the video). A refusal the system will no longer
 * explain opens the app's permission settings.
 */
public final class PickResultHandler implements ResultCallback2 {
    public final AttachmentFragment fragment;
    public final byte kind;

    public PickResultHandler(AttachmentFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onConfirmed(Object result) {
        switch (kind) {
            case 1:
                if (((Boolean) result).booleanValue()) {
                    fragment.photoPath = FileAttachHelper.capturePhoto(fragment.resourceContext, fragment);
                } else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    NetworkUtils.showPermissionSettingsDialog(fragment.resourceContext, fragment);
                }
                return;
            default:
                Map grants = (Map) result;
                if (Boolean.TRUE.equals(grants.get(Manifest.permission.CAMERA))
                        && Boolean.TRUE.equals(grants.get(Manifest.permission.RECORD_AUDIO))) {
                    fragment.startVideoCapture();
                } else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                        || !fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    NetworkUtils.showPermissionSettingsDialog(fragment.resourceContext, fragment);
                }
                return;
        }
    }
}
