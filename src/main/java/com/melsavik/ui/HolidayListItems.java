package com.melsavik.ui;

import android.content.Context;
import android.text.format.DateFormat;

import com.melsavik.model.Holiday;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the holidays list (HolidaysFragment, HolidayAdapter): the holiday's id, its name and its dates as the
 * device shows dates ("start - end", or one date for a one-day holiday).
 */
public final class HolidayListItems {
    public final long holidayId;
    public final String name;
    public final String dates;

    public HolidayListItems(long holidayId, String name, String dates) {
        this.holidayId = holidayId;
        this.name = name;
        this.dates = dates;
    }

    public static ArrayList<HolidayListItems> build(Context context, List holidays) {
        ArrayList<HolidayListItems> items = new ArrayList<>();
        java.text.DateFormat format = DateFormat.getMediumDateFormat(context);
        for (Object item : holidays) {
            Holiday holiday = (Holiday) item;
            String start = holiday.getStartDate() != null ? format.format(holiday.getStartDate()) : "";
            String end = holiday.getEndDate() != null ? format.format(holiday.getEndDate()) : "";
            String dates = end.isEmpty() || end.equals(start) ? start : start + " - " + end;
            items.add(new HolidayListItems(holiday.getId() != null ? holiday.getId() : 0L, holiday.getName() != null ? holiday.getName() : "", dates));
        }
        return items;
    }
}
