/*
 * Animates a list item from its old place to its new one after the SortListView lays out again. On
 * the first pre-draw it removes itself, so it fires only once. It then shifts the found view back
 * to targetY, adds offset to the list's totalOffset, and slides the view to its laid-out position
 * over 150 ms.
 */
package com.melsavik.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import com.melsavik.widget.SortListView;

public final class SortAnimationPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
	public final ViewTreeObserver observer;

	public final long itemId;

	public final int offset;

	public final int targetY;

	public final SortListView listView;

	public SortAnimationPreDrawListener(final SortListView listView, final ViewTreeObserver observer, final long itemId, final int offset, final int targetY)
	{
		this.listView = listView;
		this.observer = observer;
		this.itemId = itemId;
		this.offset = offset;
		this.targetY = targetY;
	}

	@Override
	public final boolean onPreDraw()
	{
		this.observer.removeOnPreDrawListener(this);
		final View viewForID = this.listView.getViewForId(this.itemId);
		if (viewForID != null) {
			this.listView.totalOffset += this.offset;
			// For targetY 300 and a new top of 240, the view is drawn 60 pixels lower, and the
			// animator then brings the translation back to 0.
			viewForID.setTranslationY((float)(this.targetY - viewForID.getTop()));
			final ObjectAnimator setDuration = ObjectAnimator.ofFloat(viewForID, View.TRANSLATION_Y, new float[] { 0.0f }).setDuration(150L);
			setDuration.start();
			return true;
		}
		// Returning false cancels this frame's draw when the item has no view.
		return false;
	}
}
