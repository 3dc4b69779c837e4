package com.melsavik.ui;

import android.view.View;

/**
 * Clicks on the month calendar's cells (CalendarGridAdapter): kinds 0 (the day number) and 1 (the day cell)
 * open the day's events, kinds 2 and 3 (an event's first and second text) open the event.
 */
public final class CellClickListener implements View.OnClickListener {
    public final CalendarGridAdapter adapter;
    public final byte kind;

    public CellClickListener(CalendarGridAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener == null) {
            return;
        }
        if (kind == 0 || kind == 1) {
            adapter.listener.openDayEvents(view);
        } else {
            adapter.listener.openEventDetail(view);
        }
    }
}
