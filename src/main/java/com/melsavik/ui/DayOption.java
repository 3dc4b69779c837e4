package com.melsavik.ui;

/** A row of the sync-days list (ActionHolder kind 1): a number of days and whether it is the chosen one. */
public final class DayOption {
    public int days;
    public boolean checked;
}
