/*
 * Runs the start and end steps of a sheet's show and hide animations. A kind byte picks the steps
 * and also sets how the target object is cast. Kinds 0 and 1 make the content visible on start and
 * restore full alpha on end. Any other kind does nothing on start; on end it hides the content,
 * dismisses the popup or asks the parent for insets, resets the content and asks the anchor for
 * insets. Every end path detaches the listener and clears the sheet's animator field.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class AnimatorCallback extends ChipStyler {

	/**
	 * Picks the branch and the target's type: 0 means a SheetHolder, 1 a Sheet, and any other
	 * value an AnalyticsLogger whose sheet field holds a Sheet.
	 */
	public final byte kind;
	public final Object target;

	public AnimatorCallback(Object target, byte kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onAnimationEnd() {
		switch (kind) {
			case 0: {
				Sheet sheet = ((SheetHolder) target).sheet;
				sheet.content.setAlpha(1.0f);
				sheet.animator.setListener(null);
				sheet.animator = null;
				break;
			}
			case 1: {
				Sheet sheet = (Sheet) target;
				sheet.content.setAlpha(1.0f);
				sheet.animator.setListener(null);
				sheet.animator = null;
				break;
			}
			default: {
				Sheet sheet = (Sheet) ((AnalyticsLogger) target).sheet;
				sheet.content.setVisibility(View.GONE);
				PopupWindow popup = sheet.popup;
				// A sheet hosted in a popup is dismissed; otherwise insets are requested again on
				// the parent, but only when that parent is a View.
				if (popup != null) {
					popup.dismiss();
				} else if (sheet.content.getParent() instanceof View) {
					View parent = (View) sheet.content.getParent();
					WeakHashMap fitsSystemWindows = ViewCompatHelper.tags;
					parent.requestApplyInsets();
				}
				sheet.content.resetContent();
				sheet.animator.setListener(null);
				sheet.animator = null;
				View anchor = sheet.anchor;
				WeakHashMap fitsSystemWindows = ViewCompatHelper.tags;
				anchor.requestApplyInsets();
				break;
			}
		}
	}

	@Override
	public void onAnimationStart() {
		// Only kinds 0 and 1 act at start; kind 1 also asks a View parent to apply insets again.
		switch (kind) {
			case 0: {
				Sheet sheet = ((SheetHolder) target).sheet;
				sheet.content.setVisibility(View.VISIBLE);
				break;
			}
			case 1: {
				Sheet sheet = (Sheet) target;
				sheet.content.setVisibility(View.VISIBLE);
				if (sheet.content.getParent() instanceof View) {
					View parent = (View) sheet.content.getParent();
					WeakHashMap fitsSystemWindows = ViewCompatHelper.tags;
					parent.requestApplyInsets();
				}
				break;
			}
		}
	}
}
