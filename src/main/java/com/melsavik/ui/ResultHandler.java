package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;

public final class ResultHandler implements FragmentResultListener, ResultCallback2 {
    public final byte actionType;
    public final SeatingPlanDialogFragment host;
    /** The group screen whose camera permissions this answers (kind 0 camera, 1 camera and microphone). */
    public final GroupDetailsFragment fragment;

    public ResultHandler(SeatingPlanDialogFragment seatingPlanDialogFragment, byte b) {
        this.actionType = b;
        this.host = seatingPlanDialogFragment;
        this.fragment = null;
    }

    public ResultHandler(GroupDetailsFragment groupDetailsFragment, byte b) {
        this.actionType = b;
        this.host = null;
        this.fragment = groupDetailsFragment;
    }

    @Override
    public final void onConfirmed(Object result) {
        if (this.actionType == 0) {
            if (((Boolean) result).booleanValue()) {
                this.fragment.cameraImagePath = FileAttachHelper.capturePhoto(this.fragment.context, this.fragment);
            } else if (!this.fragment.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                NetworkUtils.showPermissionSettingsDialog(this.fragment.context, this.fragment);
            }
            return;
        }
        java.util.Map grants = (java.util.Map) result;
        if (Boolean.TRUE.equals(grants.get(android.Manifest.permission.CAMERA))
                && Boolean.TRUE.equals(grants.get(android.Manifest.permission.RECORD_AUDIO))) {
            this.fragment.startVideoCapture();
        } else if (!this.fragment.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)
                || !this.fragment.shouldShowRequestPermissionRationale(android.Manifest.permission.RECORD_AUDIO)) {
            NetworkUtils.showPermissionSettingsDialog(this.fragment.context, this.fragment);
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // Both action types do the same thing. They forward request code 26, the bundle's
        // "ResultCode" (0 if absent) and the extracted intent.
        switch (this.actionType) {
            case 0:
                Intent intent = WindowUtils.extractIntent(bundle);
                this.host.onActivityResult(26, bundle.getInt("ResultCode"), intent);
                break;
            default:
                Intent intent2 = WindowUtils.extractIntent(bundle);
                this.host.onActivityResult(26, bundle.getInt("ResultCode"), intent2);
                break;
        }
    }
}
