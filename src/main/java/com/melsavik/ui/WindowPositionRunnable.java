package com.melsavik.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Posted by DialogLayoutListener (kind 1) once the contextual standards/skills dialog has been
 * placed under its anchor: when the dialog, now laid out, would run past the bottom of the screen it
 * is moved up so that it ends 8 dp above the bottom (not above the top margin).
 */
public final class WindowPositionRunnable implements Runnable {
    public final DialogLayoutListener listener;
    public final Window window;
    public final int width;
    public final byte kind;

    public WindowPositionRunnable(DialogLayoutListener listener, Window window, int width, byte kind) {
        this.listener = listener;
        this.window = window;
        this.width = width;
        this.kind = kind;
    }

    @Override
    public void run() {
        ContextualStandardsSkillsDialog dialog = listener.dialogFragment;
        if (dialog.getActivity() == null) {
            return;
        }
        View decor = window.getDecorView();
        int height = decor.getHeight();
        DisplayMetrics metrics = new DisplayMetrics();
        dialog.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int margin = DimensionUtils.dpToPx(dialog.context, 8);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams.y + height > metrics.heightPixels - margin) {
            layoutParams.y = Math.max(margin, metrics.heightPixels - height - margin);
            window.setAttributes(layoutParams);
        }
        decor.setVisibility(View.VISIBLE);
    }
}
