/*
 * Global-layout listener that, after the next layout pass, finds the first view under the root
 * whose content description matches the overflow button string and tints it with the given color
 * in MULTIPLY mode.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melsavik.additio.R;

import java.util.ArrayList;

/**
 * Tints the overflow button. The button is found by searching for a view that has the overflow
 * button description.
 */
public final class OverflowButtonTinter implements ViewTreeObserver.OnGlobalLayoutListener {

	public final View view;
	public final Activity activity;
	public final int color;

	@Override
	public final void onGlobalLayout() {
		int color = this.color;
		View view = this.view;
		// Removed first, so the search and tint run once per registration.
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		ArrayList outViews = new ArrayList();
		// Flag 2 is FIND_VIEWS_WITH_CONTENT_DESCRIPTION, so the match is on content description,
		// not visible text.
		view.findViewsWithText(
				outViews, this.activity.getString(R.string.overflow_button_description), 2);
		if (!outViews.isEmpty()) {
			// The first match is tried as an ImageButton and, if that cast fails, tinted as an
			// ImageView.
			try {
				((ImageButton)outViews.get(0)).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
			} catch (Exception e) {
				((ImageView)outViews.get(0)).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
			}
		}
	}

	public OverflowButtonTinter(View view, Activity activity, int color) {
		this.view = view;
		this.activity = activity;
		this.color = color;
	}
}
