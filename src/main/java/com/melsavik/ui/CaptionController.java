package com.melsavik.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Controller class for handling the animation and state transitions of captions.
 *
 * <p>This class is responsible for showing and hiding captions
 * with animations, as well as managing which caption is shown
 * below the input layout.
 *
 * <p>It also handles the addition and removal of caption views,
 * and animates the transitions between captions.
 */
public final class CaptionController {

    public final Context context;

    public CompatTextView helperView;

    public CompatTextView errorView;

    public final TimeInterpolator fadeInInterpolator;

    public final TimeInterpolator fadeOutInterpolator;

    public ColorStateList helperTextColors;

    public CharSequence helperTextPending;

    public int helperTextAppearance;

    public int errorTextAppearance;

    public Typeface typeface;

    public CharSequence helperText;

    public LinearLayout captionLayout;

    public FrameLayout captionFrame;

    public AnimatorSet captionAnimator;

    /**
     * Counts the views added through addCaptionView. The caption layout is hidden when the count
     * drops back to 0.
     */
    public int captionCount;

    public final int translateDuration;

    public final int fadeInDuration;

    public final int fadeOutDuration;

    public int hintTextAppearance;

    public final TimeInterpolator translateInterpolator;

    public final float translationDistance;

    /**
     * Caption states are 0 for none, 1 for helperView and 2 for errorView. newState is the target
     * and currentState is what is shown.
     */
    public byte newState;

    public byte currentState;

    public CharSequence errorText;

    public ColorStateList errorTextColors;

    public boolean errorEnabled;

    public final TextInputLayout inputLayout;

    public boolean helperEnabled;

    /**
     * Constructor that initializes the controller with the specified TextInputLayout.
     *
     * <p>This constructor retrieves the appropriate resources and theme attributes
     * related to the caption animations, such as durations and interpolators.
     *
     * @param inputLayout the TextInputLayout associated with this controller.
     */
    public CaptionController(final TextInputLayout inputLayout) {
        context = inputLayout.getContext();
        this.inputLayout = inputLayout;
        this.translationDistance = context.getResources()
                .getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
        // These defaults apply when the theme lacks the attribute. The translate and fade-out
        // durations read the same attribute but fall back to different values, 217 ms and 167 ms.
        this.translateDuration = PermissionChecker.resolveInteger(this.context, R.attr.motionDurationShort4,
                217);
        this.fadeInDuration = PermissionChecker.resolveInteger(this.context, R.attr.motionDurationMedium4, 167);
        this.fadeOutDuration = PermissionChecker.resolveInteger(this.context, R.attr.motionDurationShort4, 167);
        this.translateInterpolator = Checks.resolveMotionEasing(this.context,
                R.attr.motionEasingEmphasizedDecelerateInterpolator, Interpolators.DECELERATE);
        this.fadeInInterpolator = Checks.resolveMotionEasing(this.context,
                R.attr.motionEasingEmphasizedDecelerateInterpolator, Interpolators.LINEAR);
        this.fadeOutInterpolator = Checks.resolveMotionEasing(this.context,
                R.attr.motionEasingLinearInterpolator, Interpolators.LINEAR);
    }

    /**
     * Cancels the current animator for captions, if it exists.
     */
    public final void cancelCaptionAnimator() {
        final AnimatorSet captionAnimator = this.captionAnimator;
        if (captionAnimator != null) {
            captionAnimator.cancel();
        }
    }

