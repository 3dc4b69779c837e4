/*
 * Routes two callbacks to the owning NoteFilesFragment. A fragment result is unpacked into an
 * intent and its "ResultCode" int, then replayed as activity result 147. A permission answer
 * starts audio recording when it is granted.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;

public final class AudioPermissionListener implements ResultCallback2, FragmentResultListener {
    public final NoteFilesFragment owner;

    public AudioPermissionListener(NoteFilesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        Intent data = BundleUtils.intentFromBundle(result);
        int resultCode = result.getInt("ResultCode");
        owner.onActivityResult(147, resultCode, data);
    }

    @Override
    public void onConfirmed(Object arg) {
        if ((Boolean) arg) {
            FileAttachHelper.recordAudio(owner.self);
        } else if (!owner.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
            NetworkUtils.showPermissionSettingsDialog(owner.context, owner.self);
        }
    }
}
