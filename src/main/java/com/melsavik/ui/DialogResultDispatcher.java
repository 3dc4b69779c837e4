package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * The Magic Box panel's icon picker answer (GestureListener 2 on a tap of an icon mark type's box, kind 25): the
 * picked icon (its "MarkType" and "IconIndex") goes to the panel's fragment as request 26, where MagicBoxFragment2
 * sets the box's value to that icon's mark.
 */
public final class DialogResultDispatcher implements ResultListener3 {
    public final byte kind;
    public final GestureListener listener;

    public DialogResultDispatcher(GestureListener gestureListener, byte b) {
        this.kind = b;
        this.listener = gestureListener;
    }

    @Override
    public final void onResult(Bundle bundle, String str) {
        // Both kinds forward the same way. target must be a SlidingLayout, which receives request
        // code 26 and the bundle's "ResultCode". That code reads as 0 when absent.
        int i = this.kind;
        GestureListener gestureListener = this.listener;
        switch (i) {
            case 0:
                Intent intent = WindowUtils.getResultIntent(bundle);
                SlidingLayout slidingLayout = (SlidingLayout) gestureListener.target;
                slidingLayout.fragment.onActivityResult(26, bundle.getInt("ResultCode"), intent);
                return;
            default:
                Intent intent2 = WindowUtils.getResultIntent(bundle);
                SlidingLayout slidingLayout2 = (SlidingLayout) gestureListener.target;
                slidingLayout2.fragment.onActivityResult(26, bundle.getInt("ResultCode"), intent2);
                return;
        }
    }
}
