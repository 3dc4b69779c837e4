package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

/**
 * Results for the group screens. As a fragment result listener it hands the dialog's bundle to the
 * screen's onActivityResult under the request code that handles it: kind 0 work groups (87, refresh),
 * 2 share structure (102, the code), 3 group editor (1), 4 folder selector of a file (147), 5 Edvoice (also the event dialog)
 * send (122), 28 the groups list's new group (1). Kind 1 answers the group screen's video capture: the
 * recorded video is imported as a file.
 */
public final class GroupResultListener implements FragmentResultListener, ResultCallback2 {
    public final Object target;
    public final byte kind;

    public GroupResultListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        int requestCode;
        switch (kind) {
            case 0:
                requestCode = 87;
                break;
            case 2:
                requestCode = 102;
                break;
            case 3:
                requestCode = 1;
                break;
            case 4:
                requestCode = 147;
                break;
            case 5:
                requestCode = 122;
                break;
            case 28: {
                Fragment groups = (Fragment) ((ClickAction) ((ActionMenuListener) target).target).target;
                groups.onActivityResult(1, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
                return;
            }
            default:
                throw new IllegalStateException("GroupResultListener kind " + kind + " has no fragment result");
        }
        ((Fragment) target).onActivityResult(requestCode, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
    }

    @Override
    public final void onConfirmed(Object result) {
        GroupDetailsFragment fragment = (GroupDetailsFragment) target;
        if (((Boolean) result).booleanValue() && fragment.videoUri != null) {
            FileAttachHelper.importFile(fragment.context, fragment, fragment.videoUri);
        }
    }
}
