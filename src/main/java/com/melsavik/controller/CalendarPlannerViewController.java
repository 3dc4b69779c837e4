/*
 * Shows one week of planned events in a list, starting at the first day of currentDate's week. The
 * constructor inflates the layout, sets a random background, takes the DAO handles and reads the
 * settings once. updateFirstDayOfWeek then snaps currentDate to the week start, and updateTitle
 * writes the month span and week number. Loading is done by a BackgroundLoader given this view. It
 * starts when the view is attached to the window and on checkAttached, which first resets to the
 * current week. The public day lists and flags are the state the loader reaches through selfRef.
 * The list's width is set from the screen width, the device type and the orientation.
 */
package com.melsavik.controller;

import androidx.recyclerview.widget.SimpleItemAnimator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.EventDao;
import com.melsavik.model.GroupDao;
import com.melsavik.model.NoteDao;
import com.melsavik.model.PlanningDao;
import com.melsavik.model.Settings;
import com.melsavik.model.StudentDao;
import com.melsavik.ui.ActivityNotAttachedException;
import com.melsavik.ui.AppConstants;
import com.melsavik.ui.AttendanceSummaryBinding;
import com.melsavik.ui.BackgroundLoader;
import com.melsavik.ui.ChipStyler;
import com.melsavik.ui.SwipeCallback;
import com.melsavik.ui.DimensionUtils;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.FragmentNotAttachedException;
import com.melsavik.ui.LinearLayoutManagerFactory;
import com.melsavik.ui.MultiModeAdapter;
import com.melsavik.ui.PlannerNavigationListener;
import com.melsavik.ui.PlanningWeekView;
import com.melsavik.ui.ViewFinder;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarPlannerViewController extends PlanningWeekView {

	public final CalendarPlannerViewController selfRef = this;

	public static final int initialPosition = 0;

	/**
	 * Kept from onAttachedToWindow so onConfigurationChanged can change the same params object;
	 * null until the view is first attached.
	 */
	public LinearLayout.LayoutParams listLayoutParams;

	public MultiModeAdapter listAdapter;

	/**
	 * Snapped to the first day of its week by updateFirstDayOfWeek; the title counts its six-day
	 * span from here.
	 */
	public GregorianCalendar currentDate;

	public final Context context;

	public final DaoSession daoSession;

	public final NoteDao noteDao;

	public final EventDao eventDao;

	public final GroupDao groupDao;

	public final StudentDao studentDao;

	public final PlanningDao planningDao;

	public final Resources resources;

	public final boolean startsOnMonday;

	/**
	 * Comes from the hide-weekends setting; when set, weeks start on Monday whatever
	 * startsOnMonday says.
	 */
	public final boolean forceMondayStart;

	public ArrayList eventsList = new ArrayList<>();

	public ArrayList notesList = new ArrayList<>();

	public ArrayList studentsList = new ArrayList<>();

	/** The events of each day shown, one list per day from currentDate (BackgroundLoader 5 fills it). */
	public ArrayList dayEvents = new ArrayList<>();

	/** The device calendar's events of each day, collected only when showDeviceEvents (BackgroundLoader 5). */
	public ArrayList dayDeviceEvents = new ArrayList<>();

	/** The rows (EventItems) of the day section being built. */
	public ArrayList eventItems = new ArrayList<>();

	/** Device calendar events are listed too: the CALENDAR_ENABLED setting, as TodayFragment reads it. */
	public final boolean showDeviceEvents;

	/** Every event of the range (Event.getAllBetween) instead of the range query; off unless the host sets it. */
	public boolean showAllEvents;

	/** Days without events get no placeholder row; off unless the host sets it. */
	public boolean hideEmptyDays;

	public final boolean weekendsEnabled;

	public final boolean weekNumbersEnabled;

	public final boolean randomBackgroundEnabled;

	public final Locale locale;

	public final AttendanceSummaryBinding views;

	public CalendarPlannerViewController(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setOrientation(LinearLayout.VERTICAL);

		this.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LayoutInflater inflater = LayoutInflater.from(context);

		View contentView = inflater.inflate(R.layout.controller_calendar_planner, this, false);

		this.addView(contentView);

		RelativeLayout events_list = (RelativeLayout) ViewFinder.findChildViewById(contentView, R.id.events_list);
		// Each required view is checked straight after lookup, so a missing one throws before the
		// binding is built.
		if (events_list == null) missingView(contentView, R.id.events_list);
		RelativeLayout header = (RelativeLayout) ViewFinder.findChildViewById(contentView, R.id.header);
		if (header == null) missingView(contentView, R.id.header);
		ImageView img_random_background = (ImageView) ViewFinder.findChildViewById(contentView, R.id.img_random_background);
		if (img_random_background == null) missingView(contentView, R.id.img_random_background);
		RelativeLayout layout_main = (RelativeLayout) ViewFinder.findChildViewById(contentView, R.id.layout_main);
		if (layout_main == null) missingView(contentView, R.id.layout_main);
		RelativeLayout layout_next = (RelativeLayout) ViewFinder.findChildViewById(contentView, R.id.layout_next);
		if (layout_next == null) missingView(contentView, R.id.layout_next);
		RelativeLayout layout_previous = (RelativeLayout) ViewFinder.findChildViewById(contentView, R.id.layout_previous);
		if (layout_previous == null) missingView(contentView, R.id.layout_previous);
		RecyclerView lv_calendar_planner = (RecyclerView) ViewFinder.findChildViewById(contentView, R.id.lv_calendar_planner);
		if (lv_calendar_planner == null) missingView(contentView, R.id.lv_calendar_planner);
		TypefaceTextView title = (TypefaceTextView) ViewFinder.findChildViewById(contentView, R.id.title);
		if (title == null) missingView(contentView, R.id.title);

		this.views = new AttendanceSummaryBinding(img_random_background, layout_main, layout_next, layout_previous, lv_calendar_planner, title);

		this.context = this.getContext();

		/* Imatge de Fons */
		SwipeCallback.setRandomBackground(img_random_background);

		/* inject daos */

		daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
		// Every DAO handle comes from the same application DaoSession.
		noteDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getNoteDao();
		eventDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getEventDao();
		groupDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getGroupDao();
		studentDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getStudentDao();
		planningDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getPlanningDao();

		resources = this.context.getApplicationContext().getResources();

		locale = resources.getConfiguration().locale;

		startsOnMonday = "true".equals(Settings.getStartOnMonday(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue());

		weekNumbersEnabled = "true".equals(Settings.getShowWeekNumbers(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue());

		weekendsEnabled = "true".equals(Settings.getWeekendsEnabled(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue());

		forceMondayStart = "true".equals(Settings.getHideWeekends(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue());

		randomBackgroundEnabled = Settings.getRandomBackground(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue().equals("true");

		showDeviceEvents = "true".equals(Settings.getCalendarSetting(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue());

		// Starts from now; updateFirstDayOfWeek must run before updateTitle, which treats
		// currentDate as the week's first day.
		currentDate = (GregorianCalendar) Calendar.getInstance();

		updateFirstDayOfWeek();

		/* Posem el títol de l'actual setmana */
		updateTitle();

		((SimpleItemAnimator) lv_calendar_planner.getItemAnimator()).setSupportsChangeAnimations(false);
		lv_calendar_planner.setLayoutManager(new LinearLayoutManagerFactory((byte) 3));

		// Fixed con RV disabled
		lv_calendar_planner.setHasFixedSize(false);

		/* nav */

		layout_previous.setOnClickListener(new PlannerNavigationListener(this, (byte) 0));

		// Previous gets PlannerNavigationListener code 0 and next gets code 1.
		layout_next.setOnClickListener(new PlannerNavigationListener(this, (byte) 1));

	}

	/* Fails the same way a generated view binding does when a required view is missing */
	private static void missingView(View root, int id) {
		ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		throw null;
	}

	@Override
	public final void checkAttached() throws ActivityNotAttachedException, FragmentNotAttachedException {
		// If the check throws, the shown week stays as it was; otherwise the view resets to the
		// current week and reloads.
		super.checkAttached();

		currentDate = (GregorianCalendar) Calendar.getInstance();

		updateFirstDayOfWeek();

		loadEvents();
	}

	public final void updateFirstDayOfWeek() {
		// The week start follows the user's setting only while weekends are shown.
		if (!forceMondayStart) {
			if (startsOnMonday)
				currentDate.setFirstDayOfWeek(Calendar.MONDAY);
			else
				currentDate.setFirstDayOfWeek(Calendar.SUNDAY);
		} else {
			currentDate.setFirstDayOfWeek(Calendar.MONDAY);
		}

		// Setting DAY_OF_WEEK to the first weekday moves the date back to the start of its week:
		// with a Monday start, a Sunday goes back six days and a Wednesday back two.
		currentDate.set(Calendar.DAY_OF_WEEK, currentDate.getFirstDayOfWeek());
	}

	public final void loadEvents() {
		// A new loader is created for each call, each given this view.
		BackgroundLoader backgroundLoader = new BackgroundLoader(selfRef);
		backgroundLoader.execute();
	}

	public final void updateTitle() {
		try {
			// The week's last day is six days after currentDate, which updateFirstDayOfWeek has
			// made the week's first day.
			Calendar calendarWeekEnd = (Calendar) currentDate.clone();
			calendarWeekEnd.add(Calendar.DATE, 6);

			int monthWeekEnd = calendarWeekEnd.get(Calendar.MONTH);
			int monthActualWeek = currentDate.get(Calendar.MONTH);

			String title;
			// A single month is shown only when the last day falls in no later month and no later
			// year. A week running from January into February gives "JANUARY - FEBRUARY" and the
			// year. A week from December into January has a smaller month index but a later year,
			// so it also takes the two-month form.
			if (monthWeekEnd <= monthActualWeek && calendarWeekEnd.get(Calendar.YEAR) <= currentDate.get(Calendar.YEAR)) {
				title = DateFormat.format("MMMM yyyy", currentDate).toString().toUpperCase(locale);
			} else {
				// The final text appends the localized week word and currentDate's WEEK_OF_YEAR,
				// whose numbering depends on the calendar's first day of week.
				title = DateFormat.format("MMMM", currentDate).toString().toUpperCase(locale) + " - " + DateFormat.format("MMMM yyyy", calendarWeekEnd).toString().toUpperCase(locale);

			}
			/* setmana */

			String titleWeek = String.format("%s - %s %d", title, resources.getString(R.string.group_week), currentDate.get(Calendar.WEEK_OF_YEAR));
			((TypefaceTextView) views.title).setText(titleWeek);

		} catch (Exception e) {
			// Any failure while building or setting the title is only reported to Crashlytics, and
			// the previous title stays.
			FirebaseCrashlytics.getInstance().recordException(e);
		}

	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();

		// With a 1000 px screen width the list becomes 950 px on a tablet, 1200 px on a phone in
		// landscape and 1000 px on a phone in portrait.
		int screenWidth = DimensionUtils.getScreenWidth(context);

		// The cast requires the container's parent to be a LinearLayout.
		listLayoutParams = (LinearLayout.LayoutParams) ((RelativeLayout) views.container).getLayoutParams();

		if (((AppCommons) activity.getApplicationContext()).isTablet()) {
			listLayoutParams.width = (int) ((float) screenWidth * 0.95F);
		} else {

			int orientation = this.getResources().getConfiguration().orientation;

			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				listLayoutParams.width = (int) ((float) screenWidth * 1.2F);

			} else {
				listLayoutParams.width = (screenWidth);

			}

		}

		((RelativeLayout) views.container).setLayoutParams(listLayoutParams);

		// Events are loaded after the width is set, each time the view is attached.
		loadEvents();

	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		int screenWidth = DimensionUtils.getScreenWidth(context);

		// Tablets keep their attach-time width. On phones only an already-attached view is
		// adjusted: landscape gives 1.5 times the width, so 1000 px becomes 1500. Portrait gives
		// the full width, and other orientation values leave it unchanged.
		if (!((AppCommons) context.getApplicationContext()).isTablet()) {
			if (listLayoutParams != null) {
				// Checks the orientation of the screen
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					listLayoutParams.width = ((int) ((float) screenWidth * 1.5F));

				} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					listLayoutParams.width = (screenWidth);

				}
			}
		}

	}

}
