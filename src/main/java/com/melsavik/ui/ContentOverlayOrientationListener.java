/*
 * Watches configuration changes and re-lays out an overlay view when the orientation differs from
 * the one the view last recorded. The view and the context are held only through weak references,
 * so the listener does not keep them alive. Once the view has been collected, the next change
 * unregisters the listener from the context. Detached views, unchanged orientations and finishing
 * or absent activities are ignored.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.lang.ref.WeakReference;

public final class ContentOverlayOrientationListener implements ComponentCallbacks {
    public final WeakReference context;
    public final WeakReference squareView;

    public ContentOverlayOrientationListener(OverlayView overlayView, Context context) {
        this.squareView = new WeakReference(overlayView);
        this.context = new WeakReference(context);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        OverlayView overlayView = (OverlayView) this.squareView.get();
        if (overlayView == null) {
            // The overlay is gone, so stop listening
            Context context = (Context) this.context.get();
            if (context != null) {
                try {
                    // An exception from unregistering is swallowed, so this callback never throws
                    // from here.
                    context.unregisterComponentCallbacks(this);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            return;
        }
        if (overlayView.detached || overlayView.orientation == newConfig.orientation) {
            return;
        }
        Log.d("Countly", "[ContentOverlayView] onConfigurationChanged, orientation changed from [" + overlayView.orientation + "] to [" + newConfig.orientation + "]");
        // The new orientation is stored before the activity check, so a change seen while the
        // activity is finishing is not replayed later.
        overlayView.orientation = newConfig.orientation;
        Activity activity = overlayView.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        overlayView.relayout(activity);
    }

    @Override
    public final void onLowMemory() {
    }
}
