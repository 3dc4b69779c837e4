/*
 * Shows one day's entries for yesterday, today or tomorrow, or for a fixed date given in the
 * "Today" argument. onCreateView checks that every required child view exists and bundles them in
 * ScreenViews. It then loads the DAOs and two settings from the application's DaoSession and sizes
 * the editor area for tablet or phone orientation. updateDate turns dayOffset or the fixed date
 * into a calendar day, writes the formatted date and day heading, and starts an AsyncDataTask.
 * onStart always calls it, and onResume calls it again after a pause. onActivityResult reloads for
 * one request code and can start an EdvoiceSendEventTask from the returned extras.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.controller.VideoTutorialController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.EventDao;
import com.melsavik.model.GroupDao;
import com.melsavik.model.NoteDao;
import com.melsavik.model.PlanningDao;
import com.melsavik.model.Settings;
import com.melsavik.model.StudentDao;
import com.melsavik.synchronization.edvoice.EdvoiceSendEventBodyData;
import com.melsavik.widget.TypefaceTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import androidx.lifecycle.Lifecycle;

public class TodayFragment extends ContextMenuFragment {
    /**
     * Both quote arrays hold five string resource ids in the same order, so one index picks
     * matching entries in each.
     */
    public static final int[] QUOTE_TEXT_IDS = new int[]{
            R.string.quote_enjoy_text1, R.string.quote_enjoy_text2,
            R.string.quote_enjoy_text3, R.string.quote_enjoy_text4,
            R.string.quote_enjoy_text5
    };
    public static final int[] QUOTE_AUTHOR_IDS = new int[]{
            R.string.quote_enjoy_author1, R.string.quote_enjoy_author2,
            R.string.quote_enjoy_author3, R.string.quote_enjoy_author4,
            R.string.quote_enjoy_author5
    };

    public final TodayFragment self = this;
    /**
     * Set only once onCreateView finds every required view; updateDate and onConfigurationChanged
     * read it directly.
     */
    public ScreenViews views;
    public NoteDao noteDao;
    public PlanningDao planningDao;
    public EventDao eventDao;
    public GroupDao groupDao;
    public StudentDao studentDao;
    /**
     * Taken from the container, or from the inflater when there is no container; its application
     * context must be AppCommons for the casts that follow.
     */
    public Context context;
    public RelativeLayout rootLayout;
    public DaoSession daoSession;

    public ArrayList dayItems;
    /**
     * Filled in dayOffset order, so dayTitles[dayOffset] is the heading for the day shown.
     */
    public String[] dayTitles;
    /**
     * Indicates which day is showing: 0 = yesterday, 1 = today, 2 = tomorrow.
     */
    public byte dayOffset;
    /**
     * Set by each updateDate call, either from dateArgument or from the current time shifted by
     * dayIndex - 1 days.
     */
    public Date selectedDate;
    /**
     * Boxed; true only when the stored setting is exactly "true".
     */
    public Boolean showFollowings;
    /** The device calendar's events are listed with the day's (CALENDAR_ENABLED, off without calendar permission). */
    public boolean showDeviceCalendar;
    /**
     * Whether the selected day has to be reloaded on onResume.
     */
    public boolean refreshPending = false;
    /**
     * Optional date string from fragment arguments ("yyyy-MM-dd" format).
     */
    public String dateArgument = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // Inflated without attaching, so the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_today, container, false);
        // missingId always holds the id about to be checked, so a failed lookup reaches the error
        // below with that id. Trace: if img_empty and img_random_background exist but
        // layout_buttons does not, the error names layout_buttons.
        int missingId = R.id.img_empty;
        // Like android.R.id.list and txt_nothing further down, this view is only checked for
        // presence and no reference to it is kept.
        if (ViewBinder.findChildView(view, R.id.img_empty) != null) {
            missingId = R.id.img_random_background;
            if (ViewBinder.findChildView(view, R.id.img_random_background) != null) {
                missingId = R.id.layout_buttons;
                RelativeLayout layoutButtons = (RelativeLayout) ViewBinder.findChildView(view, R.id.layout_buttons);
                if (layoutButtons != null) {
                    missingId = R.id.layout_empty;
                    LinearLayout layoutEmpty = (LinearLayout) ViewBinder.findChildView(view, R.id.layout_empty);
                    if (layoutEmpty != null) {
                        missingId = R.id.layout_list;
                        RelativeLayout layoutList = (RelativeLayout) ViewBinder.findChildView(view, R.id.layout_list);
                        if (layoutList != null) {
                            missingId = R.id.layout_main;
                            RelativeLayout layoutMain = (RelativeLayout) ViewBinder.findChildView(view, R.id.layout_main);
                            if (layoutMain != null) {
                                missingId = R.id.layout_today;
                                LinearLayout layoutToday = (LinearLayout) ViewBinder.findChildView(view, R.id.layout_today);
                                if (layoutToday != null) {
                                    missingId = R.id.layout_tomorrow;
                                    LinearLayout layoutTomorrow = (LinearLayout) ViewBinder.findChildView(view, R.id.layout_tomorrow);
                                    if (layoutTomorrow != null) {
                                        missingId = R.id.layout_yesterday;
                                        LinearLayout layoutYesterday = (LinearLayout) ViewBinder.findChildView(view, R.id.layout_yesterday);
                                        if (layoutYesterday != null) {
                                            missingId = android.R.id.list;
                                            if (ViewBinder.findChildView(view, android.R.id.list) != null) {
                                                missingId = R.id.rl_container;
                                                RelativeLayout rlContainer = (RelativeLayout) ViewBinder.findChildView(view, R.id.rl_container);
                                                if (rlContainer != null) {
                                                    missingId = R.id.txt_author;
                                                    TypefaceTextView txtAuthor = (TypefaceTextView) ViewBinder.findChildView(view, R.id.txt_author);
                                                    if (txtAuthor != null) {
                                                        missingId = R.id.txt_date;
                                                        TypefaceTextView txtDate = (TypefaceTextView) ViewBinder.findChildView(view, R.id.txt_date);
                                                        if (txtDate != null) {
                                                            missingId = R.id.txt_enjoy;
                                                            TypefaceTextView txtEnjoy = (TypefaceTextView) ViewBinder.findChildView(view, R.id.txt_enjoy);
                                                            if (txtEnjoy != null) {
                                                                missingId = R.id.txt_nothing;
                                                                if (ViewBinder.findChildView(view, R.id.txt_nothing) != null) {
                                                                    missingId = R.id.txt_quote;
                                                                    TypefaceTextView txtQuote = (TypefaceTextView) ViewBinder.findChildView(view, R.id.txt_quote);
                                                                    if (txtQuote != null) {
                                                                        missingId = R.id.txt_title;
                                                                        TypefaceTextView txtTitle = (TypefaceTextView) ViewBinder.findChildView(view, R.id.txt_title);
                                                                        if (txtTitle != null) {
                                                                            missingId = R.id.txt_today;
                                                                            TypefaceTextView txtToday = (TypefaceTextView) ViewBinder.findChildView(view, R.id.txt_today);
                                                                            if (txtToday != null) {
                                                                                missingId = R.id.txt_tomorrow;
                                                                                TypefaceTextView txtTomorrow = (TypefaceTextView) ViewBinder.findChildView(view, R.id.txt_tomorrow);
                                                                                if (txtTomorrow != null) {
                                                                                    missingId = R.id.txt_yesterday;
                                                                                    TypefaceTextView txtYesterday = (TypefaceTextView) ViewBinder.findChildView(view, R.id.txt_yesterday);
                                                                                    if (txtYesterday != null) {
                                                                                        missingId = R.id.video_tutorial_view;
                                                                                        VideoTutorialController videoTutorialView = (VideoTutorialController) ViewBinder.findChildView(view, R.id.video_tutorial_view);
                                                                                        if (videoTutorialView != null) {
                                                                                            missingId = R.id.view_today;
                                                                                            View viewToday = ViewBinder.findChildView(view, R.id.view_today);
                                                                                            if (viewToday != null) {
                                                                                                missingId = R.id.view_tomorrow;
                                                                                                View viewTomorrow = ViewBinder.findChildView(view, R.id.view_tomorrow);
                                                                                                if (viewTomorrow != null) {
                                                                                                    missingId = R.id.view_yesterday;
                                                                                                    View viewYesterday = ViewBinder.findChildView(view, R.id.view_yesterday);
                                                                                                    if (viewYesterday != null) {
                                                                                                        // Reached only when every check passes; the inflated
                                                                                                        // root is cast to RelativeLayout, so the layout's
                                                                                                        // root must be one.
                                                                                                        RelativeLayout root = (RelativeLayout) view;
                                                                                                        // The root and the twenty views found above are
                                                                                                        // passed in this order; later code reaches them only
                                                                                                        // through ScreenViews field names.
                                                                                                        views = new ScreenViews(root,
                                                                                                                layoutButtons, layoutEmpty, layoutList, layoutMain,
                                                                                                                layoutToday, layoutTomorrow, layoutYesterday, rlContainer,
                                                                                                                txtAuthor, txtDate, txtEnjoy, txtQuote, txtTitle,
                                                                                                                txtToday, txtTomorrow, txtYesterday, videoTutorialView,
                                                                                                                viewToday, viewTomorrow, viewYesterday);
                                                                                                        rootLayout = root;

                                                                                                        if (container != null) {
                                                                                                            context = container.getContext();
                                                                                                        } else {
                                                                                                            context = inflater.getContext();
                                                                                                        }

                                                                                                        // A missing key leaves dateArgument null, which
                                                                                                        // updateDate treats like an empty string, so the
                                                                                                        // relative day is shown.
                                                                                                        if (getArguments() != null && getArguments().containsKey("Today")) {
                                                                                                            dateArgument = getArguments().getString("Today");
                                                                                                        }

                                                                                                        this.dayItems = new ArrayList();
                                                                                                        // Starts on today; dayTitles below must keep
                                                                                                        // yesterday, today, tomorrow order to match.
                                                                                                        this.dayOffset = 1;
                                                                                                        this.dayTitles = new String[]{
                                                                                                                context.getString(R.string.today_title_yesterday),
                                                                                                                context.getString(R.string.today_title_today),
                                                                                                                context.getString(R.string.today_title_tomorrow)
                                                                                                        };
                                                                                                        // With a fixed date these two views become INVISIBLE
                                                                                                        // rather than GONE, so they keep their space in the
                                                                                                        // layout.
                                                                                                        if (dateArgument == null || dateArgument.isEmpty()) {
                                                                                                            views.statusText.setVisibility(View.VISIBLE);
                                                                                                            ((RelativeLayout) views.actionButton).setVisibility(View.VISIBLE);
                                                                                                        } else {
                                                                                                            views.statusText.setVisibility(View.INVISIBLE);
                                                                                                            ((RelativeLayout) views.actionButton).setVisibility(View.INVISIBLE);
                                                                                                        }

                                                                                                        // All five DAOs come from the same application
                                                                                                        // DaoSession that is kept in daoSession.
                                                                                                        daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
                                                                                                        noteDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getNoteDao();
                                                                                                        eventDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getEventDao();
                                                                                                        groupDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getGroupDao();
                                                                                                        studentDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getStudentDao();
                                                                                                        planningDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getPlanningDao();

                                                                                                        // Each flag is true only when the stored value is
                                                                                                        // exactly "true"; any other string gives false.
                                                                                                        this.showFollowings = "true".equals(Settings.findTodayFollowings(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue());
                                                                                                        this.showDeviceCalendar = "true".equals(Settings.getCalendarSetting(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue());

                                                                                                        // Editor width by case, for a 1000 px screen width:
                                                                                                        // tablet 950 (0.95), phone landscape 1200 (1.2,
                                                                                                        // wider than the screen), phone portrait 1000.
                                                                                                        int screenWidth = DimensionUtils.getScreenWidth(context);
                                                                                                        ViewGroup.LayoutParams params = ((RelativeLayout) views.editor).getLayoutParams();

                                                                                                        if (((AppCommons) getActivity().getApplicationContext()).isTablet()) {
                                                                                                            params.width = (int) (0.95f * screenWidth);
                                                                                                            // On tablets hint and title show whatever the
                                                                                                            // orientation, and the inner field keeps its layout
                                                                                                            // margins.
                                                                                                            views.hintText.setVisibility(View.VISIBLE);
                                                                                                            views.titleText.setVisibility(View.VISIBLE);
                                                                                                        } else {
                                                                                                            RelativeLayout.LayoutParams paramsInner =
                                                                                                                    (RelativeLayout.LayoutParams) ((RelativeLayout) views.inputField).getLayoutParams();
                                                                                                            // Phones clear the inner field's margins in both
                                                                                                            // orientations.
                                                                                                            paramsInner.setMargins(0, 0, 0, 0);
                                                                                                            if (getResources().getConfiguration().orientation
                                                                                                                    == Configuration.ORIENTATION_LANDSCAPE) {
                                                                                                                // Phone landscape hides hint and title and gives the
                                                                                                                // input field the modal background drawable.
                                                                                                                views.hintText.setVisibility(View.GONE);
                                                                                                                views.titleText.setVisibility(View.GONE);
                                                                                                                params.width = (int) (1.2f * screenWidth);
                                                                                                                ((RelativeLayout) views.inputField).setBackground(getContext()
                                                                                                                        .getDrawable(R.drawable.modal_background));
                                                                                                            } else {
                                                                                                                // Phone portrait shows hint and title and replaces
                                                                                                                // the drawable with plain white.
                                                                                                                views.hintText.setVisibility(View.VISIBLE);
                                                                                                                views.titleText.setVisibility(View.VISIBLE);
                                                                                                                params.width = screenWidth;
                                                                                                                ((RelativeLayout) views.inputField).setBackground(null);
                                                                                                                ((RelativeLayout) views.inputField).setBackgroundColor(getContext().getColor(R.color.white));
                                                                                                            }
                                                                                                        }
                                                                                                        ((RelativeLayout) views.editor).setLayoutParams(params);

                                                                                                        // These three labels are set once here; the heading
                                                                                                        // for the chosen day is written by updateDate from
                                                                                                        // dayTitles.
                                                                                                        views.footerText.setText(context.getString(R.string.today_title_yesterday));
                                                                                                        views.detailText.setText(context.getString(R.string.today_title_today));
                                                                                                        views.summaryText.setText(context.getString(R.string.today_title_tomorrow));

                                                                                                        ((LinearLayout) views.rowFour).setOnClickListener(clickListener);
                                                                                                        // One listener object serves all three views; field
                                                                                                        // initialisers run at construction, so it exists
                                                                                                        // before this point.
                                                                                                        views.rightColumn.setOnClickListener(clickListener);
                                                                                                        ((LinearLayout) views.rowThree).setOnClickListener(clickListener);

                                                                                                        ((VideoTutorialController) views.list).setType(0);
                                                                                                        ((VideoTutorialController) views.list).refresh();

                                                                                                        // Warn about an outdated Android version.
                                                                                                        final AppCommons appCommons = (AppCommons) context.getApplicationContext();
                                                                                                        // Considered only below SDK 31 while the
                                                                                                        // application's sdkAlertShown flag is false; the
                                                                                                        // task is posted to run 1000 ms later on
                                                                                                        // rootLayout's queue.
                                                                                                        if (!appCommons.sdkAlertShown && Build.VERSION.SDK_INT < 31) {
                                                                                                            final AlertDialogBuilder alertDialog = new AlertDialogBuilder(context, null);
                                                                                                            final String alertMessage = context.getString(R.string.alert);
                                                                                                            final String alertText = context.getString(R.string.update_sdk_version);
                                                                                                            rootLayout.postDelayed(new AlertTask(
                                                                                                                    alertDialog,
                                                                                                                    alertMessage, alertText, appCommons, (byte) 1, false
                                                                                                            ), 1000);
                                                                                                        }

                                                                                                        // Returns the checked root; the error path below is
                                                                                                        // reached only when a lookup failed.
                                                                                                        return rootLayout;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into its full resource name for the message, and null is
        // returned after the report.
        ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 37 and 122 share one handler; every other code returns without action.
        switch (requestCode) {
            case 37:
            case 122: {
                // Only code 37 reloads, and only for RESULT_OK (-1) or result 23; code 122 goes
                // straight to the extras.
                if (requestCode == 37 && (resultCode == Activity.RESULT_OK || resultCode == 23)) {
                    new AsyncDataTask(this).execute();
                }
                // Each extra is optional: sendTarget defaults to 0, while title, message, event
                // and confirmation default to null.
                if (data != null) {
                    int sendTarget = 0;
                    if (data.getExtras().containsKey("SendTarget")) {
                        sendTarget = data.getExtras().getInt("SendTarget");
                    }

                    String title = null;
                    if (data.getExtras().containsKey("Title")) {
                        title = data.getExtras().getString("Title");
                    }
                    String message = null;
                    if (data.getExtras().containsKey("Message")) {
                        message = data.getExtras().getString("Message");
                    }
                    Event event = null;
                    if (data.getExtras().containsKey("Event")) {
                        event = (Event) data.getExtras().getSerializable("Event");
                    }
                    // Boxed so an absent key stays null rather than becoming false.
                    Boolean confirmation = null;
                    if (data.getExtras().containsKey("Confirmation")) {
                        confirmation = data.getExtras().getBoolean("Confirmation");
                    }
                    // Nothing is sent unless an Event with a group id came back.
                    if (event != null && event.getGroupId() != null) {
                        // The fixed string "ANDROID" is the last body argument for every send.
                        EdvoiceSendEventBodyData requestBodyData = new EdvoiceSendEventBodyData(message, title, sendTarget, event, confirmation, "ANDROID");

                        // With a student id, the task also gets the student group's guid;
                        // otherwise it gets only the group guid and target.
                        if (event.getStudentId() != null) {
                            new EdvoiceSendEventTask(getActivity(), self, context, requestBodyData, event.getGroup().getGuid(), event.getStudentGroup().getGuid(), sendTarget).execute();
                        } else {
                            new EdvoiceSendEventTask(getActivity(), self, context, requestBodyData, event.getGroup().getGuid(), sendTarget).execute();
                        }

                    }
                }

                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Marks the day stale whenever the fragment pauses.
        refreshPending = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Trace: after a pause and resume without a stop, only this reloads. After a stop, onStart
        // reloads first and this reloads again, because the flag is still set.
        if (refreshPending) {
            updateDate(dayOffset);
            refreshPending = false;
        }
    }

    /**
     * Built with the fragment instance, so onCreateView can attach it to three views.
     */
    public final ActionClickListener4 clickListener = new ActionClickListener4(this, (byte) 27);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view lifecycle owner and RESUMED state, so the menu entries exist only
        // while the view is resumed and are removed when the view is destroyed.
        requireActivity().addMenuProvider(new ToolbarMenuCallback(this, (byte) 11), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Updates the info in the selected day.
     *
     * @param dayIndex 0 = yesterday, 1 = today, 2 = tomorrow.
     */
    public final void updateDate(int dayIndex) {
        Calendar calendar = Calendar.getInstance();
        // Starts at now and moves by dayIndex - 1 days: 0 gives one day back, 1 leaves it, and 2
        // adds one day.
        calendar.add(Calendar.DAY_OF_MONTH, dayIndex - 1);

        // A fixed date overrides the offset completely, because setTime discards the shift above.
        if (dateArgument != null && !dateArgument.isEmpty()) {
            selectedDate = parseDate(dateArgument);
            calendar.setTime(selectedDate);
        } else {
            selectedDate = calendar.getTime();
        }

        // Uses the configuration locale: full weekday, two-digit day, full month name and
        // four-digit year; the text passes through DialogUtils.capitalize before display.
        SimpleDateFormat format = new SimpleDateFormat(
                "EEEE, dd MMMM yyyy", context.getResources().getConfiguration().locale);
        String formattedDate = format.format(calendar.getTime());
        formattedDate = DialogUtils.capitalize(formattedDate);
        views.subtitleText.setText(formattedDate);
        // The heading is read from dayOffset, not dayIndex; the two agree when a caller passes
        // dayOffset, as onStart and onResume do.
        views.statusText.setText(dayTitles[dayOffset]);

        // Each call starts a new AsyncDataTask on this fragment after the date fields and texts
        // are set.
        new AsyncDataTask(this).execute();
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // rootLayout is null before onCreateView succeeds, so the width change below is skipped
        // then.
        View view = rootLayout;

        // Tablets keep the width from onCreateView, while phones recompute layout_main for the new
        // orientation. For an 800 px screen width, that gives 960 in landscape and 800 in
        // portrait.
        if (!((AppCommons) requireContext().getApplicationContext()).isTablet() && view != null) {
            RelativeLayout mainLayout =
                    view.findViewById(R.id.layout_main);

            if (mainLayout != null) {
                int screenWidth = DimensionUtils.getScreenWidth(requireContext());
                ViewGroup.LayoutParams mainParams = mainLayout.getLayoutParams();

                if (config.orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
                    mainParams.width = (int) (1.2f * screenWidth);
                } else {
                    mainParams.width = screenWidth;
                }

                mainLayout.setLayoutParams(mainParams);
            }
        }

        // Repeats the phone-only hint, title and background switch from onCreateView, but follows
        // the new configuration passed in rather than the current resources.
        if (!((AppCommons) context.getApplicationContext()).isTablet()) {
            if (config.orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                views.hintText.setVisibility(View.GONE);
                views.titleText.setVisibility(View.GONE);
                ((RelativeLayout) views.inputField).setBackground(getContext()
                        .getDrawable(R.drawable.modal_background));
            } else {
                views.hintText.setVisibility(View.VISIBLE);
                views.titleText.setVisibility(View.VISIBLE);
                ((RelativeLayout) views.inputField).setBackgroundColor(getContext().getColor(R.color.white));
            }
        }
    }

    private Date parseDate(String dateString) {
        // Fixed year-month-day pattern in the default locale. Parsing is lenient, so an
        // out-of-range month rolls into the next year instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            // Surrounding whitespace is trimmed first, and DateFormat.parse ignores any text after
            // a valid date.
            date = format.parse(dateString.trim());
        } catch (ParseException e) {
            // An unparseable string gives null instead of an exception.
            date = null;
        }
        return date;
    }

    @Override
    public final void onStart() {
        // The day is refreshed before super.onStart on every start, including the first.
        updateDate(dayOffset);
        super.onStart();
    }

    public final SkillItemBuilder skillItemBuilder = new SkillItemBuilder(this, (byte) 16);
}
