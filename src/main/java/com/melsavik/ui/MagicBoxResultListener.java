package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * The magic box dialogs' results handed to the panel's fragment (MagicBoxFragment2) as
 * onActivityResult with the request code it reads each dialog's extras under. Kind names the
 * dialog opened from a tap on the grid's sliding panel (GestureListener 2; target is that
 * listener): 0 the mark type picker (26, "MarkTypeValue"), 1 the rubric grid (78, the whole
 * "MagicBoxColumnValue"). The open value input answers through DragHost 8 (26, "value" or
 * "numericValue" by the mark type), the icon picker through DialogResultDispatcher 25 (26,
 * "MarkType"/"IconIndex").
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
            default:
                throw new IllegalStateException("MagicBoxResultListener kind " + this.kind + " has no request code");
        }
        SlidingLayout panel = (SlidingLayout) ((GestureListener) this.target).target;
        panel.fragment.onActivityResult(requestCode, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
    }
}
