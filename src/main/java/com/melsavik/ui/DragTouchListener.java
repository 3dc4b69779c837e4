/*
 * Lets the user drag a SlidingLayout by touch, clamped so its position stays at or above zero and
 * within limits taken from the handle view's size. ACTION_DOWN starts a drag, computes the bounds
 * once, and stores the offset between the touched view's position and the raw touch point. While a
 * drag is running, every event is consumed. MOVE places the container at once, and UP or CANCEL
 * calls onDragFinished and resets the drag state. The container and handle must be set before the
 * first touch.
 */
package com.melsavik.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that drags a {@link SlidingLayout} within the bounds of another view.
 */
public final class DragTouchListener implements View.OnTouchListener {

    public DragHost dragHost;
    public SlidingLayout container;

    public View  handle;

    /**
     * Offset from the touch point to the view origin, so the grabbed point stays under the finger
     * as it moves.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    public float maxX;
    public float maxY;
    public int   containerWidth;
    public int   containerHeight;
    public boolean dragging;
    /** true once the drag bounds have been computed. */
    public boolean boundsReady;

    /** Computes drag bounds. */
    public void initBounds() {
        containerWidth  = container.getWidth();
        touchOffsetX = 0;
        containerHeight = container.getHeight();
        touchOffsetY = 0;
        // Both offsets are 0 here, so the limits equal the handle's size. For example, a 1000 px
        // wide handle and a 200 px wide container keep newX at or below 800.
        maxX = handle.getWidth()  + touchOffsetX;
        maxY = handle.getHeight() + touchOffsetY;
        boundsReady = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (dragging) {
            float newX = event.getRawX() + touchOffsetX;
            // The lower clamp runs first, so if the container is wider than maxX the upper clamp
            // decides and newX ends up negative.
            if (newX < 0) newX = 0;
            if (newX + containerWidth > maxX) {
                newX = maxX - containerWidth;
            }
            float newY = event.getRawY() + touchOffsetY;
            if (newY < 0) newY = 0;
            if (newY + containerHeight > maxY) {
                newY = maxY - containerHeight;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Duration 0 makes the animator jump straight to the new position.
                    container.animate().x(newX).y(newY).setDuration(0).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    container.onDragFinished();
                    dragging = false;
                    touchOffsetX  = 0;
                    touchOffsetY  = 0;
                    break;
            }
            return true;
        }

        // Outside a drag, only ACTION_DOWN is consumed; other events return false and go on to
        // other handlers.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = true;
            if (!boundsReady) initBounds();
            touchOffsetX = v.getX() - event.getRawX();
            touchOffsetY = v.getY() - event.getRawY();
            return true;
        }
        return false;
    }
}
