package com.melsavik.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture detection of a scrolling view inside another. Kind 0 (AdditioGridView): a scroll counts when it is
 * more vertical than horizontal, so the grid takes vertical drags and leaves horizontal ones to its parent.
 * Kind 1 (a seat of the seating plan, whose tap selects it and long press drags it): a double tap opens the
 * seat's menu (hide or show the student, TouchDispatcher 2); a scroll on it is left to the plan.
 */
public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final byte kind;

    public TouchGestureListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
        if (kind == 0) {
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
        if (kind == 1) {
            return false;
        }
        throw new IllegalStateException("TouchGestureListener kind " + kind);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return kind == 1;
    }
}
