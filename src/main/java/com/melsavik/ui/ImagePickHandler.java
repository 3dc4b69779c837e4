package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives two kinds of callback for the host fragment: a relayed fragment result and the Boolean
 * outcome of the RECORD_AUDIO permission request.
 */
public final class ImagePickHandler implements FragmentResultListener, ResultCallback2 {
    public final AttachmentFragment host;

    public ImagePickHandler(AttachmentFragment attachmentFragment) {
        this.host = attachmentFragment;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        Intent intent = WindowUtils.getResultIntent(bundle);
        // 79 is the request code under which the host handles this relayed result. A missing
        // ResultCode is read as 0.
        this.host.onActivityResult(79, bundle.getInt("ResultCode"), intent);
    }

    @Override
    public final void onConfirmed(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        AttachmentFragment attachmentFragment = this.host;
        AttachmentFragment attachmentFragment2 = attachmentFragment.fragment;
        if (booleanValue) {
            FileAttachHelper.recordAudio(attachmentFragment2);
            return;
        }
        // A denial for which no rationale may be shown leaves the settings screen as the only
        // route.
        if (!attachmentFragment.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
            NetworkUtils.showPermissionSettingsDialog(attachmentFragment.resourceContext, attachmentFragment2);
        }
    }
}
