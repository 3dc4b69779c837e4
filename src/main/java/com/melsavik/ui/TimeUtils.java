/*
 * Static clock helpers for millisecond, second and nanosecond time, plus a snapshot of the current
 * hour and weekday.
 */
package com.melsavik.ui;

import java.util.Calendar;

public abstract class TimeUtils {
    public static final TimeSource clock = new TimeSource((byte) 2);

    public static synchronized long currentTimestamp() {
        return clock.currentTimeMillis();
    }

    public static int currentSeconds() {
        // Truncates toward zero; for example, 1999 ms gives 1 s.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static synchronized TimeSnapshot currentDateTime() {
        long timestamp = currentTimestamp();
        // Rejects a negative clock reading.
        if (timestamp < 0L) {
            throw new IllegalArgumentException("timestampInMillis must be greater than or equal to zero");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // hour of day and zero-based day of week
        int hourOfDay = calendar.get(11);
        // Calendar numbers Sunday as 1, so this gives Sunday 0 through Saturday 6.
        int dayOfWeek = calendar.get(7) - 1;
        return new TimeSnapshot(timestamp, hourOfDay, dayOfWeek);
    }

    public static synchronized long currentNanoTime() {
        return System.nanoTime();
    }
}
