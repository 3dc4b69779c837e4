/*
 * Stores the insets on the DrawerLayout it is attached to, turns status bar background drawing on
 * only when the top inset is positive, and consumes the system window insets.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        DrawerLayout drawer = (DrawerLayout) view;
        boolean hasInsets = insets.getSystemWindowInsetTop() > 0;
        drawer.mLastInsets = insets;
        drawer.mDrawStatusBarBackground = hasInsets;
        drawer.setWillNotDraw(!hasInsets && drawer.getBackground() == null);
        drawer.requestLayout();
        return insets.consumeSystemWindowInsets();
    }
}
