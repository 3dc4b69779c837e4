/*
 * Smooth scroller that moves a found target by the snap distance from layoutHelper. Speed is set
 * at 100 ms per inch, the time for any distance is capped at 100 ms, and that time is then
 * stretched by dividing by 0.3356 when the scroll action is built.
 */
package com.melsavik.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Smooth scrolls fast enough while still showing an animation
 */
public final class TabSmoothScroller extends SmoothScroller {
    public final LayoutHelper2 layoutHelper;

    public TabSmoothScroller(LayoutHelper2 layoutHelper, Context context) {
        super(context);
        this.layoutHelper = layoutHelper;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel. Since an inch is densityDpi pixels, each inch takes 100 ms; at
        // 420 dpi that is about 0.238 ms per pixel.
        return 100f / displayMetrics.densityDpi;
    }

    @Override
    public int calculateTimeForDistance(int distance) {
        // Limits the base time to 100 ms however far the scroll goes.
        return Math.min(100, super.calculateTimeForDistance(distance));
    }

    @Override
    public void onTargetFound(View targetView, ScrollAction scrollAction) {

        final int[] snapDistances = layoutHelper.calculateSnapDistance(
                layoutHelper.recyclerView.getLayoutManager(), targetView);

        final int dx = snapDistances[0];
        final int dy = snapDistances[1];

        // The longer axis sets the time, which is divided by 0.3356 and rounded up; for example, a
        // 100 ms base gives ceil(297.97) = 298 ms.
        final int time = (int) Math.ceil(calculateTimeForDistance(Math.max(Math.abs(dx),
                Math.abs(dy))) / 0.3356);
        // When the time is 0, scrollAction is left unchanged, so no update is applied for this
        // target.
        if (time > 0) {
            scrollAction.dx = dx;
            scrollAction.dy = dy;
            scrollAction.duration = time;
            scrollAction.interpolator = interpolator;
            scrollAction.changed = true;
        }
    }
}
