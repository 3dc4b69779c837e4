package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * Forwards a fragment result and the audio permission result to RelatedFilesFragment.
 */
public final class OpenFileResultHandler implements androidx.fragment.app.FragmentResultListener, androidx.activity.result.ActivityResultCallback {

    public final RelatedFilesFragment host;

    public OpenFileResultHandler(RelatedFilesFragment host) {
        this.host = host;
    }

    @Override
    public void onFragmentResult(String id, Bundle args) {
        Intent intent = BundleUtils.extractIntent(args);
        // Bundle.getInt returns 0 when "ResultCode" is absent.
        int resultCode = args.getInt("ResultCode");

        host.onActivityResult(79, resultCode, intent);
    }

    @Override
    public void onActivityResult(Object payload) {
        // The payload must be a non-null Boolean; a null here throws NullPointerException on
        // unboxing.
        boolean hasRecordAudioPermission = (Boolean) payload;

        RelatedFilesFragment host = this.host;
        RelatedFilesFragment hostFragment = host.fragment;

        // When permission is granted, audio recording starts from the host's fragment.
        if (hasRecordAudioPermission) {
            FileAttachHelper.recordAudio(hostFragment);
        } else {
            if (!host.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                NetworkUtils.showPermissionSettingsDialog(host.context, hostFragment);
            }
        }
    }
}
