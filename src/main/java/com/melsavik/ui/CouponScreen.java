package com.melsavik.ui;

import android.widget.Button;
import android.widget.EditText;

import com.melsavik.additio.R;
import com.melsavik.synchronization.dto.SubscriptionCoupon;

/**
 * Callback chosen by kind; target is what the kind's branch works on.
 * Kind 23: the register form's coupon check (CouponValidationTask): an accepted coupon is kept for
 * the sign-up and its field is locked; a refused one is reported with the server's message.
 */
public final class CouponScreen {
    public final Object target;
    public final byte kind;

    public CouponScreen(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void onCouponValidated(SubscriptionCoupon coupon) {
        RegisterFragment fragment = (RegisterFragment) this.target;
        fragment.coupon = coupon;
        ((EditText) fragment.binding.couponField).setEnabled(false);
        ((Button) fragment.binding.couponButton).setEnabled(false);
    }

    public final void onCouponRefused(String message) {
        RegisterFragment fragment = (RegisterFragment) this.target;
        fragment.coupon = null;
        new AlertDialogBuilder(fragment.context, null).showTwoLineMessage(fragment.getString(R.string.alert), message);
    }
}
