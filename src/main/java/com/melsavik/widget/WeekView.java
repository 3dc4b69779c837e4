package com.melsavik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.melsavik.ui.EventRect;
import com.melsavik.ui.OnEventClickListener;
import com.melsavik.ui.OnMonthChangeListener;
import com.melsavik.ui.OnWeekChangeListener;
import com.melsavik.ui.WeekViewEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The week calendar's day view: a header with one column per visible day (from the start date), the hours
 * from minHour to maxHour down the left, and each day's events as coloured boxes. It scrolls vertically only
 * (WeekViewGestureListener); events come from the month change listener, a month at a time, and are asked
 * for again when refreshEvents is set. eventRects holds where the last frame drew each event.
 */
public class WeekView extends View {

    public enum ScrollType {
        NONE, VERTICAL, HORIZONTAL
    }

    public OverScroller scroller;
    public OverScroller edgeScroller;
    public ScrollType scrollDirection = ScrollType.NONE;
    public ScrollType scrollState = ScrollType.NONE;
    public ScrollType flingDirection = ScrollType.NONE;
    public final PointF offset = new PointF(0f, 0f);
    public float pendingDx;
    public float pendingDy;
    public int hourHeight;
    public int minHour = 0;
    public int maxHour = 24;
    public float headerHeight;
    public float verticalPadding;
    public float timeColumnWidth;
    public int numberOfVisibleDays = 7;
    public Calendar startDate;
    public boolean refreshEvents = true;
    public ArrayList<EventRect> eventRects = new ArrayList<>();
    public Object eventClickListener;
    public Object monthChangeListener;
    public Object weekChangeListener;

    public final HashMap<String, List<WeekViewEvent>> monthEvents = new HashMap<>();
    public GestureDetector gestureDetector;
    public Paint headerBackgroundPaint;
    public Paint headerTextPaint;
    public Paint timeTextPaint;
    public Paint linePaint;
    public Paint eventPaint;
    public Paint eventTextPaint;
    public Paint todayPaint;

    public WeekView(Context context) {
        super(context);
        init(context);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        scroller = new OverScroller(context);
        edgeScroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new WeekViewGestureListener(this));
        hourHeight = (int) dp(50);
        headerHeight = dp(36);
        verticalPadding = dp(8);
        timeColumnWidth = dp(48);

        headerBackgroundPaint = new Paint();
        headerBackgroundPaint.setColor(Color.WHITE);
        headerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerTextPaint.setColor(Color.DKGRAY);
        headerTextPaint.setTextSize(sp(12));
        headerTextPaint.setTextAlign(Paint.Align.CENTER);
        timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeTextPaint.setColor(Color.GRAY);
        timeTextPaint.setTextSize(sp(11));
        timeTextPaint.setTextAlign(Paint.Align.RIGHT);
        linePaint = new Paint();
        linePaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        linePaint.setStrokeWidth(1f);
        eventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eventTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eventTextPaint.setColor(Color.WHITE);
        eventTextPaint.setTextSize(sp(11));
        todayPaint = new Paint();
        todayPaint.setColor(Color.argb(0x20, 0x21, 0x96, 0xF3));

