package com.melsavik.ui;

import android.Manifest;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * The group screen's answers: kind 1 the microphone permission (granted: record audio; a refusal the
 * system will no longer explain opens the app's permission settings); kind 3 the student import
 * dialog's result ("RequestKeyStudentImport": its bundle carries the group, as request 43 expects).
 */
public final class ResultListenerUnit implements ResultCallback2, FragmentResultListener {
    public final GroupDetailsFragment fragment;
    public final byte kind;

    public ResultListenerUnit(GroupDetailsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onConfirmed(Object result) {
        if (((Boolean) result).booleanValue()) {
            FileAttachHelper.recordAudio(fragment);
        } else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            NetworkUtils.showPermissionSettingsDialog(fragment.context, fragment);
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        fragment.onActivityResult(43, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
    }
}
