/*
 * Runs `View.computeSystemWindowInsets` for callers that hold insets as a `Rect`. The rect becomes
 * system-window insets and the view computes its result, filling `outLocalInsets`. The returned
 * insets then overwrite `inOutInsets` in place.
 */
package com.melsavik.ui;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {

    public static void computeInsets(View view, Rect inOutInsets, Rect outLocalInsets) {
        WindowInsets insets =
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(inOutInsets)).build();
        insets = view.computeSystemWindowInsets(insets, outLocalInsets);
        android.graphics.Insets systemInsets = insets.getSystemWindowInsets();
        // The caller's rect is overwritten here, so its earlier values are lost.
        inOutInsets.set(
                systemInsets.left,
                systemInsets.top,
                systemInsets.right,
                systemInsets.bottom);
    }
}
