/*
 * Waits for the view's next global layout, then unregisters itself and tells the OverlayView that
 * layout is ready, passing the activity.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final OverlayView presenter;
   public final View view;
   public final Activity activity;

   public OneShotLayoutListener(OverlayView presenter, View view, Activity activity) {
      this.presenter = presenter;
      this.view = view;
      this.activity = activity;
   }

   @Override
   public final void onGlobalLayout() {
      ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
      // Unregistering first keeps later layout passes from calling onLayoutReady again.
      viewTreeObserver.removeOnGlobalLayoutListener(this);

      this.presenter.onLayoutReady(this.activity);
   }
}
