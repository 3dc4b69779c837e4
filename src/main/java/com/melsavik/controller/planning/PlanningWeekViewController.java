/*
 * Shows one week of planning as side-by-side day columns, each a header with day name, date and
 * add-event button above a vertical list of events and notes. The constructor inflates the layout,
 * binds every required child view, reads the six-day-week and Monday-start settings, snaps
 * weekStartCalendar to the current week and wires listeners. Date changes flow through moveToDate
 * or checkAttached into updateDayHeaders, which relabels the headers and calls loadWeekEvents to
 * start a LoadEventsTask for the week's range. refreshWeekLayout sizes the columns from viewWidth
 * and builds one WeekDayAdapter per day from weekEvents and weekGroups. The updating flag is
 * raised while loading or laying out and is cleared only at the end of refreshWeekLayout;
 * moveToDate ignores requests while it is set.
 */
package com.melsavik.controller.planning;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.content.res.Configuration;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Settings;
import com.melsavik.ui.ActivityNotAttachedException;
import com.melsavik.ui.BaseFragment2;
import com.melsavik.ui.ClickListener4;
import com.melsavik.ui.DeferredActionRunnable;
import com.melsavik.ui.DialogUtils;
import com.melsavik.ui.DragHost;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.EventSummary;
import com.melsavik.ui.FragmentNotAttachedException;
import com.melsavik.ui.SizeLayoutListener;
import com.melsavik.ui.LoadEventsTask;
import com.melsavik.ui.NoteItem;
import com.melsavik.ui.PlanningWeekView;
import com.melsavik.ui.PlanningWeekViews;
import com.melsavik.ui.ScrollSynchronizer;
import com.melsavik.ui.ScrollToPositionRunnable;
import com.melsavik.ui.StringUtils;
import com.melsavik.ui.ViewFinder;
import com.melsavik.ui.WeekContentBinding;
import com.melsavik.ui.WeekDayAdapter;
import com.melsavik.ui.WeekHeaderBinding;
import com.melsavik.widget.SyncedScrollView;
import com.melsavik.widget.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The class is itself the week view: contentView and self both refer to this instance, and helper
 * objects such as DragHost, ClickListener4 and LoadEventsTask receive self.
 */
public class PlanningWeekViewController extends PlanningWeekView
{
	public static final int DEFAULT_INDEX = 0;
	
	public final PlanningWeekViewController self = this;
	
	/**
	 * One list of events per day column, indexed from the first day of the displayed week;
	 * refreshWeekLayout reads indexes 0 to 6, so once this list is non-empty it must hold seven
	 * lists.
	 */
	public final ArrayList<List<Event>> weekEvents = new ArrayList<>();
	
	/**
	 * Per-day notes in the same column order, handed to NoteItem.fromNotes; refreshWeekLayout
	 * reads seven entries and does not check this list for emptiness.
	 */
	public final ArrayList<List> weekGroups = new ArrayList<>();
	
	/**
	 * Seven per-column flags, all false at first; a true flag gives that column the wide
	 * selectedWidth in refreshWeekLayout and narrows every other column to 65 percent of its equal
	 * share.
	 */
	public final ArrayList<Boolean> dayHidden = new ArrayList<>(Arrays.asList(false, false, false, false, false, false, false));
	
	/**
	 * The first day of the displayed week at midnight. initWeekCalendar resets it to the current
	 * week, and moveToDate shifts it one week at a time.
	 */
	public GregorianCalendar weekStartCalendar;
	
	public Group group = null;
	
	/**
	 * Width in pixels used to size the columns; while it is still negative, refreshWeekLayout
	 * returns without laying anything out.
	 */
	public int viewWidth = -1;
	/**
	 * True from the start of loadWeekEvents or refreshWeekLayout until refreshWeekLayout reaches
	 * its end; moveToDate does nothing while it is set.
	 */
	public boolean updating = false;
	
	/**
	 * Overwritten in the constructor from the application object; it selects the tablet width
	 * ratios in refreshWeekLayout.
	 */
	public boolean tabletMode = false;
	/**
	 * Set by setGroup; when true, setupViews hides the add-event buttons even though a group is
	 * set.
	 */
	public boolean hasNoEventButtons;
	/**
	 * Both are read once in the constructor from stored settings and are true only when the stored
	 * value is exactly the string true; either one makes the week start on Monday.
	 */
	public final boolean isSixDayWeek;
	public final boolean startsOnMonday;
	
	public final PlanningWeekViews views;
	
	/**
	 * Always this instance; onConfigurationChanged snapshots its size.
	 */
	public final PlanningWeekViewController contentView;
	
