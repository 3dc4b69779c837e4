/*
 * Static pass-throughs to View that dispatch window insets and read or set the accessibility state
 * description.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewStateHelper {
    public static WindowInsets applyWindowInsets(View view, WindowInsets insets) {
        return view.dispatchApplyWindowInsets(insets);
    }

    public static CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }

    public static void setStateDescription(View view, CharSequence value) {
        view.setStateDescription(value);
    }
}
