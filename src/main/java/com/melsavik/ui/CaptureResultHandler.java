package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;

/**
 * Forwards results to {@link RelatedFilesFragment}.
 *
 * <p>Kind 0 delivers a bundled result with request code 78, any other kind with request code 147.
 * As RelatedFilesFragment's video capture callback (kind 1), a positive boolean result attaches the pending
 * video URI, if there is one.
 */
public final class CaptureResultHandler implements FragmentResultListener, ResultCallback2 {

    public final byte kind;
    public final RelatedFilesFragment fragment;

    public CaptureResultHandler(RelatedFilesFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String key, Bundle data) {
        switch (kind) {
            default: {
                Intent intent = BundleUtils.resultIntent(data);
                // The result code travels inside the bundle; a missing key reads as 0.
                fragment.onActivityResult(147, data.getInt("ResultCode"), intent);
                break;
            }
            case 0: {
                Intent intent = BundleUtils.resultIntent(data);
                fragment.onActivityResult(78, data.getInt("ResultCode"), intent);
                break;
            }
        }
    }

    @Override
    public void onConfirmed(Object result) {
        // Throws if result is null or not a Boolean.
        if (!(Boolean) result) return;

        // Without a pending video there is nothing to attach.
        if (fragment.videoUri != null) {
            FileAttachHelper.importFile(
                    fragment.context,
                    fragment.fragment,
                    fragment.videoUri
            );
        }
    }
}
