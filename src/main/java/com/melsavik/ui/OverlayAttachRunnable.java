/*
 * Attaches an overlay view to an activity's window when run. It does nothing if the overlay was
 * removed, is already attached, or the activity is finishing. Otherwise it adds the view, sets
 * attached and calls attachTo with the stored callback and flag. A failure at any of these steps
 * is logged and leaves attached false.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

public final class OverlayAttachRunnable implements Runnable {

    public final OverlayView overlay;
    public final Activity activity;
    public final WindowManager.LayoutParams layoutParams;
    public final GridCellState callback;
    public final boolean flag;

    public OverlayAttachRunnable(OverlayView overlay, Activity activity,
                                 WindowManager.LayoutParams layoutParams, GridCellState callback, boolean flag) {
        this.overlay = overlay;
        this.activity = activity;
        this.layoutParams = layoutParams;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final void run() {
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        GridCellState callback = this.callback;
        boolean flag = this.flag;
        OverlayView overlay = this.overlay;

        if (overlay.removed || activity.isFinishing() || overlay.attached) {
            return;
        }

        try {
            // The activity window's token is copied into the params before addView, so the overlay
            // is added against that window.
            layoutParams.token = activity.getWindow().getAttributes().token;
            overlay.windowManager.addView(overlay, layoutParams);
            // The flag is set before attachTo, so an exception from attachTo also lands in the
            // catch, which resets it.
            overlay.attached = true;
            overlay.attachTo(activity, callback, flag);
        } catch (Exception e) {
            Log.e("Countly", "[ContentOverlayView] addToWindow, retry also failed", e);
            overlay.attached = false;
        }
    }
}
