package com.melsavik.ui;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.melsavik.additio.R;
import com.melsavik.synchronization.dto.SubscriptionCoupon;

/**
 * Callback chosen by kind; target is what the kind's branch works on.
 * Kind 7: the onboarding dialog's subjects chip input (ItemsListener).
 * Kind 23: the register form's coupon check (CouponValidationTask): an accepted coupon is kept for
 * the sign-up and its field is locked; a refused one is reported with the server's message.
 */
public final class CouponScreen implements ItemsListener {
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

    /**
     * Kind 7: the onboarding dialog's subjects chip input. With subjects chosen its clear icon shows and
     * its divider and hint turn black; the hint animates in or out with the choice (as the stages input,
     * DragHost kind 20).
     */
    @Override
    public final void onItemsLoaded(java.util.ArrayList selected) {
        OnboardingDialogFragment fragment = (OnboardingDialogFragment) this.target;
        EditBinding binding = fragment.binding;
        boolean any = !selected.isEmpty();
        binding.subjectsClean.setVisibility(any ? android.view.View.VISIBLE : android.view.View.GONE);
        if (any) {
            int black = fragment.requireContext().getColor(R.color.additio_new_black);
            binding.subjectsHint.setTextColor(black);
            binding.subjectsDivider.setBackgroundColor(black);
        }
        OnboardingDialogFragment.animateVisibility(any, binding.subjectsHint);
    }

    public final void onCouponRefused(String message) {
        RegisterFragment fragment = (RegisterFragment) this.target;
        fragment.coupon = null;
        new AlertDialogBuilder(fragment.context, (DialogInterface.OnClickListener) null).showTwoLineMessage(fragment.getString(R.string.alert), message);
    }
}
