package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * A picker's fragment result handed back to the screen that opened it, as that screen's
 * onActivityResult with the request code it handles for the picker (as FormulaResultListener);
 * kind names the opener, and so the type target is cast to:
 * 10/11 the event dialog's start date (33) and alarm spinner (60) (ActionClickListener7 2/5),
 * 19 the group's seating plan, whose result carries the "refresh" flag (87) (ButtonScrollTask 17),
 * 25/26 the lessons dialog's day (53) and repetition (54) spinners (PickerClickListener 0/3).
 */
public final class CallBatch implements FragmentResultListener {
    public final Object target;
    public final byte kind;

    public CallBatch(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        Intent intent = BundleUtils.toIntent(bundle);
        int resultCode = bundle.getInt("ResultCode");
        switch (this.kind) {
            case 10:
                ((ActionClickListener7) this.target).host.onActivityResult(33, resultCode, intent);
                return;
            case 11:
                ((ActionClickListener7) this.target).host.onActivityResult(60, resultCode, intent);
                return;
            case 19:
                ((TabMenuController) ((ActionRunnable3) ((ButtonScrollTask) this.target).owner).target).fragment
                        .onActivityResult(87, resultCode, intent);
                return;
            case 25:
                ((PickerClickListener) this.target).host.onActivityResult(53, resultCode, intent);
                return;
            case 26:
                ((PickerClickListener) this.target).host.onActivityResult(54, resultCode, intent);
                return;
            default:
                throw new IllegalStateException("CallBatch kind " + this.kind + " has no opener");
        }
    }
}
