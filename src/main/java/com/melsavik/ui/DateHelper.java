package com.melsavik.ui;

import org.apache.commons.lang3.time.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the forms: the first and last moment of a day (so dates compare by day), the
 * day-first text the app stores ("dd/MM/yyyy"), and the date format of the date fields, which
 * follows the device's locale.
 */
public final class DateHelper {

    private static final String DAY_FIRST = "dd/MM/yyyy";
    private static final String MONTH_FIRST = "MM/dd/yyyy";

    private DateHelper() {
    }

    /** The day's first moment (00:00:00.000). */
    public static Date startOfDay(Date date) {
        return DateUtils.truncate(date, Calendar.DATE);
    }

    public static Date truncateToDay(Date date) {
        return startOfDay(date);
    }

    /** The day's last moment (23:59:59.999). */
    public static Date endOfDay(Date date) {
        return DateUtils.addMilliseconds(DateUtils.addDays(startOfDay(date), 1), -1);
    }

    /** The date as the app stores it in preferences: day first, "dd/MM/yyyy". */
    public static String formatEuropean(Date date) {
        return new SimpleDateFormat(DAY_FIRST, Locale.getDefault()).format(date);
    }

    /**
     * The format of the date fields: "MM/dd/yyyy" where the locale puts the month first,
     * "dd/MM/yyyy" elsewhere; strict, so a day that does not exist is refused.
     */
    public static DateFormat defaultDateFormat() {
        Locale locale = Locale.getDefault();
        SimpleDateFormat format = new SimpleDateFormat(LocaleHelper.isMonthFirstLocale(locale) ? MONTH_FIRST : DAY_FIRST, locale);
        format.setLenient(false);
        return format;
    }

    /**
     * A stored day-first date rewritten month first, for a locale that puts the month first;
     * null when the text is not a day-first date.
     */
    public static String normalizeDate(String text) {
        SimpleDateFormat dayFirst = new SimpleDateFormat(DAY_FIRST, Locale.getDefault());
        dayFirst.setLenient(false);
        try {
            return new SimpleDateFormat(MONTH_FIRST, Locale.getDefault()).format(dayFirst.parse(text));
        } catch (ParseException e) {
            return null;
        }
    }
}
