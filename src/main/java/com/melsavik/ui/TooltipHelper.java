/*
 * Sets a view's tooltip text through View.setTooltipText, which the platform provides from API 26.
 */
package com.melsavik.ui;

import android.view.View;

public abstract class TooltipHelper {
    public static void setTooltip(View view, CharSequence tooltipText) {
        view.setTooltipText(tooltipText);
    }
}
