package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * The related-files menu's link dialog (GroupColorDialogFragment, "RequestKeyFileList") answered:
 * kind 0 hands it to the screen as its result 78 (after RESULT_OK the files are loaded again).
 */
public final class RelatedFilesResultListener implements FragmentResultListener {
    public final RelatedFilesFragment fragment;
    public final byte kind;

    public RelatedFilesResultListener(RelatedFilesFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        fragment.onActivityResult(78, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
    }
}