        startDate = Calendar.getInstance();
        truncate(startDate);
    }

    private static void truncate(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public void setOnEventClickListener(OnEventClickListener listener) {
        eventClickListener = listener;
    }

    public void setMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
        refreshEvents = true;
        invalidate();
    }

    public void setWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    public void setNumberOfVisibleDays(int days) {
        numberOfVisibleDays = Math.max(1, days);
        invalidate();
    }

    /** The first day shown. */
    public void setStartDate(Calendar date) {
        Calendar day = (Calendar) date.clone();
        truncate(day);
        startDate = day;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            scrollState = ScrollType.NONE;
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            if (scrollDirection == ScrollType.VERTICAL || flingDirection == ScrollType.VERTICAL) {
                offset.y = scroller.getCurrY();
                clampOffset();
            }
            postInvalidateOnAnimation();
        }
    }

    private float minOffsetY() {
        return -((maxHour - minHour) * hourHeight + headerHeight + verticalPadding * 2 - getHeight());
    }

    private void clampOffset() {
        float min = Math.min(0f, minOffsetY());
        if (offset.y < min) {
            offset.y = min;
        }
        if (offset.y > 0f) {
            offset.y = 0f;
        }
    }

    /** The events of the month of the calendar, asked for once per month until refreshEvents is set. */
    private List<WeekViewEvent> eventsOfMonth(Calendar day) {
        int year = day.get(Calendar.YEAR);
        int month = day.get(Calendar.MONTH) + 1;
        String key = year + "-" + month;
        List<WeekViewEvent> events = monthEvents.get(key);
        if (events == null && monthChangeListener instanceof OnMonthChangeListener) {
            ArrayList loaded = ((OnMonthChangeListener) monthChangeListener).onMonthChange(year, month);
            events = new ArrayList<>();
            if (loaded != null) {
                for (Object object : loaded) {
                    events.add((WeekViewEvent) object);
                }
            }
            monthEvents.put(key, events);
        }
        return events != null ? events : Collections.<WeekViewEvent>emptyList();
    }

    /** Whether the events hold one with the event's id, name and start. */
    private static boolean holds(List<WeekViewEvent> events, WeekViewEvent event) {
        for (WeekViewEvent other : events) {
            if (other.id == event.id && TextUtils.equals(other.name, event.name)
                    && other.startTime.getTimeInMillis() == event.startTime.getTimeInMillis()) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (refreshEvents) {
            monthEvents.clear();
            refreshEvents = false;
        }
        if (scrollDirection == ScrollType.VERTICAL && pendingDy != 0f) {
            offset.y -= pendingDy;
        }
        pendingDx = 0f;
        pendingDy = 0f;
        clampOffset();

        int width = getWidth();
        int height = getHeight();
        float dayWidth = (width - timeColumnWidth) / numberOfVisibleDays;
        float top = headerHeight + verticalPadding + offset.y;

        // Hour lines and labels
        for (int hour = minHour; hour <= maxHour; hour++) {
            float y = top + (hour - minHour) * hourHeight;
            if (y < headerHeight - hourHeight || y > height + hourHeight) {
                continue;
            }
            canvas.drawLine(timeColumnWidth, y, width, y, linePaint);
            if (hour < maxHour) {
                canvas.drawText(String.format(Locale.getDefault(), "%02d:00", hour), timeColumnWidth - dp(4),
                        y + timeTextPaint.getTextSize() / 2, timeTextPaint);
            }
        }

        // Events, day by day
        ArrayList<EventRect> rects = new ArrayList<>();
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < numberOfVisibleDays; i++) {
            Calendar day = (Calendar) startDate.clone();
            day.add(Calendar.DATE, i);
            float left = timeColumnWidth + i * dayWidth;
            canvas.drawLine(left, headerHeight, left, height, linePaint);
            if (sameDay(day, today)) {
                canvas.drawRect(left, headerHeight, left + dayWidth, height, todayPaint);
            }
            // A month's answer may begin after the month's first days, so they are looked for in the two months
            // before too; an event found in a later month's answer is not taken again from an earlier one.
            ArrayList<WeekViewEvent> dayEvents = new ArrayList<>();
            Calendar month = (Calendar) day.clone();
            for (int back = 0; back < 3; back++, month.add(Calendar.MONTH, -1)) {
                List<WeekViewEvent> taken = new ArrayList<>(dayEvents);
                for (WeekViewEvent event : eventsOfMonth(month)) {
                    if (event.startTime != null && sameDay(event.startTime, day) && !holds(taken, event)) {
                        dayEvents.add(event);
                    }
                }
            }
            Collections.sort(dayEvents, new Comparator<WeekViewEvent>() {
                @Override
                public int compare(WeekViewEvent a, WeekViewEvent b) {
                    return a.startTime.compareTo(b.startTime);
                }
            });
            // Events that overlap share the day's width in columns.
            ArrayList<Calendar> columnEnds = new ArrayList<>();
            int[] columnOf = new int[dayEvents.size()];
            for (int e = 0; e < dayEvents.size(); e++) {
                WeekViewEvent event = dayEvents.get(e);
                int column = 0;
                while (column < columnEnds.size() && columnEnds.get(column).after(event.startTime)) {
                    column++;
                }
                Calendar end = event.endTime != null ? event.endTime : event.startTime;
                if (column == columnEnds.size()) {
                    columnEnds.add(end);
                } else {
                    columnEnds.set(column, end);
                }
                columnOf[e] = column;
            }
            int columns = Math.max(1, columnEnds.size());
            for (int e = 0; e < dayEvents.size(); e++) {
                WeekViewEvent event = dayEvents.get(e);
                float startHours = event.startTime.get(Calendar.HOUR_OF_DAY) + event.startTime.get(Calendar.MINUTE) / 60f;
                float endHours = startHours + 1f;
                if (event.endTime != null && sameDay(event.endTime, day)) {
                    endHours = event.endTime.get(Calendar.HOUR_OF_DAY) + event.endTime.get(Calendar.MINUTE) / 60f;
                } else if (event.endTime != null && event.endTime.after(event.startTime)) {
                    endHours = maxHour;
                }
                if (endHours <= startHours) {
                    endHours = startHours + 0.5f;
                }
                float columnWidth = dayWidth / columns;
                RectF rect = new RectF(left + columnOf[e] * columnWidth + 1, top + (startHours - minHour) * hourHeight + 1,
                        left + (columnOf[e] + 1) * columnWidth - 1, top + (endHours - minHour) * hourHeight - 1);
                if (rect.bottom < headerHeight || rect.top > height) {
                    rects.add(new EventRect(event, null));
                    continue;
                }
                eventPaint.setColor(event.color != 0 ? event.color : Color.GRAY);
                canvas.drawRoundRect(rect, dp(2), dp(2), eventPaint);
                eventTextPaint.setFakeBoldText(event.focusTitle);
                float textY = rect.top + eventTextPaint.getTextSize() + dp(2);
                String[] lines = {event.description, event.name};
                for (String line : lines) {
                    if (line == null || line.isEmpty() || textY > rect.bottom) {
                        continue;
                    }
                    CharSequence text = TextUtils.ellipsize(line, new android.text.TextPaint(eventTextPaint),
                            rect.width() - dp(4), TextUtils.TruncateAt.END);
                    canvas.drawText(text.toString(), rect.left + dp(2), textY, eventTextPaint);
                    eventTextPaint.setFakeBoldText(false);
                    textY += eventTextPaint.getTextSize() + dp(2);
                }
                rects.add(new EventRect(event, rect));
            }
        }
        eventRects = rects;

        // Header, drawn last so the scrolled content passes under it
        canvas.drawRect(0, 0, width, headerHeight, headerBackgroundPaint);
        SimpleDateFormat format = new SimpleDateFormat("EEE d", Locale.getDefault());
        for (int i = 0; i < numberOfVisibleDays; i++) {
            Calendar day = (Calendar) startDate.clone();
            day.add(Calendar.DATE, i);
            float center = timeColumnWidth + i * dayWidth + dayWidth / 2;
            headerTextPaint.setFakeBoldText(sameDay(day, today));
            canvas.drawText(format.format(day.getTime()), center,
                    headerHeight / 2 + headerTextPaint.getTextSize() / 2, headerTextPaint);
        }
        canvas.drawLine(0, headerHeight, width, headerHeight, linePaint);
    }
}
