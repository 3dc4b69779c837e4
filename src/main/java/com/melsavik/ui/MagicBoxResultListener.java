package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * The magic box dialogs' results handed to the panel's fragment (MagicBoxFragment2) as
 * onActivityResult with the request code it reads each dialog's extras under. Kind names the
 * dialog opened from a tap on the grid's sliding panel (GestureListener 2; target is that
 * listener): 0 the mark type picker (26, "MarkTypeValue"), 1 the rubric grid (78, the whole
 * "MagicBoxColumnValue"), 8 the open value input (30, "value"), 25 the icon picker (29,
 * "IconIndex"/"IconName").
 */
public final class MagicBoxResultListener implements FragmentResultListener {
    public final Object target;
    public final byte kind;

    public MagicBoxResultListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        int requestCode;
        switch (this.kind) {
            case 0:
                requestCode = 26;
                break;
            case 1:
                requestCode = 78;
                break;
            case 8:
                requestCode = 30;
                break;
            case 25:
                requestCode = 29;
                break;
            default:
                throw new IllegalStateException("MagicBoxResultListener kind " + this.kind + " has no request code");
        }
        SlidingLayout panel = (SlidingLayout) ((GestureListener) this.target).target;
        panel.fragment.onActivityResult(requestCode, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
    }
}
