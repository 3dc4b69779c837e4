/*
 * Passes an activity result held in a Bundle on to a router. It pulls the Intent out with
 * WindowUtils.extractIntent, reads the integer under "ResultCode", and hands both to the router of
 * the presenter reached through fragment.third cast to ViewActionListener. The mode fixed at
 * construction picks the request code, 25 for mode 0.
 */
package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;

public final class ActivityResultForwarder3 implements ResultListener3 {

    public final byte mode;
    public final DialogClickHandler2 fragment;

    public ActivityResultForwarder3(DialogClickHandler2 fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Bundle bundle, String s) {
        switch (mode) {
            case 0:
                Intent intent = WindowUtils.extractIntent(bundle);
                ((ViewActionListener) fragment.third).presenter.router.dispatchResult(25,
                                                                                      bundle.getInt("ResultCode"), intent);
                break;
            // Every mode other than 0, negative bytes included, dispatches with request code 57.
            default:
                Intent urlIntent =
                        WindowUtils.extractIntent(bundle);
                ((ViewActionListener) fragment.third).presenter.router.dispatchResult(57,
                                                                                      bundle.getInt("ResultCode"), urlIntent);
                break;

        }
    }
}