    /**
     * Adds a fade animation for the caption view, handling different scenarios
     * based on the transition between states.
     *
     * @param animators the list of animators to which this animation will be added.
     * @param captionTextViewEnabled indicates whether the caption view is enabled.
     * @param captionView the view that represents the caption to be animated.
     * @param captionViewState the state in which this caption view is shown.
     * @param previousState the state of the caption before the transition.
     * @param newState the desired state of the caption after the transition.
     */
    public final void addFadeAnimators(final ArrayList animators,
            final boolean captionTextViewEnabled, final CompatTextView captionView, final int captionViewState,
            final int previousState, final int newState) {
        // Only an enabled view that is entering or leaving gets animators. Any other caption view
        // is left untouched.
        if (captionView != null && captionTextViewEnabled
                && (captionViewState == newState || captionViewState == previousState)) {
            final int animateIn = captionViewState == newState ? 1 : 0;
            float targetAlpha;
            if (animateIn != 0) {
                targetAlpha = 1.0f;
            } else {
                targetAlpha = 0.0f;
            }
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(captionView, View.ALPHA,
                    targetAlpha);
            int duration;
            if (animateIn != 0) {
                duration = this.fadeInDuration;
            } else {
                duration = this.fadeOutDuration;
            }
            alphaAnimator.setDuration(duration);
            TimeInterpolator interpolator;
            if (animateIn != 0) {
                interpolator = this.fadeInInterpolator;
            } else {
                interpolator = this.fadeOutInterpolator;
            }
            alphaAnimator.setInterpolator(interpolator);
            // An incoming caption waits for the outgoing one to fade. With the defaults, fade-out
            // runs 0–167 ms and fade-in runs 167–334 ms. Coming from state 0 there is nothing to
            // fade out, so it starts at once.
            if (captionViewState == newState && previousState != 0) {
                alphaAnimator.setStartDelay(this.fadeOutDuration);
            }
            animators.add(alphaAnimator);
            // The slide down from -translationDistance happens only when replacing another
            // caption. From state 0 the caption only fades in.
            if (newState == captionViewState && previousState != 0) {
                final float fromY = -this.translationDistance;
                final ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(captionView,
                        View.TRANSLATION_Y, fromY, 0.0f);
                translateAnimator.setDuration((long) this.translateDuration);
                translateAnimator.setInterpolator(this.translateInterpolator);
                translateAnimator.setStartDelay((long) this.fadeOutDuration);
                animators.add(translateAnimator);
            }
        }
    }

    /**
     * Animates the transition between caption states, either with or without animation.
     *
     * <p>This method adjusts the state and visibility of captions based on the
     * previous and new states, and can either animate the transition or update
     * the UI directly, depending on the value of the withAnimation flag.
     *
     * @param previousState the previous state of the caption being animated.
     * @param newState the new state to which the caption is transitioning.
     * @param withAnimation indicates whether to animate the transition.
     */
    public final void animateCaptionState(final int previousState, final int newState,
            final boolean withAnimation) {
        // Equal states return early, which also skips the input layout calls at the end.
        if (previousState == newState) {
            return;
        }
        if (withAnimation) {
            final AnimatorSet compositeAnimator = new AnimatorSet();
            // The set is stored before it starts so that cancelCaptionAnimator can stop it.
            this.captionAnimator = compositeAnimator;
            final ArrayList animators = new ArrayList();
            final boolean captionTextViewEnabled = this.errorEnabled;
            final CompatTextView captionView = this.errorView;
            this.addFadeAnimators(animators, captionTextViewEnabled, captionView, 2,
                    previousState, newState);
            this.addFadeAnimators(animators, this.helperEnabled, this.helperView, 1, previousState,
                    newState);
            // With the defaults, the longest child is the slide, 167 ms delay + 217 ms = 384 ms,
            // so the spacer animator lasts 384 ms.
            long maxDuration = 0L;

            // Calculate the maximum duration of all animators
            for (final Object element : animators) {
                final Animator animator = (Animator) element;
                final long totalDuration = animator.getStartDelay() + animator.getDuration();
                maxDuration = Math.max(maxDuration, totalDuration);
            }

            final ValueAnimator delayAnimator = ValueAnimator.ofInt(new int[]{0, 0});
            delayAnimator.setDuration(maxDuration);

            // Adds an animator spanning the longest duration to the beginning of the list
            animators.add(0, (Animator) delayAnimator);
            compositeAnimator.playTogether(animators);
            final TextView textViewForPrevious = this.getCaptionView(previousState);
            final TextView currentCaptionView = this.getCaptionView(newState);
            // This branch does not assign currentState here.
            compositeAnimator.addListener(new CaptionAnimatorListener(this, newState,
                    textViewForPrevious, previousState, currentCaptionView));
            compositeAnimator.start();
        } else if (previousState != newState) {
            if (newState != 0) {
                final TextView currentCaptionView = this.getCaptionView(newState);
                if (currentCaptionView != null) {
                    currentCaptionView.setVisibility(View.VISIBLE);
                    currentCaptionView.setAlpha(1.0f);
                }
            }

            if (previousState != 0) {
                final TextView captionViewForPrevious = this.getCaptionView(previousState);
                if (captionViewForPrevious != null) {
                    // INVISIBLE rather than GONE keeps the hidden caption's space in the shared
                    // frame.
                    captionViewForPrevious.setVisibility(View.INVISIBLE);
                    // Only the helper caption has its text cleared. The error view keeps its text.
                    if (previousState == 1) {
                        captionViewForPrevious.setText((CharSequence) null);
                    }
                }
            }

            this.currentState = (byte) newState;
        }
        // These run in both branches, and in the animated one before the animation has finished.
        this.inputLayout.t();
        this.inputLayout.w(withAnimation, false);
        this.inputLayout.z();
    }

