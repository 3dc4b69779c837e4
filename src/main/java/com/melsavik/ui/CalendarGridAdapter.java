package com.melsavik.ui;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Holiday;
import com.melsavik.model.HolidayDao;
import com.melsavik.model.Settings;
import com.melsavik.widget.TypefaceTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TreeMap;

/**
 * Grid adapter for one month view. Cell positions follow the sorted keys of dayHolidays, so each
 * position maps to one displayed day in date order.
 */
public final class CalendarGridAdapter extends BaseAdapter {

    public final Context context;
    public GregorianCalendar displayedMonth;
    /**
     * Keys are "yyyy-MM-dd" strings, so TreeMap order is calendar order. Each value is true when
     * the day falls inside a holiday.
     */
    public final TreeMap<String, Boolean> dayHolidays;
    public HolidayDao holidayDao;
    public int weekCount;
    public Boolean mondayFirst = true;
    /**
     * Parallel to the dayHolidays key order: index i holds the events of the day at grid position
     * i.
     */
    public final ArrayList<List<EventItem>> eventsByDay;
    /**
     * Formatted from the calendar passed to the constructor, so "today" is whatever date that
     * calendar held.
     */
    public final String todayKey;
    public final SimpleDateFormat dateFormat;
    public final CalendarGridListener listener;
    public Boolean hideWeekends = false;
    /**
     * Becomes 5 when weekends are hidden. The cell width is the grid width divided by this value.
     */
    public byte columnCount = 7;
    public int cellWidth = 0, cellHeight = 0;

    public CalendarGridAdapter(Context paramContext, GregorianCalendar monthCalendar, CalendarGridListener listener) {
        this.context = paramContext;
        this.dayHolidays = new TreeMap<String, Boolean>();

        //Obtenemos los datos de la configuración del usuario
        AppCommons apc = (AppCommons) paramContext.getApplicationContext();
        DaoSession daoSession = apc.getDaoSession();

        if (daoSession != null) {
            //Obtenemos los datos de la configuración del usuario
            Settings settingMondayFirstDay = Settings.getMondayFirstDay(daoSession);
            String mondayFirstDay = settingMondayFirstDay.getValue();
            // A setting with no stored value counts as true, so Monday-first is the default.
            mondayFirst = mondayFirstDay == null || mondayFirstDay.equals("true");

            Settings settingHideWeekends = Settings.getHideWeekends(daoSession);
            String hideWeekendsStr = settingHideWeekends.getValue();
            // A missing value also counts as true here, so weekends are hidden unless the setting
            // says otherwise.
            this.hideWeekends = hideWeekendsStr == null || hideWeekendsStr.equals("true");
            // Without a session holidayDao stays null, setMonth then fills no days, and the grid
            // shows zero cells.
            this.holidayDao = daoSession.getHolidayDao();
        }

        if (hideWeekends) {
            columnCount = 5;
        }

        Calendar today = (Calendar) monthCalendar.clone();
        eventsByDay = new ArrayList<>();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        todayKey = dateFormat.format(today.getTime());

        this.listener = listener;

        // Must run after eventsByDay and dateFormat are created, because setMonth clears the first
        // and uses the second.
        setMonth(monthCalendar);
    }

    @Override
    public final int getCount() {
        // One cell per displayed day. Hidden weekend days are not in the map, so they are not
        // counted.
        return this.dayHolidays.size();
    }

    @Override
    public final Object getItem(int position) {
        return dayHolidays.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View paramCalendarDaypager = convertView;
        try {
            DayCellHolder cellHolder;
            if (convertView == null || convertView.getTag() == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                AutoCompleteItemBinding v = AutoCompleteItemBinding.inflate(inflater);
                paramCalendarDaypager = (RelativeLayout) v.root;

                paramCalendarDaypager.invalidate();
                cellHolder = new DayCellHolder(v);
                paramCalendarDaypager.setTag(cellHolder);
            }
            else {
                cellHolder = (DayCellHolder) convertView.getTag();
            }

            bindCell(position, paramCalendarDaypager, cellHolder);

        } catch (Exception paramExecution) {
            paramExecution.printStackTrace();
        }
        return paramCalendarDaypager;
    }

    public final void bindCell(int position, View paramCalendarDaypager, DayCellHolder cellHolder) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        TypedValue tv = new TypedValue();

