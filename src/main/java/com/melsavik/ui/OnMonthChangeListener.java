package com.melsavik.ui;

import java.util.ArrayList;

/**
 * Gives a WeekView the events (WeekViewEvent) of one month; month is 1-based.
 */
public interface OnMonthChangeListener {

    ArrayList onMonthChange(int year, int month);
}
