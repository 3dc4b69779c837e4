package com.melsavik.ui;

import android.graphics.RectF;

/**
 * Where a WeekView drew an event in its last frame (null rect: not on screen), for tap lookups.
 */
public final class EventRect {

    public final WeekViewEvent event;
    public RectF rect;

    public EventRect(WeekViewEvent event, RectF rect) {
        this.event = event;
        this.rect = rect;
    }
}
