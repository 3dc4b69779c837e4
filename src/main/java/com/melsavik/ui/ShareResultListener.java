package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * The group screen's toolbar dialogs' fragment results handed to GroupDetailsFragment.onActivityResult
 * under the request code that handles each (as GroupResultListener): kind 0 the sort dialog (28,
 * "TabsSorted"...), 2 the school info notice (117, then the structure is shared), 5 the imported
 * structure (103, "SharedStructure").
 */
public final class ShareResultListener implements FragmentResultListener {
    public final GroupDetailsFragment fragment;
    public final byte kind;

    public ShareResultListener(GroupDetailsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        int requestCode;
        switch (this.kind) {
            case 0:
                requestCode = 28;
                break;
            case 2:
                requestCode = 117;
                break;
            case 5:
                requestCode = 103;
                break;
            default:
                throw new IllegalStateException("ShareResultListener kind " + this.kind + " has no request code");
        }
        this.fragment.onActivityResult(requestCode, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
    }
}
