package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * Forwards a fragment result and the audio permission result to RelatedFilesFragment.
 */
public final class PermissionResultListener implements h6, mt0 {

    public final RelatedFilesFragment host;

    public PermissionResultListener(RelatedFilesFragment host) {
        this.host = host;
    }

    @Override
    public void H(Bundle args, String id) {
        Intent intent = b01.f(args);
        // Bundle.getInt returns 0 when "ResultCode" is absent.
        int resultCode = args.getInt("ResultCode");

        host.C(79, resultCode, intent);
    }

    @Override
    public void d(Object payload) {
        // The payload must be a non-null Boolean; a null here throws NullPointerException on
        // unboxing.
        boolean hasRecordAudioPermission = (Boolean) payload;

        RelatedFilesFragment host = this.host;
        RelatedFilesFragment hostFragment = host.fragment;

        // When permission is granted, audio recording starts from the host's fragment.
        if (hasRecordAudioPermission) {
            FileAttachHelper.recordAudio(hostFragment);
        } else {
            if (!host.Z("android.permission.RECORD_AUDIO")) {
                RequestContext.onPermissionDenied(host.context, hostFragment);
            }
        }
    }
}
