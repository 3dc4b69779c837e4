/*
 * Shows one week of events in a WeekView and keeps its title in step with the displayed week.
 * onCreateView binds the required views and the event DAO. onStart applies the settings through
 * configureWeekView, snaps weekStart to the first day of its week and scrolls to the current hour;
 * the view then asks onMonthChange for each month's events. weekStart, created in onCreate, is the
 * shared state that setWeekStart changes and updateTitle reads. Returning from the edit screen
 * with an Event extra triggers a redraw of the events.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.EventDao;
import com.melsavik.model.Settings;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.WeekView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class WeekCalendarFragment extends BaseFragment implements OnEventClickListener, OnMonthChangeListener, OnWeekChangeListener {

	public final WeekCalendarFragment self = this;

	public Context appContext;
	public EventDao eventDao;
	public DaoSession daoSession;

	public Calendar weekStart;

	public CheckableItemBinding binding;

	/**
	 * Request code for the event edit screen; onActivityResult acts only on results carrying this
	 * code.
	 */
	private static final int INTENT_EDIT_EVENT = 32;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		appContext = requireActivity().getApplicationContext();
		if (appContext == null) {
			appContext = container.getContext();
		}

		View view = inflater.inflate(R.layout.pager_calendar_week, container, false);

		// i keeps the id of the view being checked, for the error message below.
		int i = R.id.header;
		RelativeLayout header = (RelativeLayout) ViewBinder.findChildViewById(view, R.id.header);
		if (header != null) {
			i = R.id.layout_next;
			RelativeLayout layoutNext = (RelativeLayout) ViewBinder.findChildViewById(view, R.id.layout_next);
			if (layoutNext != null) {
				i = R.id.layout_previous;
				RelativeLayout layoutPrevious = (RelativeLayout) ViewBinder.findChildViewById(view, R.id.layout_previous);
				if (layoutPrevious != null) {
					i = R.id.title;
					TypefaceTextView title = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.title);
					if (title != null) {
						i = R.id.weekView;
						WeekView weekView = (WeekView) ViewBinder.findChildViewById(view, R.id.weekView);
						if (weekView != null) {
							RelativeLayout root = (RelativeLayout) view;
							binding = new CheckableItemBinding(root, layoutNext,
									layoutPrevious, title, weekView);

							eventDao = ((AppCommons) appContext.getApplicationContext()).getDaoSession().getEventDao();
							daoSession = ((AppCommons) appContext.getApplicationContext()).getDaoSession();

							((RelativeLayout) binding.primaryLayout).setOnClickListener(new WeekStepClickListener(this, (byte) 0));
							((RelativeLayout) binding.secondaryLayout).setOnClickListener(new WeekStepClickListener(this, (byte) 1));

							return root;
						}
					}
				}
			}
		}

		// Reached when any required view is missing. i names the first one not found, and the
		// method then returns null.
		ErrorLog.fail("Missing required view with ID: " + view.getResources().getResourceName(i));

		return null;
	}

	@Override
	public final void onStart() {
		super.onStart();

		configureWeekView();

		// Passing the current time snaps weekStart to the first day of its own week, which
		// configureWeekView has just set.
		setWeekStart(weekStart.getTime());

		// Scroll the week view to three hours before the current hour.
		WeekView weekView = (WeekView) binding.mainView;
		// Any running scroll or fling is stopped first, so the new scroll starts from rest.
		weekView.scroller.forceFinished(true);
		weekView.flingDirection = weekView.scrollDirection = WeekView.ScrollType.VERTICAL;
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// At hour 10 the scroll distance is -(7 * hourHeight); before hour 3 the value becomes
		// positive.
		weekView.scroller.startScroll(0, 0, 0, -((hour - 3) * weekView.hourHeight));
		weekView.postInvalidateOnAnimation();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		weekStart = Calendar.getInstance();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		switch (requestCode) {
		case INTENT_EDIT_EVENT:
			if (resultCode == Activity.RESULT_OK) {
				if (resultData != null && resultData.getExtras() != null
						&& resultData.getExtras().containsKey("Event")) {
					// Without a binding, the settings are reapplied, and the refresh is skipped
					// unless a binding exists by then.
					if (binding != null) {
						WeekView weekView = (WeekView) binding.mainView;
						weekView.refreshEvents = true;
						weekView.invalidate();
					} else {
						configureWeekView();

						if (binding != null) {
							WeekView weekView = (WeekView) binding.mainView;
							weekView.refreshEvents = true;
							weekView.invalidate();
						}
					}
				}
			}
			break;

		default:
			break;
		}
	}

	public final void configureWeekView() {
		// Listeners are attached only when a view is bound; the day count and the first day of the
		// week are still computed without one.
		if (binding != null) {
			WeekCalendarFragment self1 = self;
			((WeekView) binding.mainView).setOnEventClickListener(self1);
			((WeekView) binding.mainView).setMonthChangeListener(self1);
			((WeekView) binding.mainView).setWeekChangeListener(self1);
		}

		if (weekStart == null) {
			weekStart = Calendar.getInstance();
		}

		int numberOfVisibleDays = 7;

		String calendarWeekCalendarWeek;
		final Context context = appContext;
		// Without a context, both settings read as "false", which gives the 7-day, Sunday-first
		// layout.
		if (context != null) {
			calendarWeekCalendarWeek = Settings.getCalendarWeekSetting(((AppCommons) context.getApplicationContext()).getDaoSession())
					.getValue();
		} else {
			calendarWeekCalendarWeek = "false";
		}

		// A "true" calendar-week setting shows 5 days starting Monday. Otherwise 7 days are shown,
		// starting Monday when hide weekends is "true" and Sunday when it is not.
		if ("true".equals(calendarWeekCalendarWeek)) {
			numberOfVisibleDays = 5;

			weekStart.setFirstDayOfWeek(Calendar.MONDAY);
		} else {
			String calendarSkipWeekendCalendarSkipWeekend;
			final Context context2 = appContext;
			if (context2 != null) {
				calendarSkipWeekendCalendarSkipWeekend = Settings
						.getHideWeekends(((AppCommons) context2.getApplicationContext()).getDaoSession()).getValue();
			} else {
				calendarSkipWeekendCalendarSkipWeekend = "false";
			}

			if ("true".equals(calendarSkipWeekendCalendarSkipWeekend)) {

				weekStart.setFirstDayOfWeek(Calendar.MONDAY);
			} else {

				weekStart.setFirstDayOfWeek(Calendar.SUNDAY);
			}
		}

		if (binding != null) {
			((WeekView) binding.mainView).setNumberOfVisibleDays(numberOfVisibleDays);
		}
	}

	/**
	 * Returns the events shown for one month, with newMonth counted from 1. Stored events are
	 * reloaded, titled and coloured, and those whose group has showInCalendar false are left out.
	 * When the tasks setting is "true", entries from Checks.getEventsBetween over the same range
	 * are appended after them.
	 */
	public final ArrayList onMonthChange(int newYear, int newMonth) {

		ArrayList eventsList = new ArrayList();

		Calendar firtsDayMonth = Calendar.getInstance();
		firtsDayMonth.set(Calendar.HOUR_OF_DAY, 00);
		firtsDayMonth.set(Calendar.MINUTE, 00);
		// MONTH is zero-based, so newMonth 3 sets index 2 here, and the end calendar below gets
		// index 3, one month later.
		firtsDayMonth.set(Calendar.MONTH, newMonth - 1);
		firtsDayMonth.set(Calendar.YEAR, newYear);

		Calendar lastDayMonth = (Calendar) firtsDayMonth.clone();
		lastDayMonth.set(Calendar.MONTH, newMonth);

		Date dateFrom = firtsDayMonth.getTime();
		Date dateTo = lastDayMonth.getTime();

		List<Event> events = new ArrayList(Event.queryBetween(daoSession, dateFrom, dateTo).build().list());

		int colorEventForeground;
		for (Event eventModel : events) {

			// Related objects are reset and the entity refreshed through the DAO before its group,
			// lessons and annotations are read.
			eventModel.resetRelations();
			eventDao.refresh(eventModel);

			Calendar eventStart = Calendar.getInstance();
			eventStart.setTime(eventModel.getStartDate());

			// Cloning keeps the start's time zone and settings; setTime then replaces the instant
			// with the end date.
			Calendar eventEnd = (Calendar) eventStart.clone();
			eventEnd.setTime(eventModel.getEndDate());

			// The title prefers the group lessons' name and falls back to the group's name; with
			// neither, it stays empty. Events with any annotations get focusTitleBox true.
			String eventTitle = "";
			if (eventModel.getGroupLessons() != null && eventModel.getGroupLessons().getName() != null) {
				eventTitle = eventModel.getGroupLessons().getName();
			}

			Boolean focusTitleBox = !eventModel.getAnnotations().isEmpty();
			if (eventTitle == null || eventTitle.isEmpty()) {
				if (eventModel.getGroup() != null && eventModel.getGroup().getName() != null) {
					eventTitle = eventModel.getGroup().getName();
				}
			}

			Boolean ventHiden = false;
			String evenDescription;
			colorEventForeground = this.appContext.getColor(R.color.text_color_medium_gray);
			if (eventModel.getGroup() != null) {
				// A group the calendar visibility dialog turned off is hidden.
				ventHiden = Boolean.FALSE.equals(eventModel.getGroup().getShowInCalendar());
				evenDescription = eventModel.getTitle();
				// A group without a readable colour keeps the grey default.
				Integer groupColor = eventModel.getGroup().getColor();
				if (groupColor != null) {
					colorEventForeground = groupColor;
				}
			} else {
				evenDescription = eventModel.getTitle();
			}
			final WeekViewEvent weekEvent = new WeekViewEvent(eventModel.getId(), evenDescription,
					eventStart, eventEnd, eventTitle, focusTitleBox);
			weekEvent.color = colorEventForeground;
			weekEvent.id = eventModel.getId();

			if (!ventHiden) {
				eventsList.add(weekEvent);
			}

		}

		String calendarWithTasks;

		calendarWithTasks = Settings.getCalendarWithTasksSetting(((AppCommons) appContext.getApplicationContext()).getDaoSession()).getValue();

		if ("true".equals(calendarWithTasks)) {

			ArrayList<WeekViewEvent> taskEventsList = new ArrayList();

			// requireActivity throws IllegalStateException when the fragment is detached, so the
			// task query runs only while it is attached.
			requireActivity();
			HashMap<String, List<CalendarEvent>> taskEvents = Checks
					.getEventsBetween(appContext, dateFrom, dateTo);

			for (String key : taskEvents.keySet()) {

				for (CalendarEvent calendarEvent : taskEvents.get(key)) {

					// Each task entry spans its createdDate to modifiedDate, is grey, has an empty
					// title and description, and carries id 0.
					Calendar eventStart = Calendar.getInstance();
					eventStart.setTime(calendarEvent.createdDate);

					Calendar eventEnd = (Calendar) eventStart.clone();
					eventEnd.setTime(calendarEvent.modifiedDate);

					colorEventForeground = this.appContext.getColor(R.color.text_color_medium_gray);

					final WeekViewEvent weekEvent = new WeekViewEvent(-1, calendarEvent.title,
							eventStart, eventEnd, "", false);

					weekEvent.color = colorEventForeground;
					weekEvent.id = 0;

					taskEventsList.add(weekEvent);
					weekEvent.description = "";
				}
			}

			eventsList.addAll(taskEventsList);
		}

		return eventsList;
	}

	/**
	 * The title uses the month and year of the week's first day and of date + 6 days, its last
	 * day. A week inside one month shows one name. A week crossing into the next month shows both,
	 * joined by " - ". From December to January the month test passes but the year test fails, so
	 * both still appear.
	 */
	public final void updateTitle(Calendar date) {

		String newTitle;
		Calendar auxDate = (Calendar) date.clone();
		auxDate.add(Calendar.DATE, 6);

		// getResources throws IllegalStateException when the fragment is detached; the catch
		// repeats the same formatting with the application context's locale.
		try {
			final SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", getResources()
					.getConfiguration().locale);
			if (auxDate.get(Calendar.MONTH) <= date.get(Calendar.MONTH)
					&& auxDate.get(Calendar.YEAR) <= date.get(Calendar.YEAR)) {
				newTitle = sdf.format(date.getTime()).toUpperCase(getResources().getConfiguration().locale);
			} else {
				newTitle = sdf.format(date.getTime()).toUpperCase(getResources().getConfiguration().locale) + " - "
						+ sdf.format(auxDate.getTime()).toUpperCase(getResources().getConfiguration().locale);
			}
		} catch (Exception e) {
			final SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", appContext
					.getResources().getConfiguration().locale);
			if (auxDate.get(Calendar.MONTH) <= date.get(Calendar.MONTH)
					&& auxDate.get(Calendar.YEAR) <= date.get(Calendar.YEAR)) {
				newTitle = sdf.format(date.getTime())
						.toUpperCase(appContext.getResources().getConfiguration().locale);
			} else {
				newTitle = sdf
						.format(date.getTime())
						.toUpperCase(
								appContext.getResources().getConfiguration().locale)
						+ " - "
						+ sdf.format(auxDate.getTime()).toUpperCase(
								appContext.getResources().getConfiguration().locale);
			}
		}

		((TypefaceTextView) binding.titleView).setText(String.format("%s - %s %d", newTitle,
				appContext.getString(R.string.group_week), Integer.valueOf(date.get(Calendar.WEEK_OF_YEAR))));

		// The text joins the month part, the group_week string and the WEEK_OF_YEAR number, which
		// follows weekStart's first day of the week. The fade-in replaces the zero-length fade-out
		// and shows the title over 600 ms.
		TypefaceTextView title = (TypefaceTextView) binding.titleView;
		Animation fadeOutAnimation = new AlphaAnimation(1, 0);
		Animation fadeInAnimation = new AlphaAnimation(0, 1);
		title.startAnimation(fadeOutAnimation);
		title.startAnimation(fadeInAnimation);
		fadeOutAnimation.setDuration(0);
		fadeOutAnimation.setFillAfter(true);
		fadeInAnimation.setDuration(600);
		fadeInAnimation.setFillAfter(true);
		fadeInAnimation.setStartOffset(fadeOutAnimation.getStartOffset());
	}

	/**
	 * Moves weekStart to the given date's week, snapped to its first day, hands it to the view and
	 * updates the title. Nothing happens when weekStart is null, and the view binding must already
	 * exist.
	 */
	public final void setWeekStart(Date date) {

		if (weekStart != null) {

			weekStart.setTime(date);

			// Setting DAY_OF_WEEK to the first day moves back within the same week: with Monday
			// first, a Thursday becomes the Monday three days earlier.
			weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());

			((WeekView) binding.mainView).setStartDate(weekStart);

			updateTitle(weekStart);
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The TaskRunner is posted 100 ms later on this thread's looper instead of running during
		// the configuration change.
		new Handler().postDelayed(new TaskRunner(this, (byte) 18), 100);
	}

}