    /**
     * Adds a caption view to the appropriate container based on the caption index.
     *
     * <p>If the captionLayout and captionFrame are null, this method initializes them.
     *
     * @param captionView  The text view to add.
     * @param captionIndex The index of the caption, determines how it is added.
     */
    public final void addCaptionView(final CompatTextView captionView, final int captionIndex) {
        // Both containers are created together on the first add. The frame gets width 0 and weight
        // 1, so it takes the remaining width, and later non-frame captions sit after it in the
        // row.
        if (this.captionLayout == null && this.captionFrame == null) {
            LinearLayout.LayoutParams frameLayoutParams;
            this.captionLayout = new LinearLayout(this.context);
            this.captionLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout layout = this.captionLayout;
            final TextInputLayout inputLayout = this.inputLayout;
            inputLayout.addView(layout, -1, -2);
            this.captionFrame = new FrameLayout(this.context);
            frameLayoutParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
            this.captionLayout.addView(this.captionFrame, frameLayoutParams);
            // Padding is set here only if an EditText already exists. Otherwise
            // updateCaptionPadding has to be called later.
            if (this.inputLayout.getEditText() != null) {
                this.updateCaptionPadding();
            }
        }

        // Indices 0 and 1 share the frame, stacked on top of each other. Any other index is
        // appended to the row at its content size.
        if (captionIndex == 0 || captionIndex == 1) {
            this.captionFrame.setVisibility(View.VISIBLE);
            this.captionFrame.addView(captionView);
        } else {
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(-2, -2);
            this.captionLayout.addView(captionView, (ViewGroup.LayoutParams) layoutParams);
        }
        this.captionLayout.setVisibility(View.VISIBLE);
        ++this.captionCount;
    }

