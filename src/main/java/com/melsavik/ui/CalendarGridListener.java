package com.melsavik.ui;

import android.view.View;

/**
 * What the month calendar's cells ask their screen: a day cell (tagged with its day, R.id.events_day_cell_tag)
 * opens that day's events, an event line (tagged with the event id) opens the event.
 */
public interface CalendarGridListener {
    void openDayEvents(View view);

    void openEventDetail(View view);
}
