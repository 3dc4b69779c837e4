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

    /**
     * The magic box value's context menu (CopyClickListener): kind 9, the comment, answered to the menu's screen
     * (AppState) as 3 (the panel is only refreshed). The menu's other dialogs answer through the first-commit
     * EditTextResultListener (7 the open value input of "add mark": 26, as the panel's DragHost 8; 8 the icon picker of
     * "add icon": 29, an icon beside the value) and ChildRowTag (7 the icon picker of "add mark" for an icon mark type:
     * 26, the icon is the mark, as DialogResultDispatcher 25 answers the panel's tap; 9 the attached files: 78, the
     * value with its file relations replaces the box's).
     */
    public MagicBoxResultListener(byte kind) {
        this(null, kind);
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        if (this.target == null) {
            int menuRequestCode;
            switch (this.kind) {
                case 9:
                    menuRequestCode = 3;
                    break;
                default:
                    throw new IllegalStateException("MagicBoxResultListener menu kind " + this.kind + " has no request code");
            }
            AppState.dispatchResult(menuRequestCode, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
            return;
        }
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
