package com.melsavik.ui;

/**
 * A screen that follows the week a WeekView shows (the week calendar sets the week itself with setStartDate).
 */
public interface OnWeekChangeListener {
}