    /**
     * Updates the padding of the caption layout based on the input layout's padding.
     *
     * <p>This method adjusts the padding for the caption layout to ensure it aligns with the
     * padding of the text input field.
     */
    public final void updateCaptionPadding() {
        if (this.captionLayout != null) {
            final TextInputLayout inputLayout = this.inputLayout;
            if (inputLayout.getEditText() != null) {
                final View editText = this.inputLayout.getEditText();
                // At a large font scale, fixed dimensions replace the EditText's horizontal
                // padding. Top padding never comes from the EditText, and bottom padding is always
                // 0.
                final boolean largeFontScale = CommonUtils.isLargeFontScale(this.context);
                final View captionLayout = this.captionLayout;
                final int editTextPaddingStart = editText.getPaddingStart();
                final int paddingStart;
                if (largeFontScale) {
                    paddingStart = this.context.getResources().getDimensionPixelSize(
                            R.dimen.material_helper_text_font_1_3_padding_horizontal);
                } else {
                    paddingStart = editTextPaddingStart;
                }

                int paddingTop;
                if (largeFontScale) {
                    paddingTop = this.context.getResources().getDimensionPixelSize(
                            R.dimen.material_helper_text_font_1_3_padding_top);
                } else {
                    paddingTop = this.context.getResources().getDimensionPixelSize(
                            R.dimen.material_helper_text_default_padding_top);
                }

                final int editTextPaddingEnd = editText.getPaddingEnd();
                final int paddingEnd;
                if (largeFontScale) {
                    paddingEnd = this.context.getResources().getDimensionPixelSize(
                            R.dimen.material_helper_text_font_1_3_padding_horizontal);
                } else {
                    paddingEnd = editTextPaddingEnd;
                }

                captionLayout.setPaddingRelative(paddingStart, paddingTop, paddingEnd, 0);
            }
        }
    }

    /**
     * Retrieves the appropriate caption view based on the caption index.
     *
     * @param captionIndex The index or type of the caption.
     *
     * @return The corresponding text view, or null if no match is found.
     */
    public final TextView getCaptionView(final int captionIndex) {
        TextView textView;
        switch (captionIndex) {
            case 1:
                textView = this.helperView;
                break;
            case 2:
                textView = this.errorView;
                break;
            default:
                textView = null;
        }

        return textView;
    }

    /**
     * Clears the pending helper text and, while caption 1 is shown, switches to
     * caption 2 if it is enabled and has text, otherwise to no caption.
     */
    public final void updateCaptionState() {
        this.helperTextPending = null;
        this.cancelCaptionAnimator();
        // A new target is chosen only while the helper caption is shown. Otherwise newState keeps
        // its previous value.
        if (this.currentState == 1) {
            if (this.errorEnabled && !TextUtils.isEmpty((CharSequence) this.errorText)) {
                this.newState = 2;
            } else {
                this.newState = 0;
            }
        }

        // Comparing with "" means the change is animated when states differ, when there is no
        // helper view, or when the helper still has text.
        this.animateCaptionState(this.currentState, this.newState,
                this.shouldAnimateCaption(this.helperView, ""));
    }

    /**
     * Removes a caption view from the current layout.
     *
     * @param captionView  The text view to remove.
     * @param captionIndex The index of the caption, determines how it is removed.
     */
    public final void removeCaptionView(final CompatTextView captionView, final int captionIndex) {
        final View layout = this.captionLayout;
        if (layout != null) {

            // This must follow the same index rule as addCaptionView. Removing a view from the
            // wrong parent leaves it in place.
            if ((captionIndex == 0 || captionIndex == 1) && this.captionFrame != null) {
                final ViewGroup frame = this.captionFrame;
                frame.removeView(captionView);
            } else {
                final ViewGroup captionLayout = this.captionLayout;
                captionLayout.removeView(captionView);
            }

            // Each call decrements once, so removals must pair with addCaptionView calls for the
            // layout to hide at the right moment.
            final int remaining = --this.captionCount;
            final View captionLayoutView = this.captionLayout;
            if (remaining == 0) {
                captionLayoutView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Determines whether the caption change should be animated: the input layout must be
     * laid out and enabled, and either the state or the caption text must change.
     *
     * @param captionView The view that represents the caption, may be null.
     * @param hint        The text to compare with the caption's text.
     *
     * @return `true` if the caption should be animated, `false` otherwise.
     */
    public final boolean shouldAnimateCaption(final CompatTextView captionView,
            final CharSequence hint) {
        final TextInputLayout inputLayout = this.inputLayout;
        // Before the input layout's first layout pass, changes are applied directly without
        // animation.
        return inputLayout.isLaidOut() && inputLayout.isEnabled()
                && (this.newState != this.currentState || captionView == null
                || !TextUtils.equals((CharSequence) captionView.getText(), hint));
    }
}