	/**
	 * Holds only the sixth and seventh day columns and their headers; setupViews shows or hides
	 * exactly these four views depending on six-day mode.
	 */
	public final List<View> extraDayViews;
	/**
	 * Each of these lists holds one view per day in column order, so index i matches index i in
	 * weekEvents, weekGroups and dayHidden.
	 */
	public final List<TextView> weekdayTextViews;
	public final List<ImageView> addEventButtons;
	public final List<TextView> dayTextViews;
	
	public final List<RecyclerView> dayRecyclerViews;
	public final List<LinearLayout> dayHeaderLayouts;
	
	public final Context context;
	public final DaoSession daoSession;
	
	/**
	 * Inflates controller_planning_week into this vertical layout, then binds each required child
	 * by ID. The closing order matters: the settings are read through the DAO session before
	 * initWeekCalendar, which depends on them, and onConfigurationChanged runs only after every
	 * view is bound.
	 */
	public PlanningWeekViewController(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setOrientation(VERTICAL);
		setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		LayoutInflater.from(context).inflate(R.layout.controller_planning_week, this);
		
		/* Bind the views of the layout, failing on the first missing one */
		
		RelativeLayout nextArrow = (RelativeLayout) ViewFinder.findChildView(this, R.id.arrow_next);
		if (nextArrow == null)
		{
			// If the reporter call returns, throw null still raises a NullPointerException, so
			// construction stops at the first missing view; every lookup below follows the same
			// pattern.
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(R.id.arrow_next)));
			throw null;
		}
		RelativeLayout previousArrow = (RelativeLayout) ViewFinder.findChildView(this, R.id.arrow_previous);
		if (previousArrow == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(R.id.arrow_previous)));
			throw null;
		}
		SyncedScrollView horizontalScrollView = (SyncedScrollView) ViewFinder.findChildView(this, R.id.horiz_scrollview_planning_week);
		if (horizontalScrollView == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(R.id.horiz_scrollview_planning_week)));
			throw null;
		}
		SyncedScrollView headerScrollView = (SyncedScrollView) ViewFinder.findChildView(this, R.id.horiz_scrollview_planning_week_header);
		if (headerScrollView == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(R.id.horiz_scrollview_planning_week_header)));
			throw null;
		}
		RelativeLayout layoutHeader = (RelativeLayout) ViewFinder.findChildView(this, R.id.layout_header);
		if (layoutHeader == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(R.id.layout_header)));
			throw null;
		}
		LinearLayout weekContentLayout = (LinearLayout) ViewFinder.findChildView(this, R.id.layout_week_content_view);
		if (weekContentLayout == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(R.id.layout_week_content_view)));
			throw null;
		}
		View daysContentView = ViewFinder.findChildView(this, R.id.ll_week_days_content);
		if (daysContentView == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(R.id.ll_week_days_content)));
			throw null;
		}
		
		/* Day columns */
		RecyclerView dayRecycler1 = (RecyclerView) ViewFinder.findChildView(daysContentView, R.id.ll_weekday1);
		// Column lookups search inside daysContentView rather than the whole view, so these IDs
		// must sit under ll_week_days_content.
		if (dayRecycler1 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysContentView.getResources().getResourceName(R.id.ll_weekday1)));
			throw null;
		}
		RecyclerView dayRecycler2 = (RecyclerView) ViewFinder.findChildView(daysContentView, R.id.ll_weekday2);
		if (dayRecycler2 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysContentView.getResources().getResourceName(R.id.ll_weekday2)));
			throw null;
		}
		RecyclerView dayRecycler3 = (RecyclerView) ViewFinder.findChildView(daysContentView, R.id.ll_weekday3);
		if (dayRecycler3 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysContentView.getResources().getResourceName(R.id.ll_weekday3)));
			throw null;
		}
		RecyclerView dayRecycler4 = (RecyclerView) ViewFinder.findChildView(daysContentView, R.id.ll_weekday4);
		if (dayRecycler4 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysContentView.getResources().getResourceName(R.id.ll_weekday4)));
			throw null;
		}
		RecyclerView dayRecycler5 = (RecyclerView) ViewFinder.findChildView(daysContentView, R.id.ll_weekday5);
		if (dayRecycler5 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysContentView.getResources().getResourceName(R.id.ll_weekday5)));
			throw null;
		}
		RecyclerView dayRecycler6 = (RecyclerView) ViewFinder.findChildView(daysContentView, R.id.ll_weekday6);
		if (dayRecycler6 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysContentView.getResources().getResourceName(R.id.ll_weekday6)));
			throw null;
		}
		RecyclerView dayRecycler7 = (RecyclerView) ViewFinder.findChildView(daysContentView, R.id.ll_weekday7);
		if (dayRecycler7 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysContentView.getResources().getResourceName(R.id.ll_weekday7)));
			throw null;
		}
		
		Object contentBindingDefault = WeekContentBinding.DEFAULT;
		LinearLayout weekDaysContent = (LinearLayout) daysContentView;
		new WeekContentBinding((byte) 20);
		
		View daysHeaderView = ViewFinder.findChildView(this, R.id.ll_week_days_header);
		if (daysHeaderView == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(R.id.ll_week_days_header)));
			throw null;
		}
		
		/* Add event buttons */
		ImageView addEventButton1 = (ImageView) ViewFinder.findChildView(daysHeaderView, R.id.btn_planning_add_event1);
		// Buttons, header layouts, date texts and weekday texts are all looked up inside
		// daysHeaderView.
		if (addEventButton1 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.btn_planning_add_event1)));
			throw null;
		}
		ImageView addEventButton2 = (ImageView) ViewFinder.findChildView(daysHeaderView, R.id.btn_planning_add_event2);
		if (addEventButton2 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.btn_planning_add_event2)));
			throw null;
		}
		ImageView addEventButton3 = (ImageView) ViewFinder.findChildView(daysHeaderView, R.id.btn_planning_add_event3);
		if (addEventButton3 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.btn_planning_add_event3)));
			throw null;
		}
		ImageView addEventButton4 = (ImageView) ViewFinder.findChildView(daysHeaderView, R.id.btn_planning_add_event4);
		if (addEventButton4 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.btn_planning_add_event4)));
			throw null;
		}
		ImageView addEventButton5 = (ImageView) ViewFinder.findChildView(daysHeaderView, R.id.btn_planning_add_event5);
		if (addEventButton5 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.btn_planning_add_event5)));
			throw null;
		}
		ImageView addEventButton6 = (ImageView) ViewFinder.findChildView(daysHeaderView, R.id.btn_planning_add_event6);
		if (addEventButton6 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.btn_planning_add_event6)));
			throw null;
		}
		ImageView addEventButton7 = (ImageView) ViewFinder.findChildView(daysHeaderView, R.id.btn_planning_add_event7);
		if (addEventButton7 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.btn_planning_add_event7)));
			throw null;
		}
		
		/* Day headers */
		LinearLayout dayHeader1 = (LinearLayout) ViewFinder.findChildView(daysHeaderView, R.id.planning_weekday_header1);
		if (dayHeader1 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.planning_weekday_header1)));
			throw null;
		}
		LinearLayout dayHeader2 = (LinearLayout) ViewFinder.findChildView(daysHeaderView, R.id.planning_weekday_header2);
		if (dayHeader2 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.planning_weekday_header2)));
			throw null;
		}
		LinearLayout dayHeader3 = (LinearLayout) ViewFinder.findChildView(daysHeaderView, R.id.planning_weekday_header3);
		if (dayHeader3 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.planning_weekday_header3)));
			throw null;
		}
		LinearLayout dayHeader4 = (LinearLayout) ViewFinder.findChildView(daysHeaderView, R.id.planning_weekday_header4);
		if (dayHeader4 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.planning_weekday_header4)));
			throw null;
		}
		LinearLayout dayHeader5 = (LinearLayout) ViewFinder.findChildView(daysHeaderView, R.id.planning_weekday_header5);
		if (dayHeader5 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.planning_weekday_header5)));
			throw null;
		}
		LinearLayout dayHeader6 = (LinearLayout) ViewFinder.findChildView(daysHeaderView, R.id.planning_weekday_header6);
		if (dayHeader6 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.planning_weekday_header6)));
			throw null;
		}
		LinearLayout dayHeader7 = (LinearLayout) ViewFinder.findChildView(daysHeaderView, R.id.planning_weekday_header7);
		if (dayHeader7 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.planning_weekday_header7)));
			throw null;
		}
		
		/* Day dates */
		TypefaceTextView dayText1 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_day1);
		if (dayText1 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_day1)));
			throw null;
		}
		TypefaceTextView dayText2 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_day2);
		if (dayText2 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_day2)));
			throw null;
		}
		TypefaceTextView dayText3 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_day3);
		if (dayText3 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_day3)));
			throw null;
		}
		TypefaceTextView dayText4 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_day4);
		if (dayText4 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_day4)));
			throw null;
		}
		TypefaceTextView dayText5 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_day5);
		if (dayText5 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_day5)));
			throw null;
		}
		TypefaceTextView dayText6 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_day6);
		if (dayText6 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_day6)));
			throw null;
		}
		TypefaceTextView dayText7 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_day7);
		if (dayText7 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_day7)));
			throw null;
		}
		
		/* Day names */
		TypefaceTextView weekdayText1 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_weekday1);
		if (weekdayText1 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_weekday1)));
			throw null;
		}
		TypefaceTextView weekdayText2 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_weekday2);
		if (weekdayText2 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_weekday2)));
			throw null;
		}
		TypefaceTextView weekdayText3 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_weekday3);
		if (weekdayText3 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_weekday3)));
			throw null;
		}
		TypefaceTextView weekdayText4 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_weekday4);
		if (weekdayText4 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_weekday4)));
			throw null;
		}
		TypefaceTextView weekdayText5 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_weekday5);
		if (weekdayText5 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_weekday5)));
			throw null;
		}
		TypefaceTextView weekdayText6 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_weekday6);
		if (weekdayText6 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_weekday6)));
			throw null;
		}
		TypefaceTextView weekdayText7 = (TypefaceTextView) ViewFinder.findChildView(daysHeaderView, R.id.tv_weekday7);
		if (weekdayText7 == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(daysHeaderView.getResources().getResourceName(R.id.tv_weekday7)));
			throw null;
		}
		
		LinearLayout weekDaysHeader = (LinearLayout) daysHeaderView;
		new WeekHeaderBinding((byte) 20);
		
		TypefaceTextView titleView = (TypefaceTextView) ViewFinder.findChildView(this, R.id.title);
		if (titleView == null)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(R.id.title)));
			throw null;
		}
		
		// Collects the shared views, so the other methods reach them through views instead of
		// separate fields.
		PlanningWeekViews weekViews = new PlanningWeekViews();
		weekViews.nextArrow = nextArrow;
		weekViews.previousArrow = previousArrow;
		weekViews.horizontalScrollView = horizontalScrollView;
		weekViews.headerScrollView = headerScrollView;
		weekViews.layoutHeader = layoutHeader;
		weekViews.weekContentLayout = weekContentLayout;
		weekViews.titleView = titleView;
		views = weekViews;
		contentView = this;
		
		/* Bind views to lists */
		dayRecyclerViews = Arrays.asList(new RecyclerView[]{dayRecycler1, dayRecycler2, dayRecycler3, dayRecycler4, dayRecycler5, dayRecycler6, dayRecycler7});
		extraDayViews = Arrays.asList(new View[]{dayRecycler6, dayRecycler7, dayHeader6, dayHeader7});
		weekdayTextViews = Arrays.asList(new TextView[]{weekdayText1, weekdayText2, weekdayText3, weekdayText4, weekdayText5, weekdayText6, weekdayText7});
		addEventButtons = Arrays.asList(new ImageView[]{addEventButton1, addEventButton2, addEventButton3, addEventButton4, addEventButton5, addEventButton6, addEventButton7});
		dayHeaderLayouts = Arrays.asList(new LinearLayout[]{dayHeader1, dayHeader2, dayHeader3, dayHeader4, dayHeader5, dayHeader6, dayHeader7});
		dayTextViews = Arrays.asList(new TextView[]{dayText1, dayText2, dayText3, dayText4, dayText5, dayText6, dayText7});
		
		this.context = getContext();
		
		// Both casts require the application object to be an AppCommons; any other application
		// type makes construction fail with a ClassCastException.
		tabletMode = ((AppCommons) this.context.getApplicationContext()).isTablet();
		daoSession = ((AppCommons) this.context.getApplicationContext()).getDaoSession();
		
		isSixDayWeek = "true".equals(Settings.getSixDayWeekSetting(daoSession).getValue());
		startsOnMonday = "true".equals(Settings.getStartsOnMondaySetting(daoSession).getValue());
		
		// Must run after the settings reads, because the weekday the week starts on depends on
		// them.
		initWeekCalendar();
		
		setupViews();
		// Called with null to register the first SizeLayoutListener. The view has not been laid
		// out yet, so the recorded height and width are normally 0.
		onConfigurationChanged(null);
	}
	
	/**
	 * Once the base check passes, this snaps back to the current week and refreshes the headers,
	 * which also starts a new event load. If the base check throws, the week is left unchanged.
	 */
	@Override
	public final void checkAttached()
			throws ActivityNotAttachedException, FragmentNotAttachedException
	{
		super.checkAttached();
		
		initWeekCalendar();
		updateDayHeaders();
	}
	
	/**
	 * Sizes the visible columns, rebuilds every day's adapter and then posts a
	 * ScrollToPositionRunnable wrapping runnable. Example on a phone with viewWidth 1000, seven
	 * columns and one flagged day: normal is 1000 / 7 = 142.86, times 0.65 = 92.86, giving 92
	 * pixels; selected is 1000 * 3.25 / 4 = 812.5, giving 812 pixels.
	 */
	public final void refreshWeekLayout(final DeferredActionRunnable runnable)
	{
		updating = true;
		
		/* Calcular el ancho de cada columna */
		
		if (viewWidth < 0 || weekEvents.isEmpty()) return;
		
		// Five columns in six-day mode, matching the two columns that setupViews hides; seven
		// otherwise.
		final int itemsInWeek = isSixDayWeek ? 5 : 7;
		
		// Only flags within the sized columns are counted, so a flag on a hidden sixth or seventh
		// column does not change any width.
		int hiddenDaysCount = 0;
		for (int i = 0; i < itemsInWeek; i++)
			hiddenDaysCount += dayHidden.get(i) ? 1 : 0;
		
		float normal = (float) viewWidth / (float) itemsInWeek;
		
		if (hiddenDaysCount > 0)
			normal *= (0.65f);
		
		float selected = 0;
		// On tablets the wide column takes 45 percent of viewWidth in landscape and 60 percent
		// otherwise, while phones use 81.25 percent; with a flagged day the columns together
		// exceed viewWidth, for example 812 + 6 * 92 = 1364 for a width of 1000.
		if (tabletMode)
		{
			int orientation = context.getResources().getConfiguration().orientation;
			selected = viewWidth * (orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.45f : 0.6f);
		}
		else
		{
			selected = (float) viewWidth * 3.25f / 4.0f;
		}
		
		// Truncation drops the fraction, so the columns can add up to slightly less than
		// viewWidth: with no flagged day, 1000 / 7 gives 142 per column and 994 in total.
		final int normalWidth = (int) normal;
		final int selectedWidth = (int) selected;
		
		/* Set the width on each subview */
		
		for (int i = 0; i < itemsInWeek; i++)
		{
			final LinearLayout temp_header = dayHeaderLayouts.get(i);
			final RecyclerView temp_button = dayRecyclerViews.get(i);
			final boolean hidden = dayHidden.get(i);
			
			// A width is applied only when the params are LinearLayout params. The weight is set
			// to 0 so the fixed width replaces any weighted share from the layout file.
			if (LinearLayout.LayoutParams.class.isAssignableFrom(temp_header.getLayoutParams().getClass()))
			{
				LinearLayout.LayoutParams clp_header = (LinearLayout.LayoutParams) temp_header.getLayoutParams();
				clp_header.weight = 0f;
				
				if (hidden) clp_header.width = selectedWidth;
				else clp_header.width = normalWidth;
				
				temp_header.setLayoutParams(clp_header);
				temp_header.invalidate();
			}
			
			if (LinearLayout.LayoutParams.class.isAssignableFrom(temp_button.getLayoutParams().getClass()))
			{
				LinearLayout.LayoutParams clp_button = (LinearLayout.LayoutParams) temp_button.getLayoutParams();
				clp_button.weight = 0;
				
				if (hidden) clp_button.width = selectedWidth;
				else clp_button.width = normalWidth;
				
				temp_button.setLayoutParams(clp_button);
				temp_button.invalidate();
			}
		}
		
		/* Display */
		
		((LinearLayout) views.weekContentLayout).setVisibility(View.VISIBLE);
		
		// Adapters are built for all seven days even when only five columns are shown, so
		// weekEvents and weekGroups need seven entries in either mode.
		for (int i = 0; i < 7; i++)
		{
			/* Cargar notas */
			
			final List notes = weekGroups.get(i);
			
			/* Cargar eventos */
			
			final List<Event> events = weekEvents.get(i);
			
			final RecyclerView recycler = dayRecyclerViews.get(i);
			
			// The previous adapter is detached first, and a fresh WeekDayAdapter replaces it on
			// each refresh.
			if (recycler.getAdapter() != null)
			{
				recycler.setAdapter(null);
			}
			
			BaseFragment2 fragment = this.fragment;
			ArrayList<EventSummary> eventSummaries = new ArrayList<>();
			// Each Event becomes an EventSummary and the day's notes become NoteItems. The adapter
			// also receives the current group, a DragHost and a ClickListener4, both bound to
			// self.
			for (Event event : events)
				eventSummaries.add(EventSummary.fromEvent(context, event));
			
			ArrayList<NoteItem> noteItems = NoteItem.fromNotes(context, notes);
			Group group = self.group;
			DragHost dragHost = new DragHost(self, (byte) 28);
			ClickListener4 editCallback = new ClickListener4(self, (byte) 3);
			
			WeekDayAdapter adapter = new WeekDayAdapter(self.context, fragment, eventSummaries, noteItems, group, dragHost, editCallback);
			
			recycler.setAdapter(adapter);
		}
		
		// Cleared before the post, so moveToDate accepts dates again before the queued
		// ScrollToPositionRunnable has run. The post runs it on the content layout after this call
		// returns and after the width changes above have been requested.
		updating = false;
		
		((LinearLayout) views.weekContentLayout).post(new ScrollToPositionRunnable(runnable, (byte) 0));
	}
	
	/**
	 * Names the month range of the seven days starting at weekStartCalendar and adds the week
	 * number. A week running from late March into April gives "March - April <year> - <week label>
	 * <n>"; a week inside one month gives "<month> <year> - <week label> <n>". Here n is
	 * WEEK_OF_YEAR of the start day.
	 */
	public final String buildWeekTitle(final Context context)
	{
		Calendar endCalendar = (Calendar) weekStartCalendar.clone();
		// The end is the seventh day, six days after the start, even in six-day mode.
		endCalendar.add(Calendar.DAY_OF_MONTH, 6);
		
		String startStr = "";
		String endStr = "";
		
		endStr = DateFormat.format("MMMM yyyy", endCalendar).toString();
		// The year test catches a week from December into January, where the end month number is
		// smaller than the start month number; such a week yields "December - January <end year>".
		if (endCalendar.get(Calendar.MONTH) > weekStartCalendar.get(Calendar.MONTH) || endCalendar.get(Calendar.YEAR) > weekStartCalendar.get(Calendar.YEAR))
		{
			startStr = DateFormat.format("MMMM", weekStartCalendar).toString();
			endStr = StringUtils.concat(startStr, " - ", endStr);
		}
		else
		{
			// Within a single month, the start day's month and year replace the value computed
			// above.
			endStr = DateFormat.format("MMMM yyyy", weekStartCalendar).toString();
		}
		//we make header
		String header = String.format("%s - %s %d", endStr, context.getString(R.string.group_week), weekStartCalendar.get(Calendar.WEEK_OF_YEAR));
		
		return header;
	}
	
	/**
	 * Starts from the current moment and moves to Monday, or to Sunday when neither setting is on,
	 * within the calendar's current week, then drops the time of day to midnight. Setting
	 * DAY_OF_WEEK keeps the week as defined by the default locale's first day of week, so the
	 * chosen day can fall after today. The cast requires Calendar.getInstance to return a
	 * GregorianCalendar.
	 */
	public final void initWeekCalendar()
	{
		weekStartCalendar = (GregorianCalendar) Calendar.getInstance();
		weekStartCalendar.set(Calendar.DAY_OF_WEEK, isSixDayWeek || startsOnMonday ? Calendar.MONDAY : Calendar.SUNDAY);
		weekStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
		weekStartCalendar.clear(Calendar.MINUTE);
		weekStartCalendar.clear(Calendar.SECOND);
		weekStartCalendar.clear(Calendar.MILLISECOND);
	}
	
	/**
	 * Applies group-dependent visibility, prepares each day's RecyclerView and links the header
	 * and content scroll views. It runs from the constructor and again from setGroup.
	 */
	public final void setupViews()
	{
		/* Hide the header when a group is set */
		if (group != null)
		{
			((RelativeLayout) views.layoutHeader).setVisibility(View.GONE);
		}
		else
		{
			((RelativeLayout) views.layoutHeader).setVisibility(View.VISIBLE);
		}
		
		/* Hide weekcontent while creating the adapters */
		((LinearLayout) views.weekContentLayout).setVisibility(View.GONE);
		
		/* Init recyclerviews */
		for (RecyclerView recycler : dayRecyclerViews)
		{
			// Each column gets its own vertical LinearLayoutManager. setHasFixedSize tells
			// RecyclerView that adapter changes do not alter the column's own size.
			LinearLayoutManager llm = new LinearLayoutManager(recycler.getContext());
			llm.setOrientation(LinearLayoutManager.VERTICAL);
			recycler.setLayoutManager(llm);
			recycler.setHasFixedSize(true);
		}
		
		/* Show or hide the last two days and clear the separator of the last visible day */
		if (isSixDayWeek)
		{
			// Six-day mode hides columns six and seven and clears the background of the fifth
			// column, the last visible one, so no separator trails the row; in seven-day mode the
			// seventh column loses it instead.
			for (View v : extraDayViews)
				v.setVisibility(View.GONE);
			dayRecyclerViews.get(4).setBackgroundResource(0); /* separator */
			dayHeaderLayouts.get(4).setBackgroundResource(0); /* separator */
		}
		
		else
		{
			for (View v : extraDayViews)
				v.setVisibility(View.VISIBLE);
			dayRecyclerViews.get(6).setBackgroundResource(0); /* separator */
			dayHeaderLayouts.get(6).setBackgroundResource(0); /* separator */
		}
		
		// Add-event buttons appear only when a group is set and setGroup did not set
		// hasNoEventButtons. The previous and next arrows get click listeners only in the other
		// branch.
		if (!hasNoEventButtons && group != null)
		{
			for (View v : addEventButtons)
			{
				v.setVisibility(View.VISIBLE);
				
				// Each button gets its own ClickListener4; updateDayHeaders stores that day's Date
				// as the button's tag.
				v.setOnClickListener(new ClickListener4(self));
			}
		}
		else
		{
			for (View v : addEventButtons)
				v.setVisibility(View.GONE);
			
			((RelativeLayout) views.previousArrow).setOnClickListener(new ClickListener4(self, (byte) 0));
			((RelativeLayout) views.nextArrow).setOnClickListener(new ClickListener4(self, (byte) 1));
		}
		
		/* Scroll sync */
		
		final ScrollSynchronizer scrollSynchronizer = new ScrollSynchronizer();
		// Both horizontal scroll views are added to one ScrollSynchronizer and use it as their
		// scroll listener, so the day columns and the header report to the same list.
		SyncedScrollView horizontalScrollView = (SyncedScrollView) views.horizontalScrollView;
		ArrayList scrollViews = scrollSynchronizer.views;
		scrollViews.add(horizontalScrollView);
		horizontalScrollView.setScrollListener(scrollSynchronizer);
		SyncedScrollView headerScrollView = (SyncedScrollView) views.headerScrollView;
		scrollViews.add(headerScrollView);
		headerScrollView.setScrollListener(scrollSynchronizer);
	}
	
	/**
	 * Computes a range from the week's first day at 00:00:00.000 to the same weekday one week
	 * later at 23:59:59 with 59 milliseconds, then runs a LoadEventsTask for self over that range.
	 * For a Monday start, it loads from that Monday through the end of the following Monday.
	 */
	public final void loadWeekEvents()
	{
		// Raised before the task starts, so moveToDate ignores new dates while this load is
		// pending.
		updating = true;
		
		((Calendar) weekStartCalendar.clone()).add(Calendar.DAY_OF_MONTH, 6);
		
		/* Obtener rango de fechas para cargar los eventos */
		
		Calendar startCalendar = Calendar.getInstance();
		// Re-applies initWeekCalendar's weekday rule, so the range starts on the week's first day.
		startCalendar.setTime(weekStartCalendar.getTime());
		startCalendar.set(Calendar.DAY_OF_WEEK, isSixDayWeek || startsOnMonday ? Calendar.MONDAY : Calendar.SUNDAY);
		
		startCalendar.set(Calendar.HOUR_OF_DAY, 0);
		startCalendar.clear(Calendar.MINUTE);
		startCalendar.clear(Calendar.SECOND);
		startCalendar.clear(Calendar.MILLISECOND);
		
		Date initDate = startCalendar.getTime();
		
		startCalendar.set(Calendar.DAY_OF_WEEK, isSixDayWeek || startsOnMonday ? Calendar.MONDAY : Calendar.SUNDAY);
		
		startCalendar.set(Calendar.HOUR_OF_DAY, 23);
		startCalendar.set(Calendar.MINUTE, 59);
		startCalendar.set(Calendar.SECOND, 59);
		startCalendar.set(Calendar.MILLISECOND, 59);
		
		// Adds one week to the end-of-day time of the first day, giving the end of the same
		// weekday in the next week.
		startCalendar.add(Calendar.WEEK_OF_MONTH, 1);
		
		Date endDate = startCalendar.getTime();
		
		/* Cargar los eventos */
		LoadEventsTask loadEventsTask = new LoadEventsTask(self, initDate, endDate);
		loadEventsTask.execute();
	}
	
	/**
	 * Moves weekStartCalendar one week at a time toward newDate. It recurses until newDate falls
	 * within the week, then refreshes the headers and reloads events. A date three weeks ahead
	 * takes three shifting calls and a fourth that updates, so the recursion depth grows with the
	 * number of weeks moved. newDate must not be null.
	 */
	public final void moveToDate(final Date newDate)
	{
		/* No mover la semana mientras se cargan los eventos */
		if (updating) return;
		
		final Calendar tempCalendarEnd = (GregorianCalendar) weekStartCalendar.clone();
		tempCalendarEnd.add(Calendar.WEEK_OF_YEAR, 1);
		final Date weekEndDate = tempCalendarEnd.getTime();
		
		final Date weekStartDate = weekStartCalendar.getTime();
		
		// The range is half-open: a date exactly one week after the start moves the view on to the
		// next week.
		if (newDate.compareTo(weekStartDate) >= 0 && newDate.before(weekEndDate))
		{
			updateDayHeaders();
		}
		else
		{
			/* Nueva fecha en el pasado */
			if (weekStartCalendar.getTime().after(newDate))
			{
				// weekStartCalendar changes in place before the recursive call. The recursion does
				// not touch updating, so no load starts until the target week is reached.
				weekStartCalendar.add(Calendar.WEEK_OF_YEAR, -1);
				moveToDate(newDate);
			}
			else
			{
				weekStartCalendar.add(Calendar.WEEK_OF_YEAR, 1);
				moveToDate(newDate);
			}
		}
	}
	
	
	/**
	 * Writes the title and the seven day headers for the displayed week, then calls loadWeekEvents
	 * even when formatting fails. For each column it sets the capitalized weekday name and a "dd
	 * MMMM" date in the default locale, and it tags the add-event button and the header layout
	 * with that day's Date.
	 */
	public final void updateDayHeaders()
	{
		try
		{
			((TypefaceTextView) views.titleView).setText(buildWeekTitle(context));
			
			Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.setTime(weekStartCalendar.getTime());
			// Uses the same weekday rule as loadWeekEvents, so the header dates and the loaded
			// range begin on the same day.
			tempCalendar.set(Calendar.DAY_OF_WEEK, isSixDayWeek || startsOnMonday ? Calendar.MONDAY : Calendar.SUNDAY);
			
			tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
			tempCalendar.clear(Calendar.MINUTE);
			tempCalendar.clear(Calendar.SECOND);
			tempCalendar.clear(Calendar.MILLISECOND);
			
			final SimpleDateFormat sdf_day_name_format = new SimpleDateFormat("EEEE");
			final SimpleDateFormat sdf_day_number_format = new SimpleDateFormat("dd MMMM");
			
			// All seven headers are filled even in six-day mode, where the last two are hidden.
			for (int i = 0; i < 7; i++)
			{
				String fullDate = "" + sdf_day_number_format.format(tempCalendar.getTime());
				String dayName = "" + sdf_day_name_format.format((tempCalendar.getTime()));
				dayName = DialogUtils.capitalize(dayName);
				
				((TextView) weekdayTextViews.get(i)).setText(dayName);
				((TextView) dayTextViews.get(i)).setText(fullDate);
				
				((ImageView) addEventButtons.get(i)).setTag(tempCalendar.getTime());
				((LinearLayout) dayHeaderLayouts.get(i)).setTag(tempCalendar.getTime());
				
				// Adding to DAY_OF_WEEK advances one calendar day and rolls over month and year
				// boundaries.
				tempCalendar.add(Calendar.DAY_OF_WEEK, 1);
			}
		}
		catch (Exception e)
		{
			int reporterState = ErrorReporter.state;
			// Any exception is recorded with Crashlytics and not rethrown, so the headers may be
			// only partly updated while the load still starts.
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		
		loadWeekEvents();
	}
	
	/**
	 * Records the current height and width and registers a SizeLayoutListener for self with them,
	 * so a later layout pass can compare against the size before the change. Each call adds
	 * another listener.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig)
	{
		int lastHeight = contentView.getHeight();
		int lastWidth = contentView.getWidth();
		
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new SizeLayoutListener(self, lastHeight, lastWidth, (byte) 1));
		
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Requires a non-null group. hasNoEventButtons is true only when the role is present and
	 * equals 3, and the null test keeps a missing role from failing the comparison. setupViews
	 * then re-applies header visibility and button wiring for the new group.
	 */
	public void setGroup(Group group)
	{
		this.group = group;
		this.hasNoEventButtons = group.getRole() != null && this.group.getRole() == 3;
		setupViews();
	}
}