        int actionBarHeight = 0;
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, metrics);
        }

        Resources r = context.getResources();
        int navHeight = r.getDimensionPixelSize(R.dimen.grid_calendar_nav_height);
        int fullViewHeight = cellHeight - (actionBarHeight + navHeight);
        // The height left after the action bar and nav strip is split evenly across weekCount
        // rows. A zero weekCount would divide by zero.
        paramCalendarDaypager.setLayoutParams(new AbsListView.LayoutParams(cellWidth / columnCount, fullViewHeight / weekCount));
        paramCalendarDaypager.setMinimumHeight((cellHeight / weekCount));
        AutoCompleteItemBinding binding = cellHolder.binding;
        TypefaceTextView numberDay = (TypefaceTextView) binding.textView; // numberDay
        LinearLayout dayContainer = (LinearLayout) binding.container;
        dayContainer.removeAllViews();

        // The key at this position is the date of the cell, in "yyyy-MM-dd" form.
        String current_date = new ArrayList<>(dayHolidays.keySet()).get(position);
        String day = current_date.split("-")[2];
        // For example, "05" becomes "5". The stripped number is also stored as a tag so click
        // handlers can tell which day was pressed.
        String printDay = day.replaceFirst("^0*", ""); // Eliminamos 0's a la izquierda
        // Información añadida a la maqueta para poder identificar el día pulsado.
        paramCalendarDaypager.setTag(R.id.events_month_cell_tag, printDay);

        Calendar c;
        c = Calendar.getInstance();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        Date fecha = null;
        try {
            fecha = dt.parse(current_date.trim());
        } catch (ParseException ignored) {}
        c.setTime(fecha);

        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        int textColor = 0;
        int background = 0;
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                textColor = this.context.getColor(R.color.light_red);
                background = R.drawable.gridview_cell_weekend;
                break;
            case Calendar.SATURDAY:
                textColor = this.context.getColor(R.color.additio_new_black);
                background = R.drawable.gridview_cell_weekend;
                break;
            default:
                textColor = this.context.getColor(R.color.additio_new_black);
                background = R.drawable.gridview_cell;
                break;
        }

        // The holiday background replaces the weekday or weekend background. The grayed style used
        // for days outside the month still takes precedence.
        if (dayHolidays.get(current_date)) {
            background = R.drawable.gridview_cell_holidays;
        }

        GregorianCalendar month = (GregorianCalendar) this.displayedMonth.clone();
        // Indicamos el primer día del mes, para luego comparar su mes y año con el que mostramos actualmente
        month.set(Calendar.DAY_OF_MONTH, month.getActualMinimum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd");
        Date fecha1 = null;
        try {
            fecha1 = dt1.parse(current_date.trim());
        } catch (ParseException ignored) {}
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(fecha1);

        // Both year and month must match. Padding days from the adjacent months get no day-number
        // click and no long-click.
        if ((currentDate.get(Calendar.YEAR) == this.displayedMonth.get(Calendar.YEAR)) && (currentDate.get(Calendar.MONTH) == this.displayedMonth.get(Calendar.MONTH))) {
            // Añadimos CellClickListener sólo a los días que estén en el mes mostrado.
            numberDay.setClickable(true);
            numberDay.setFocusable(true);
            numberDay.setTextColor(textColor);
            CellClickListener onDayCellClick = new CellClickListener(this, (byte) 0);
            numberDay.setOnClickListener(onDayCellClick);
            CellLongClickListener onDayCellLongClick = new CellLongClickListener(this, (byte) 0);
            paramCalendarDaypager.setOnLongClickListener(onDayCellLongClick);
            paramCalendarDaypager.setBackgroundResource(background);

        } else {
            // Días que no están en el mes mostrado (días del mes anterior para completar la primera semana,
            // o días del mes siguiente para completar la última semana).
            paramCalendarDaypager.setBackgroundResource(R.drawable.gridview_cell_grayed);
            numberDay.setTextColor(textColor);
            numberDay.setClickable(false);
            numberDay.setFocusable(false);
            numberDay.setOnClickListener(null);
            paramCalendarDaypager.setOnLongClickListener(null);
            paramCalendarDaypager.setLongClickable(false);
        }

        // Destacamos el cuadrado del día de hoy
        if (current_date.equals(todayKey)) {
            numberDay.setTextColor(context.getColor(R.color.white));
            numberDay.setBackgroundColor(context.getColor(R.color.light_red));
        } else {
            numberDay.setBackgroundColor(Color.TRANSPARENT);
        }

        // Mostramos el día que estamos pintando en este cuadrado
        numberDay.setText(printDay);

        // This is the same key as current_date, already ten characters, so the one-character
        // padding below does not change it.
        String fechaCorrecta = new ArrayList<>(dayHolidays.keySet()).get(position);
        if (fechaCorrecta.length() == 1) {
            fechaCorrecta = "0" + fechaCorrecta;
        }
        paramCalendarDaypager.setTag(R.id.events_day_cell_tag, fechaCorrecta);
        // The byte argument selects the click kind: 0 is the day number, 1 is the whole cell, 2 is
        // an event label and 3 is an event title.
        CellClickListener onDayCellClick = new CellClickListener(this, (byte) 1);
        paramCalendarDaypager.setOnClickListener(onDayCellClick);

        int i = position;

        final String diaString = fechaCorrecta;

        // Events may arrive later than the month layout through setEvents. Until then cells draw
        // without events.
        if (eventsByDay == null || i >= eventsByDay.size()) return;

        List<EventItem> dayEvents = eventsByDay.get(i);

        if(diaString.isEmpty() || dayEvents == null) return;

        numberDay.setTag(R.id.events_day_cell_tag, diaString);

        // Sorts the stored list in place, using EventItem's own ordering.
        Collections.sort(dayEvents);

        if (dayEvents.isEmpty()) return;

        for (EventItem eventItem : dayEvents) {

            RelativeLayout.LayoutParams paramTextdetailName = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            RelativeLayout wp = new RelativeLayout(context);

            wp.setPadding(5,0,5,0);

            // Primer texto del evento
            RelativeLayout.LayoutParams paramTextdetailSubject = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            TypefaceTextView txt = new TypefaceTextView(context);

            txt.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            txt.setText(eventItem.label + " ");
            txt.setTextColor(context.getColor(R.color.additio_new_black));
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_light.ttf");
            txt.setTypeface(typeface, Typeface.NORMAL);
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_11));
            txt.setSingleLine();
            txt.setFocusable(false);
            txt.setTag(eventItem.key);
            // A generated id is needed so the second text can be placed RIGHT_OF the first inside
            // the RelativeLayout.
            int idSubject = View.generateViewId();
            txt.setId(idSubject);
            CellClickListener onWeekCellClick = new CellClickListener(this, (byte) 2);
            txt.setOnClickListener(onWeekCellClick);
            paramTextdetailSubject.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            wp.addView(txt, paramTextdetailSubject);

            // Segundo texto del evento, a la derecha del primero
            RelativeLayout.LayoutParams paramTextdetailLastName = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            TypefaceTextView txt2 = new TypefaceTextView(context);
            txt2.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

            txt2.setText(eventItem.title);

            int color = eventItem.color;

            // Events with no colour fall back to medium gray instead of drawing invisible text.
            if (color == Color.TRANSPARENT)
                color = context.getColor(R.color.text_color_medium_gray);

            txt2.setTextColor(color);

            Typeface typefaceTextFrom1 = Typeface.createFromAsset(context.getAssets(), "fonts/inter_medium.ttf");
            txt2.setTypeface(typefaceTextFrom1, Typeface.NORMAL);
            txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_11));
            txt2.setEllipsize(TextUtils.TruncateAt.END);
            txt2.setSingleLine();
            txt2.setFocusable(false);
            txt2.setTag(eventItem.key);
            CellClickListener onWeekCellClick2 = new CellClickListener(this, (byte) 3);
            txt2.setOnClickListener(onWeekCellClick2);
            paramTextdetailLastName.addRule(RelativeLayout.RIGHT_OF, idSubject);
            wp.addView(txt2, paramTextdetailLastName);

            // Añadimos las vistas al layout
            dayContainer.addView(wp, paramTextdetailName);
        }
    }

    /**
     * Rebuilds the day map for the given month, starting and ending on full weeks. It also drops
     * all events, so setEvents must be called again afterwards.
     */
    public final void setMonth(GregorianCalendar month) {
        this.displayedMonth = month;
        eventsByDay.clear();
        dayHolidays.clear();

        if (this.mondayFirst) {
            // The first day of the week is set on the displayed month itself, and the clones below
            // inherit it.
            this.displayedMonth.setFirstDayOfWeek(Calendar.MONDAY);
        } else {
            this.displayedMonth.setFirstDayOfWeek(Calendar.SUNDAY);
        }

        GregorianCalendar firstInMonth = (GregorianCalendar) this.displayedMonth.clone();
        // Indicamos el primer día del mes, para luego comparar el primer día del mes y el primer día de la semana
        firstInMonth.set(Calendar.DAY_OF_MONTH, firstInMonth.getActualMinimum(Calendar.DAY_OF_MONTH));
        // Guardamos el valor numérico de día a la semana del primer día del mes (1 domingo - 7 sábado)
        int firstWeekDayOfMonth = firstInMonth.get(Calendar.DAY_OF_WEEK);

        // Obtenemos el primer día de la semana del primer día del mes
        GregorianCalendar firstDayOfWeek = (GregorianCalendar) firstInMonth.clone();
        // Según el valor del primer día de la semana que hayamos indicado hará un valor u otro
        firstDayOfWeek.set(Calendar.DAY_OF_WEEK, firstDayOfWeek.getFirstDayOfWeek());
        // Setting DAY_OF_WEEK can land later in the same week than the 1st. Stepping back one week
        // keeps the grid's start on or before the 1st.
        if (firstDayOfWeek.getTime().after(firstInMonth.getTime())) {
            firstDayOfWeek.add(Calendar.WEEK_OF_YEAR, -1);
        }
        // Guardamos el valor numérico de día a la semana del primer día de la semana del primer día del mes (1 domingo - 7 sábado)
        int firstDayOfWeekValue = firstDayOfWeek.get(Calendar.DAY_OF_WEEK);


        // Mismo proceso de antes pero en el último día
        GregorianCalendar lastInMonth = (GregorianCalendar) this.displayedMonth.clone();
        lastInMonth.set(Calendar.DAY_OF_MONTH, lastInMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Guardamos el valor numérico de día a la semana del último día del mes
        int lastWeekDayOfMonth = lastInMonth.get(Calendar.DAY_OF_WEEK);
        GregorianCalendar lastDayOfWeek = (GregorianCalendar) lastInMonth.clone();
        // Primer día de la semana del último día del mes
        lastDayOfWeek.set(Calendar.DAY_OF_WEEK, lastDayOfWeek.getFirstDayOfWeek());
        // Avanzamos hasta el último día de esa semana
        lastDayOfWeek.add(Calendar.DAY_OF_YEAR, 6);
        // Guardamos el valor numérico de día a la semana del último día de la última semana mostrada (1 domingo - 7 sábado)
        int lastDayOfWeekValue = lastDayOfWeek.get(Calendar.DAY_OF_WEEK);

        // Variables para obtener el número total de días a mostrar que deberá ser de múltiplos de 7 (días de una semana).
        // Deficiencia que hay entre el primer día de la semana del primer día del mes mostrado y el primer día del mes mostrado.
        int additionalDaysBefore = firstWeekDayOfMonth - firstDayOfWeekValue;
        if (additionalDaysBefore < 0) {
            // Worked example, Monday-first, with the 1st on a Wednesday: 4 - 2 = 2 leading days
            // (Mon and Tue). A negative difference wraps by adding 7.
            additionalDaysBefore += 7;
        }

        // Deficiencia que hay entre el último día del mes mostrado y el último día de la semana del último día del mes mostrado.
        int lastWeekDay = this.displayedMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int additionalDaysFinal = lastDayOfWeekValue - lastWeekDayOfMonth;
        if (additionalDaysFinal < 0) {
            // Example, Monday-first, with the last day on a Friday: 1 - 6 = -5, then +7 gives 2
            // trailing days (Sat and Sun).
            additionalDaysFinal += 7;
        }

        // Sumamos las deficiencias al número total de días que se mostrarán.
        int lastTotalWeekDays = additionalDaysBefore + lastWeekDay + additionalDaysFinal;

        // Rellenar el mapa con todos los días a mostrar
        GregorianCalendar dayDisplayed = (GregorianCalendar) firstDayOfWeek.clone();

        //Comprobamos si tenim vacaciones
        if (holidayDao != null) {
            List<Holiday> lHolidays = holidayDao.queryBuilder().where(HolidayDao.Properties.Deleted.eq(0)).build().list();
            boolean esFestivo;
            Date dayDate;

            for (int i = 0; i < lastTotalWeekDays; i++) {
                esFestivo = false;

                dayDate = dayDisplayed.getTime();
                String dateKey = dateFormat.format(dayDisplayed.getTime());

                for (Holiday h : lHolidays) {
                    // Compared by day key, so the start and end days are both included.
                    if (dateKey.compareTo(dateFormat.format(h.getStartDate())) >= 0
                            && dateKey.compareTo(dateFormat.format(h.getEndDate())) <= 0) {
                        esFestivo = true;
                        break;
                    }
                }

                // Weekend days are still counted and stepped over, but are left out of the map.
                // This keeps the 5-column rows aligned with weeks.
                if (hideWeekends) {
                    int day = dayDisplayed.get(Calendar.DAY_OF_WEEK);
                    if (day != Calendar.SUNDAY && day != Calendar.SATURDAY) {
                        dayHolidays.put(dateKey, esFestivo);
                    }
                } else {
                    dayHolidays.put(dateKey, esFestivo);
                }

                dayDisplayed.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // Guardamos el número de semanas que se mostrarán
        weekCount = lastTotalWeekDays / 7;
    }

    /**
     * Replaces the events with the given per-day lists, indexed like the grid positions. The lists
     * are modified in place.
     */
    public final void setEvents(ArrayList<List<EventItem>> events) {
        eventsByDay.clear();

        for (int i = 0; i != events.size(); i++) {
            List<EventItem> dayEvents = events.get(i);
            for (int j = 0; j != dayEvents.size(); j++) {
                // For example, day "7" becomes "07", matching the two-digit day part of the date
                // keys.
                if (dayEvents.get(j).day.length() == 1) {
                    //Formateamos con un 0 para detectar número de un dígito.
                    dayEvents.get(j).day = "0" + dayEvents.get(j).day;
                }
            }
        }
        eventsByDay.addAll(events);
    }
}
