/*
 * Static helpers that pass an epicenter rectangle or a clip-to-screen flag straight to a
 * PopupWindow; both PopupWindow calls need API level 29 or later.
 */
package com.melsavik.ui;

import android.graphics.Rect;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper {
	public static void applyEpicenterBounds(PopupWindow popupWindow, Rect bounds) {
		popupWindow.setEpicenterBounds(bounds);
	}

	public static void applyClippedToScreen(PopupWindow popupWindow, boolean isClippedToScreen) {
		popupWindow.setIsClippedToScreen(isClippedToScreen);
	}
}
