package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * A group screen dialog's fragment result handed to GroupDetailsFragment.onActivityResult under the
 * request code that handles it (as GroupResultListener): kind 4 the files linked from the file list
 * (77, RESULT_OK reloads the resources), 5 the copied structure (43, "Group" reloads the group),
 * 6 the share group dialog (118, "ShareNotPermission" when the user lost the share).
 */
public final class CopyStructureResultListener implements FragmentResultListener {
    public final GroupDetailsFragment fragment;
    public final byte kind;

    public CopyStructureResultListener(GroupDetailsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        int requestCode;
        switch (this.kind) {
            case 4:
                requestCode = 77;
                break;
            case 5:
                requestCode = 43;
                break;
            case 6:
                requestCode = 118;
                break;
            default:
                throw new IllegalStateException("CopyStructureResultListener kind " + this.kind + " has no request code");
        }
        this.fragment.onActivityResult(requestCode, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
    }
}
