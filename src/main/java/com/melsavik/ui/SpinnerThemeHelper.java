/*
 * Sets a spinner adapter's drop-down theme only when it differs, compared with Objects.equals so
 * null themes compare without error.
 */
package com.melsavik.ui;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;

import java.util.Objects;

public abstract class SpinnerThemeHelper {
	public static void applyDropDownTheme(ThemedSpinnerAdapter adapter, Resources.Theme theme) {
		if (!Objects.equals(adapter.getDropDownViewTheme(), theme)) {
			adapter.setDropDownViewTheme(theme);
		}

	}
}
