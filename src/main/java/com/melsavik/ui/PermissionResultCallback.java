/*
 * Handles the outcome of a permission request for the fragment in host, choosing the branch by
 * requestType. Type 0 receives a single Boolean for the camera permission. On a grant it starts a
 * photo capture; on a denial it offers the settings dialog. Any other type receives a map of
 * permission results and starts video capture only when both the camera and microphone entries are
 * true. The settings dialog appears only when Android will no longer show a rationale for a denied
 * permission.
 */
package com.melsavik.ui;

import android.Manifest;

import java.util.Map;

public final class PermissionResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final FilesFragment host;

    /**
     * 0 means a single-permission result (the Boolean branch). Every other value is treated as a
     * multiple-permission map.
     */
    public final byte requestType;

    public PermissionResultCallback(FilesFragment host, byte requestType) {
        this.requestType = requestType;
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (requestType) {
            case 0: {
                // Unboxing assumes the launcher's contract delivers a Boolean. A map result here
                // would fail the cast.
                boolean isGranted = (Boolean) o;
                FilesFragment self = host.self;

                if (isGranted) {
                    host.searchText = FileAttachHelper.capturePhoto(host.appContext, self);
                } else if (!host.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    NetworkUtils.showPermissionSettingsDialog(host.appContext, self);
                }

                return;
            }
            default: {
                Map<String,Boolean> result = (Map<String,Boolean>) o;
                // A permission missing from the map counts as denied. Example: a map holding only
                // CAMERA=true gives isVideoAllowed FALSE, so the else branch runs.
                Boolean isCameraAllowed = result.getOrDefault(Manifest.permission.CAMERA, Boolean.FALSE);
                Boolean isVideoAllowed = result.getOrDefault(Manifest.permission.RECORD_AUDIO, Boolean.FALSE);

                if (Boolean.TRUE.equals(isCameraAllowed) && Boolean.TRUE.equals(isVideoAllowed)) {
                    host.startVideoCapture();
                } else {
                    boolean cameraAllowed = host.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                    boolean videoAllowed = host.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);

                    // The names are misleading: these flags hold whether a rationale may still be
                    // shown. The dialog opens if either permission can no longer be requested
                    // in-app.
                    if (!cameraAllowed || !videoAllowed) {
                        NetworkUtils.showPermissionSettingsDialog(host.appContext, host.self);
                    }
                }
            }
        }
    }
}
