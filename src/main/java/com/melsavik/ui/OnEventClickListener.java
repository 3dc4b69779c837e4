package com.melsavik.ui;

/**
 * A screen that a WeekView reports its events' taps for (the week calendar); the taps themselves are handled
 * by the view's WeekViewGestureListener.
 */
public interface OnEventClickListener {
}
