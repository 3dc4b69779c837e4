/*
 * Builds a month calendar view. The constructor inflates the layout and reads three display
 * settings from the settings store. It then wires a grid adapter, the weekday header and two
 * navigation click handlers. currentMonth is the shared state: the adapter receives it at
 * construction, and refreshAdapter pushes it again, redraws the grid and starts a
 * CalendarEventsTask with this view. checkAttached resets currentMonth to the present month before
 * refreshing. Attaching to the window and configuration changes feed the display size into the
 * adapter's cell dimensions. The settings are read once, so a changed setting only shows in a
 * newly built view.
 */
package com.melsavik.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Settings;
import com.melsavik.ui.ActivityNotAttachedException;
import com.melsavik.ui.AlertDialogBuilder;
import com.melsavik.ui.CalendarEventsTask;
import com.melsavik.ui.CalendarGridAdapter;
import com.melsavik.ui.CalendarNavClickListener;
import com.melsavik.ui.CalendarGridListener;
import com.melsavik.ui.CameraResultCallback;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.FragmentNotAttachedException;
import com.melsavik.ui.PlanningWeekView;
import com.melsavik.ui.SizeLayoutListener;
import com.melsavik.ui.ViewFinder;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.grid.AdditioGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarMonthViewController extends PlanningWeekView {

	public final CalendarMonthViewController selfRef = this;

	public final CalendarGridAdapter adapter;

	public final AlertDialogBuilder views;

	public GregorianCalendar currentMonth;

	public final ArrayList dayViews = new ArrayList<>();

	/**
	 * The same list object is handed to the adapter through setEvents before the grid gets its
	 * adapter.
	 */
	public final ArrayList events = new ArrayList<>();

	public final ArrayList listeners = new ArrayList<>();

	public final Context context;

	public final boolean weekNumbersEnabled;

	public final boolean startsOnMonday;

	public final boolean hideOuterWeekDays;

	public final CalendarMonthViewController rootView;

	/**
	 * Seven columns by default, lowered to five in the constructor when outer weekdays are hidden;
	 * the value must be settled before setNumColumns runs.
	 */
	public byte columnCount = 7;

	/* Lets other classes recompute the grid cell sizes */
	public static void updateDimensionsFrom(CalendarMonthViewController controllerMonth) {
		// Goes through the instance so code outside the class can reach the private size update;
		// it needs the host activity, since getScreenDimensions reads the window manager from it.
		controllerMonth.getScreenDimensions();
	}

	public CalendarMonthViewController(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setOrientation(LinearLayout.VERTICAL);

		this.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LayoutInflater inflater = LayoutInflater.from(context);

		View contentView = inflater.inflate(R.layout.controller_calendar_month, this, false);

		this.addView(contentView);

		// Each lookup is checked straight away; missingView throws on the first absent ID, so no
		// later step runs with a null view.
		AdditioGridView gridview_month = (AdditioGridView) ViewFinder.findChildViewById(contentView, R.id.gridview_month);
		if (gridview_month == null) missingView(contentView, R.id.gridview_month);
		RelativeLayout header = (RelativeLayout) ViewFinder.findChildViewById(contentView, R.id.header);
		if (header == null) missingView(contentView, R.id.header);
		RelativeLayout layout_gridview = (RelativeLayout) ViewFinder.findChildViewById(contentView, R.id.layout_gridview);
		if (layout_gridview == null) missingView(contentView, R.id.layout_gridview);
		RelativeLayout layout_next = (RelativeLayout) ViewFinder.findChildViewById(contentView, R.id.layout_next);
		if (layout_next == null) missingView(contentView, R.id.layout_next);
		RelativeLayout layout_previous = (RelativeLayout) ViewFinder.findChildViewById(contentView, R.id.layout_previous);
		if (layout_previous == null) missingView(contentView, R.id.layout_previous);
		LinearLayout layout_week_days = (LinearLayout) ViewFinder.findChildViewById(contentView, R.id.layout_week_days);
		if (layout_week_days == null) missingView(contentView, R.id.layout_week_days);
		TypefaceTextView title = (TypefaceTextView) ViewFinder.findChildViewById(contentView, R.id.title);
		if (title == null) missingView(contentView, R.id.title);
		TypefaceTextView title_weekday1 = (TypefaceTextView) ViewFinder.findChildViewById(contentView, R.id.title_weekday1);
		if (title_weekday1 == null) missingView(contentView, R.id.title_weekday1);
		TypefaceTextView title_weekday2 = (TypefaceTextView) ViewFinder.findChildViewById(contentView, R.id.title_weekday2);
		if (title_weekday2 == null) missingView(contentView, R.id.title_weekday2);
		TypefaceTextView title_weekday3 = (TypefaceTextView) ViewFinder.findChildViewById(contentView, R.id.title_weekday3);
		if (title_weekday3 == null) missingView(contentView, R.id.title_weekday3);
		TypefaceTextView title_weekday4 = (TypefaceTextView) ViewFinder.findChildViewById(contentView, R.id.title_weekday4);
		if (title_weekday4 == null) missingView(contentView, R.id.title_weekday4);
		TypefaceTextView title_weekday5 = (TypefaceTextView) ViewFinder.findChildViewById(contentView, R.id.title_weekday5);
		if (title_weekday5 == null) missingView(contentView, R.id.title_weekday5);
		TypefaceTextView title_weekday6 = (TypefaceTextView) ViewFinder.findChildViewById(contentView, R.id.title_weekday6);
		if (title_weekday6 == null) missingView(contentView, R.id.title_weekday6);
		TypefaceTextView title_weekday7 = (TypefaceTextView) ViewFinder.findChildViewById(contentView, R.id.title_weekday7);
		if (title_weekday7 == null) missingView(contentView, R.id.title_weekday7);

		// Only the grid, both navigation layouts, the weekday strip and the title are kept; the
		// other looked-up views only have to exist.
		this.views = new AlertDialogBuilder(gridview_month, layout_next, layout_previous, layout_week_days, title);

		this.rootView = this;

		this.context = this.getContext();

		// Settings are compared with the literal "true", so a null or differently spelled value
		// counts as off.
		hideOuterWeekDays = "true".equals(Settings.getHideWeekends(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue());

		if (hideOuterWeekDays) {
			columnCount = 5;
		}

		// With weekends hidden, each week row has five cells.
		gridview_month.setNumColumns(columnCount);

		weekNumbersEnabled = "true".equals(Settings.getShowWeekNumbers(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue());

		startsOnMonday = "true".equals(Settings.getStartOnMonday(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue());

		/* Recibe:Mes y año en un GregorianCalender */
		currentMonth = (GregorianCalendar) Calendar.getInstance();

		// The adapter is built with this calendar, so its first day of week must be set before the
		// adapter is created.
		if (startsOnMonday)
			currentMonth.setFirstDayOfWeek(Calendar.MONDAY);
		else
			currentMonth.setFirstDayOfWeek(Calendar.SUNDAY);

		CalendarGridListener calendarMonthOptionsEvents = this.getCalendarMonthOptionsEvents();

		adapter = new CalendarGridAdapter(this.context, currentMonth, calendarMonthOptionsEvents);
		adapter.setEvents(this.events);
		gridview_month.setAdapter(adapter);

		if (hideOuterWeekDays) {
			// Hiding the first and last labels matches the five columns; no rotation is done in
			// this branch even when startsOnMonday is set.
			layout_week_days.getChildAt(0).setVisibility(View.GONE);
			layout_week_days.getChildAt(layout_week_days.getChildCount() - 1).setVisibility(View.GONE);
		} else if (startsOnMonday) {
			// Rotates the label texts left by one: each label takes its right neighbour's text and
			// the first text moves to the end, so labels A B C D E F G come to read B C D E F G A.
			TypefaceTextView titleToMove = (TypefaceTextView) layout_week_days.getChildAt(0);
			String txt = titleToMove.getText().toString();
			for (int i = 0; i < layout_week_days.getChildCount() - 1; i++) {
				((TypefaceTextView) layout_week_days.getChildAt(i)).setText(((TypefaceTextView) layout_week_days.getChildAt(i + 1)).getText().toString());
			}
			((TypefaceTextView) layout_week_days.getChildAt(layout_week_days.getChildCount() - 1)).setText(txt);
		}
		updateTitle();

		((RelativeLayout) views.secondary).setOnClickListener(new CalendarNavClickListener(this, (byte) 0));
		((RelativeLayout) views.primary).setOnClickListener(new CalendarNavClickListener(this, (byte) 1));

	}

	/* Fails the same way a generated view binding does when a required view is missing */
	private static void missingView(View root, int id) {
		// If throwNullPointer returns normally, throw null still raises a NullPointerException, so
		// the caller never continues past a missing view.
		ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		throw null;
	}

	/* titlle change */
	public final void refreshAdapter() {
		// The title and the adapter's month are updated and the grid redrawn first; only then is
		// the events task started with this view.
		updateTitle();
		adapter.setMonth(currentMonth);
		adapter.notifyDataSetChanged();

		CalendarEventsTask calendarEventsTask = new CalendarEventsTask(selfRef);
		calendarEventsTask.execute();
	}

	/**
	 * Formats as the full month name and four-digit year, upper-cased with the view's configured
	 * locale so case rules follow the UI language.
	 */
	public final void updateTitle() {
		((TypefaceTextView) views.tertiary).setText(DateFormat.format("MMMM yyyy", currentMonth).toString().toUpperCase(this.getResources().getConfiguration().locale));// se tiene que cambiar en el idioma del sistema
	}

	/* external */
	@Override
	public final void checkAttached() throws ActivityNotAttachedException, FragmentNotAttachedException {
		// If the attach check throws, currentMonth and the grid stay as they were.
		super.checkAttached();

		// Jumps back to the present month, dropping any navigation, and reapplies the week start
		// because a fresh calendar carries the default first day.
		currentMonth = (GregorianCalendar) Calendar.getInstance();
		if (startsOnMonday)
			currentMonth.setFirstDayOfWeek(Calendar.MONDAY);
		else
			currentMonth.setFirstDayOfWeek(Calendar.SUNDAY);

		refreshAdapter();

	}

	private CalendarGridListener getCalendarMonthOptionsEvents() {
		// Grid callbacks go to CameraResultCallback with this view and code 21.
		return new CameraResultCallback(selfRef, (byte) 21);
	};

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Runs after super so that the view is attached; the size comes from the host activity.
		getScreenDimensions();

	}

	private void getScreenDimensions() {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Reads the full display size in pixels through the host activity, so that field must
		// already be set.
		selfRef.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;

		// Stores the whole display width and height on the adapter, then notifies it so existing
		// cells are rebound with the new values.
		adapter.cellWidth = width;
		adapter.cellHeight = height;

		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		// The height and width passed below are read now, before the new layout pass, so the
		// listener receives the pre-change size together with this view and code 0.
		super.onConfigurationChanged(newConfig);

		// Re-measures the grid once the new layout has been drawn
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new SizeLayoutListener(this, rootView.getHeight(), rootView.getWidth(), (byte) 0));

	}

}
