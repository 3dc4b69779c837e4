package com.melsavik.ui;

import android.Manifest;

/**
 * The student photo dialog's camera permission answer (its picture launcher): granted takes the photo, as
 * the dialog's camera button does when the permission is already there; a refusal the system will no longer
 * explain opens the app's permission settings.
 */
public final class StudentPhotoPermissionCallback implements ResultCallback2 {
    public final StudentPhotoDialog dialog;

    public StudentPhotoPermissionCallback(StudentPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmed(Object result) {
        if (((Boolean) result).booleanValue()) {
            dialog.photoPath = FileAttachHelper.capturePhoto(dialog.activity, dialog);
        } else if (!dialog.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            NetworkUtils.showPermissionSettingsDialog(dialog.activity, dialog);
        }
    }
}
