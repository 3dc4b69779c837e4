package com.melsavik.ui;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

/**
 * Creates the appropriate {@link ScrollHelper} for the current OS version.
 */
public final class ScrollHelperHolder {

	public final ScrollHelper helper;

	public ScrollHelperHolder(NestedScrollView scrollView) {
		// API 35 and up get a helper bound to the scroll view; older versions get a generic
		// instance with byte 1.
		if (Build.VERSION.SDK_INT >= 35) {
			this.helper = new ScrollHelperApi35(scrollView);
		} else {
			this.helper = new AuthConfig((byte) 1);
		}
	}
}
