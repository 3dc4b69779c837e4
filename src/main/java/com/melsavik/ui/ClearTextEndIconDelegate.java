/*
 * Runs a clear-text end icon on a text field: it supplies the icon drawable and description, hands
 * out click and focus listeners, and fades and scales the icon in and out. shouldShowIcon makes
 * the decision: the field or the icon must have focus, and the field must have text or suffixText
 * must be set. initAnimators must run before animateIconVisibility, which uses both animators.
 * Focus changes animate only when suffixText is set, and updateVisibility acts only when it is
 * null.
 */
package com.melsavik.ui;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.melsavik.additio.R;

public final class ClearTextEndIconDelegate extends EndIconHandler {
    /**
     * Runs the icon from 1 to 0 and is cancelled whenever the show set starts.
     */
    public ValueAnimator hideAnimator;
    public final int hideDuration;
    public final TimeInterpolator linearInterpolator;
    public EditText editText;
    public final ClearClickListener clickListener = new ClearClickListener(this, (byte) 0);
    public final ClearFocusListener focusListener = new ClearFocusListener(this, (byte) 0);
    public final TimeInterpolator emphasizedInterpolator;
    public final int showDuration;
    public AnimatorSet showAnimatorSet;

    @Override
    public final int getIconDrawable() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final int getIconContentDescription() {
        return R.string.clear_text_end_icon_content_description;
    }

    public ClearTextEndIconDelegate(EndIconContainer container) {
        super(container);
        // Both durations read motionDurationShort3, so they differ only when the theme lacks that
        // attribute (100 ms versus 150 ms fallback).
        this.hideDuration = CompatUtils.resolveInteger(container.getContext(), R.attr.motionDurationShort3, 100);
        this.showDuration = CompatUtils.resolveInteger(container.getContext(), R.attr.motionDurationShort3, 150);
        this.linearInterpolator = Checks.resolveMotionEasing(container.getContext(), R.attr.motionEasingLinearInterpolator, Interpolators.LINEAR);
        this.emphasizedInterpolator = Checks.resolveMotionEasing(container.getContext(), R.attr.motionEasingEmphasizedInterpolator, Interpolators.DEFAULT_EMPHASIZED);
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Sets visibility directly without animating, so the icon starts in the right state for
        // the new field.
        this.parentLayout.setEndIconVisible(shouldShowIcon());
    }

    @Override
    public final void onFocusStateChanged(boolean z) {
        if (endLayout.suffixText == null) {
            return;
        }
        animateIconVisibility(z);
    }

    @Override
    public final void updateVisibility() {
        if (endLayout.suffixText != null) {
            return;
        }
        animateIconVisibility(shouldShowIcon());
    }

    @Override
    public final void initAnimators() {
        // The scale-like 0.8→1.0 part uses the emphasized curve and showDuration.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.8f, 1.0f);
        ofFloat.setInterpolator(this.emphasizedInterpolator);
        ofFloat.setDuration(this.showDuration);
        ofFloat.addUpdateListener(new ClearAnimatorUpdateListener(this, (byte) 1));
        // The 0→1 part of the show set uses the linear curve and hideDuration, not showDuration.
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        TimeInterpolator timeInterpolator = this.linearInterpolator;
        ofFloat2.setInterpolator(timeInterpolator);
        ofFloat2.setDuration(this.hideDuration);
        ofFloat2.addUpdateListener(new ClearAnimatorUpdateListener(this, (byte) 0));
        AnimatorSet animatorSet = new AnimatorSet();
        this.showAnimatorSet = animatorSet;
        animatorSet.playTogether(ofFloat, ofFloat2);
        this.showAnimatorSet.addListener(new ClearAnimatorListener(this, (byte) 0));
        // The hide animator mirrors the linear part in reverse and shares its update listener
        // variant, so only the second animator differs in the show set.
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat3.setInterpolator(timeInterpolator);
        ofFloat3.setDuration(this.hideDuration);
        ofFloat3.addUpdateListener(new ClearAnimatorUpdateListener(this, (byte) 0));
        this.hideAnimator = ofFloat3;
        ofFloat3.addListener(new ClearAnimatorListener(this, (byte) 1));
    }

    @Override
    public final void showPendingFocus() {
        View view = this.editText;
        if (view != null) {
            // Posting defers the task until the field's message queue runs it. Nothing happens
            // before setEditText has supplied a field.
            view.post(new TaskItem(this, (byte) 3));
        }
    }

    public final void animateIconVisibility(boolean z) {
        // Skip the animation when the icon is already in the requested state
        boolean z3 = endLayout.isEndIconVisible() == z;
        // A request to show while the show set is already running does nothing. Otherwise the
        // opposite animation is cancelled before starting, so the two never fight over the icon.
        if (z && !this.showAnimatorSet.isRunning()) {
            this.hideAnimator.cancel();
            this.showAnimatorSet.start();
            if (z3) {
                // Starting and then ending at once jumps to the final values, and animator
                // listeners still fire.
                this.showAnimatorSet.end();
            }
        } else if (!z) {
            this.showAnimatorSet.cancel();
            this.hideAnimator.start();
            if (z3) {
                this.hideAnimator.end();
            }
        }
    }

    public final boolean shouldShowIcon() {
        EditText editText = this.editText;
        if (editText == null) {
            return false;
        }
        boolean z = false;
        // Example: field focused with empty text and no suffix gives false. The same with a suffix
        // gives true. Without focus on the field or icon the result is always false.
        boolean z2 = editText.hasFocus() || this.iconView.hasFocus();
        boolean hasText = this.editText.getText().length() > 0;
        if (endLayout.suffixText != null) {
            z = true;
        }
        return z2 && (hasText || z);
    }
}
