package com.melsavik.ui;

/** A refresh that its implementer schedules or runs (ScheduledRefresher). */
public interface RefreshTask {
    void refresh();
}
