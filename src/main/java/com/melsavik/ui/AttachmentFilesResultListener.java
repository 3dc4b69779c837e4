package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * The attachment screen's file picker (FileListFragment, "RequestKeyMagicBoxFileList") answered:
 * kind 0 hands it to the screen as its result 78 (the "selectedFiles" become attachments).
 */
public final class AttachmentFilesResultListener implements FragmentResultListener {
    public final AttachmentFragment fragment;
    public final byte kind;

    public AttachmentFilesResultListener(AttachmentFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        fragment.onActivityResult(78, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
    }
}
