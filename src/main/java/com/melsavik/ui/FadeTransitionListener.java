/*
 * Keeps a view's opacity consistent across a fade animation and across transition pauses. When the
 * animation starts, overlapping content is drawn through a hardware layer, and the end callback
 * removes that layer only if this listener added it. On pause, the current transition alpha is
 * stored in a view tag, and resume clears the tag. An uncancelled end or a cancel resets the
 * transition alpha to 1.
 */
package com.melsavik.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.melsavik.additio.R;

public final class FadeTransitionListener extends AnimatorListenerAdapter implements TransitionCallbacks {
	public final View view;
	/**
	 * True once onAnimationStart has switched the layer, so the end callback resets only a layer
	 * type this listener set itself.
	 */
	public boolean layerChanged = false;
	public FadeTransitionListener(View view) {
		this.view = view;
	}
	@Override
	public final void onTransitionPause() {
		float alpha;
		// A view that is not visible is recorded as fully transparent, whatever alpha it holds.
		if (view.getVisibility() == View.VISIBLE) {
			ViewTransitionHelper helper = ViewUtilsHolder.impl;
			alpha = view.getTransitionAlpha();
		} else {
			alpha = 0.0f;
		}
		view.setTag(R.id.transition_pause_alpha, alpha);
	}

	@Override
	public final void onTransitionResume() {
		view.setTag(R.id.transition_pause_alpha, null);
	}

	@Override
	public final void onTransitionStart(Transition3 transition) {

	}

	@Override
	public final void onTransitionEnd(Transition3 transition) {

	}

	@Override
	public final void onTransitionCancel(Transition3 transition) {

	}

	@Override
	public final void onTransitionCapture(Transition3 transition) {

	}
	@Override
	public final void onAnimationCancel(Animator animation) {
		ViewTransitionHelper helper = ViewUtilsHolder.impl;
		view.setTransitionAlpha(1.0f);
		
	}
	@Override
	public final void onAnimationEnd(Animator animation) {
		// The one-argument end always counts as uncancelled, so alpha is restored to 1.
		onAnimationEnd(animation, false);
	}
	@Override
	public final void onAnimationEnd(Animator animation, boolean cancelled) {
		if (layerChanged) {
			view.setLayerType(View.LAYER_TYPE_NONE, null);
		}
		if (!cancelled) {
			ViewTransitionHelper helper = ViewUtilsHolder.impl;
			view.setTransitionAlpha(1.0f);
		}
	}
	@Override
	public final void onAnimationStart(Animator animation) {
		// Fade overlapping content through a hardware layer; it is reset when the animation ends.
		if (view.hasOverlappingRendering() && view.getLayerType() == View.LAYER_TYPE_NONE) {
			layerChanged = true;
			view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
	}
}
