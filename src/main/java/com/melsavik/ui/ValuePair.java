package com.melsavik.ui;

/**
 * Two values kept together: the month view loader's day windows (CalendarEventsTask: a = the day's
 * start, b = the next day's start).
 */
public final class ValuePair {
    public final Object a;
    public final Object b;

    public ValuePair(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
