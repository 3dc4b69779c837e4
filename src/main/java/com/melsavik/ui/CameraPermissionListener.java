package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;

/**
 * Serves two roles: it forwards a fragment result into the owning fragment's onActivityResult, and
 * it reacts to the outcome of the camera permission request.
 */
public final class CameraPermissionListener implements FragmentResultListener, ResultCallback2 {
    public final StudentFilesFragment fragment;

    public CameraPermissionListener(StudentFilesFragment studentFilesFragment) {
        this.fragment = studentFilesFragment;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        Intent intent = WindowUtils.intentFromBundle(bundle);
        // Request code 79 is passed unchanged, so the fragment has to handle 79 as the camera or
        // file result.
        this.fragment.onActivityResult(79, bundle.getInt("ResultCode"), intent);
    }

    @Override
    public final void onConfirmed(Object obj) {
        StudentFilesFragment studentFilesFragment = this.fragment;
        androidx.fragment.app.Fragment owner = studentFilesFragment;
        // A denied permission opens the settings prompt only when the system will no longer show a
        // rationale; otherwise it returns silently.
        if (!((Boolean) obj).booleanValue()) {
            if (!studentFilesFragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                NetworkUtils.showPermissionSettingsDialog(studentFilesFragment.context, owner);
                return;
            }
            return;
        }
        // The photo path is kept on the fragment and also copied to a StudentDialogFragment parent, so
        // either one can find the file once the camera returns.
        studentFilesFragment.photoPath = FileAttachHelper.capturePhoto(studentFilesFragment.context, owner.getParentFragment());
        androidx.fragment.app.Fragment baseFragment = owner.getParentFragment();
        // An exact class match is used, so subclasses of StudentDialogFragment do not receive the
        // path.
        if (baseFragment != null && baseFragment.getClass().equals(StudentDialogFragment.class)) {
            ((StudentDialogFragment) owner.getParentFragment()).photoPath = studentFilesFragment.photoPath;
        }
    }
}
