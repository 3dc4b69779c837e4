package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * Callback for fragment results and permission results, chosen by mode: AttachmentFragment's camera
 * permission answers (mode 1 the photo, mode 2 the video with the microphone).
 */
public final class PickResultHandler implements ResultListener3, ResultCallback2 {

    public final byte mode;
    public final AttachmentFragment fragment;

    public PickResultHandler(AttachmentFragment fragment, byte mode){
        this.mode=mode;
        this.fragment=fragment;
    }
    @Override
    public void onResult(Bundle result, String info) {
        Intent data= BundleUtils.getIntent(result);
        int resultCode= result.getInt("ResultCode");
        // Forwards the fragment result as activity request code 78.
        fragment.onActivityResult(78,resultCode,data);
    }
    @Override
    public void onConfirmed(Object result) {
        switch (mode){
            // Any mode other than 1 handles the camera and audio permission result; video capture
            // starts only when both are granted.
            default:
                Map<String, Boolean> permissions = (Map<String, Boolean>) result;
                Boolean camera= permissions.getOrDefault("android.permission.CAMERA", false);
                Boolean audio= permissions.getOrDefault("android.permission.RECORD_AUDIO", false);
                if (Boolean.TRUE.equals(camera) && Boolean.TRUE.equals(audio))
                    fragment.startVideoCapture();
                else{
                    // If the request result did not grant both, the settings notice is shown
                    // unless the system would still ask for both (rationale check).
                    camera=fragment.shouldShowRequestPermissionRationale("android.permission.CAMERA");
                    audio=fragment.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO");
                    if (!(camera && audio))
                        NetworkUtils.showPermissionSettingsDialog(fragment.resourceContext, fragment.fragment);
                }
                break;
            case 1:
                // Mode 1 receives a single boolean result.
                boolean fileSelected= (boolean) result;
                if (fileSelected) {
                    fragment.photoPath=FileAttachHelper.capturePhoto(fragment.resourceContext, fragment.fragment);
                }else
                    NetworkUtils.showPermissionSettingsDialog(fragment.resourceContext, fragment.fragment);
                break;
        }
    }
}
