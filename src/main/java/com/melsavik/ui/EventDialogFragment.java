/*
 * Shows a dialog for creating or editing one scheduled event: title, start date, start and end
 * time, alarm, repeat, visibility, and links to annotations, resources and the event's group. The
 * event arrives as a fragment argument in onCreate. onCreateView then looks up every required
 * view, wraps them in an EditBinding, fills them from the event and the plan flags, and attaches
 * click listeners that each carry a small byte code. The label lists built there are shared state
 * that the helpers read back by position, so their order must match the numeric codes used by
 * getAlarmLabel, updateRepeatEndDate and getVisibilityCode. Activity results that arrive while the
 * dialog is not resumed are queued and replayed on resume. Back presses go through
 * confirmCloseIfChanged, which compares the screen with the stored event before dismissing.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.EventDao;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Lifecycle overrides below keep isResumed in step with the fragment state; onBackPressed and
 * onDismiss() are hooks from the BaseDialogFragment hierarchy, since DialogFragment itself
 * declares neither signature.
 */
public class EventDialogFragment extends BaseDialogFragment {

    /**
     * The ordinal is the repeat code used across the dialog: NEVER 0, EVERY_DAY 1, EVERY_WEEK 2,
     * EVERY_2_WEEKS 3, EVERY_MONTH 4. It matches the order in which repeatLabels is filled in
     * onCreateView and the switch cases in updateRepeatEndDate, so reordering the constants or the
     * labels changes which interval a choice produces.
     */
    public static enum RepeatOption {
        NEVER, EVERY_DAY, EVERY_WEEK, EVERY_2_WEEKS, EVERY_MONTH
    }

    /**
     * Codes are minute counts: HOUR_1 is 60 and DAY_1 is 1440, that is 24 × 60. From AT_MOMENT
     * onward they equal, in order, the entries of the minute table in getAlarmLabel. NEVER and
     * AT_MOMENT both carry 0, so a code alone cannot tell them apart, while that table holds -1 in
     * the never slot.
     */
    public static enum AlarmOption {
        NEVER(0), AT_MOMENT(0), MINUTE_1(1), MINUTES_5(5), MINUTES_15(15), MINUTES_30(
                30), HOUR_1(60), HOUR_2(120), HOUR_3(180), HOUR_6(360), DAY_1(
                1440), DAY_2(2880), DAY_3(4320);

        private final int code;

        AlarmOption(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Alias for this, used where the fragment itself is passed along, as when reading arguments in
     * onCreate and when handing the fragment to AlertDialogBuilder.
     */
    public final EventDialogFragment self = this;
    /**
     * First-in, first-out queue of activity-result tasks that arrived while isResumed was false.
     * onActivityResult appends to it, and onResume empties it by posting each task once to the
     * main looper.
     */
    public final LinkedList<Runnable> listActions = new LinkedList<>();

    /**
     * Holds the views found in onCreateView. It stays null until that method gets past every
     * lookup, and it remains null when a required view is missing, so every helper that touches
     * views may only run after a successful onCreateView.
     */
    public EditBinding binding;
    /**
     * Hosting activity, captured in onCreateView. hideKeyboard, the label lists and the date
     * pattern lookups all read it, so they need onCreateView to have run first.
     */
    public FragmentActivity activity;
    /**
     * Plan flags from AppFlags.getInstance2(). isLimitedPlan gates the visibility row and the
     * visibility codes; hasPaidPlan gates the annotation and resource rows.
     */
    public AppFlags session;
    /**
     * DAO for events, taken from the application's DaoSession in onCreateView.
     */
    public EventDao eventDao;

    /**
     * Thirteen alarm labels whose positions line up one to one with the minute table in
     * getAlarmLabel. Index 0 is the never label, and it doubles as the fallback for any alarm that
     * cannot be matched.
     */
    public ArrayList<String> alarmLabels;
    /**
     * Filled only for new events; for existing events it stays null because the repeat row is
     * hidden.
     */
    public ArrayList<String> repeatLabels;
    /**
     * Two labels, private at index 0 and visible-for-center at index 1, whose positions serve as
     * the visibility codes. They are built only on a limited plan for a new event or one without a
     * sharedId; otherwise the list stays null, and every reader of it sits behind the same
     * conditions.
     */
    public ArrayList<String> visibilityLabels;
    /**
     * Fixed 24-hour pattern used to show the start and end times. The parsers in
     * updateRepeatEndDate and confirmCloseIfChanged append the same ' HH:mm' to the date pattern,
     * so text written with this format reads back with the same layout. SimpleDateFormat keeps
     * mutable state and is not thread-safe, so use it only from the thread that runs the view
     * code.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Event under edit, read from the 'Event' argument. It is null when none was passed, and then
     * the dialog shows an empty new-event form.
     */
    public Event event;
    /**
     * True when there is no event or the event has no id yet. It selects the new-event title,
     * shows the repeat row and hides the actions link.
     */
    public boolean isNewEvent;
    /**
     * Set true in onStart and onResume and false in onPause and onStop. onActivityResult checks it
     * to decide between running a result now and queuing it.
     */
    public boolean isResumed = false;
    /**
     * Copied from the 'isFromGroup' argument. When true, onCreateView keeps the link to the
     * event's group hidden.
     */
    public Boolean fromGroup = false;
    /**
     * Set in onCreateView from the loaded group's lock level. When true, the save and actions
     * controls are hidden.
     */
    public boolean isGroupLocked;

    public final EventClickListener listener = new EventClickListener(this, (byte) 1);

    /**
     * Builds a dialog for the given event, which may be null to get an empty form. The event
     * travels as a Serializable argument under 'Event', and isFromGroup is fixed at false so the
     * group link can appear.
     */
    public static EventDialogFragment newInstance(Event event) {
        EventDialogFragment instance = new EventDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("Event", event);
        args.putBoolean("isFromGroup", false);
        instance.setArguments(args);

        return instance;
    }

    /**
     * Same as newInstance, but the caller chooses isFromGroup. fromGroup must be non-null:
     * Bundle.putBoolean takes a primitive, and auto-unboxing a null Boolean throws
     * NullPointerException.
     */
    public static EventDialogFragment newInstanceFromGroup(Event event, Boolean fromGroup) {
        EventDialogFragment instance = new EventDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("Event", event);
        args.putBoolean("isFromGroup", fromGroup);
        instance.setArguments(args);

        return instance;
    }

    /**
     * Returns the visibility code implied by the current screen, 1 for shared and 0 for private.
     * Off a limited plan the result is 0. On a limited plan, an existing event with a sharedId
     * counts as shared without the view being read. Otherwise the code is the position of
     * etVisibility's text in visibilityLabels, and text that is not found (index -1) keeps the
     * default 0.
     */
    public final Integer getVisibilityCode() {
        // Event not shared
        Integer result = 0;
        // This branch must be tested first. visibilityLabels is null exactly for an existing
        // shared event on a limited plan, so the indexOf below is reached only when the list
        // exists.
        if (session.isLimitedPlan() && !isNewEvent && event.getSharedId() != null) {
            // Event is shared
            result = 1;
        } else if (session.isLimitedPlan()) {
            // Example: the field shows the second label, indexOf returns 1 and the result becomes
            // 1. The first label gives 0 and keeps the default.
            int visibilityCode = visibilityLabels.indexOf(binding.etVisibility.getText().toString());
            if (visibilityCode != 0 && visibilityCode == 1) {
                // Event is shared
                result = 1;
            }
        }

        return result;
    }

    /**
     * Maps a stored visibility to its label: 1 gives visibilityLabels[1]; 0, any other number, a
     * null visibility or a null event give visibilityLabels[0]. visibilityLabels must already be
     * built, which holds at both call sites in onCreateView because each sits behind the condition
     * that builds the list.
     */
    public final String getVisibilityLabel(Event event) {
        String visibilityLabel = "";

        if (event != null && event.getVisibility() != null) {
            switch (event.getVisibility()) {
                case 0:
                    // Private event
                    visibilityLabel = visibilityLabels.get(0);
                    break;

                case 1:
                    // Shared event
                    visibilityLabel = visibilityLabels.get(1);
                    break;

                default:
                    visibilityLabel = visibilityLabels.get(0);
                    break;
            }
        } else {
            visibilityLabel = visibilityLabels.get(0);
        }

        return visibilityLabel;
    }

    /**
     * Wraps the result in an ActivityResultTask. It runs at once only while isResumed is true;
     * otherwise it waits in listActions until onResume posts it to the main looper, so a result
     * that lands while paused or stopped is applied only after the dialog resumes.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Runnable action = new ActivityResultTask(this, requestCode, data, resultCode);

        if (!isResumed) {
            listActions.add(action);
        } else {
            action.run();
        }
    }

    /**
     * Hides the soft keyboard using the title field's window token. It needs activity and binding,
     * so it works only after onCreateView.
     */
    public final void hideKeyboard() {
        Context applicationContext = this.activity.getApplicationContext();

        InputMethodManager imm = (InputMethodManager) applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.editTitle.getWindowToken(), 0);
    }

    /**
     * Reads the creation arguments and decides isNewEvent before any view exists, so onCreateView
     * can branch on both.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 0 is DialogFragment.STYLE_NORMAL, and theme 0 lets that style pick its default
        // theme.
        int style = 0;
        int theme = 0;
        setStyle(style, theme);

        // Arguments may be absent when the fragment is constructed directly; then event stays
        // null, fromGroup keeps false and the dialog acts as a new-event form.
        Bundle arguments = this.self.getArguments();

        if (null != arguments) {
            if (arguments.containsKey("Event")) {
                this.event = (Event) arguments.getSerializable("Event");
            }

            if (arguments.containsKey("isFromGroup")) {
                this.fromGroup = arguments.getBoolean("isFromGroup");
            }

        }

        // An event without an id counts as new, so a prefilled but unsaved event gets the
        // new-event layout, the repeat row and no actions link.
        this.isNewEvent = this.event == null || event.getId() == null;
    }

    /**
     * Puts into etRepeatEndDate the start moved forward by one repeat step, where repeatOption is
     * the RepeatOption ordinal. A value of 0 or below clears the field. The start is parsed from
     * the start date and start time fields; if parsing fails, the field keeps its old text. Only
     * the date part of the result is shown.
     */
    public final void updateRepeatEndDate(int repeatOption) {
        if (repeatOption > 0) {
            // Starts from the device's short date pattern and adds a 24-hour time, so the parser
            // reads exactly what onCreateView wrote with the date format and timeFormat.
            // DateFormat.getDateFormat must return a SimpleDateFormat, or the cast throws
            // ClassCastException.
            String pattern = ((SimpleDateFormat) DateFormat.getDateFormat(activity)).toLocalizedPattern();
            java.text.DateFormat dateTimeFormat = new SimpleDateFormat(CommonHelpers.concat(pattern, " HH:mm"),
                    getResources().getConfiguration().locale);
            Date startDate;
            try {
                // The date text and time text are joined with one space, matching the single space
                // in front of HH:mm in the combined pattern; an empty field makes the parse throw,
                // and the catch turns that into a null start.
                startDate = dateTimeFormat.parse(binding.editStartdate.getText().toString() + " "
                        + binding.editStarttime.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                startDate = null;
            }
            if (startDate != null) {
                // The calendar starts from the parsed start, including its time of day, and is
                // then moved by the chosen interval.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                // Example: option 2 adds 7 days, so a start on the 10th at 09:00 gives the 17th.
                // Option 3 adds 14 days. Option 1, and any value above 4, fall to the default of
                // one day.
                switch (repeatOption) {
                    case 2:
                        // Every week
                        calendar.add(Calendar.DAY_OF_MONTH, 7);
                        break;

                    case 3:
                        // Every two weeks
                        calendar.add(Calendar.DAY_OF_MONTH, 14);
                        break;

                    case 4:
                        // Every month
                        calendar.add(Calendar.MONTH, 1);
                        break;

                    default:
                        // Every day
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        break;
                }
                Date endDate = calendar.getTime();
                // The end is shown with the locale date format only, so its time of day is
                // dropped.
                java.text.DateFormat dateFormat = DateFormat.getDateFormat(getActivity());
                binding.etRepeatEndDate.setText(dateFormat.format(endDate));
            }
            // Returning here keeps a failed parse from falling through to the clearing line below;
            // the field then keeps whatever it held.
            return;
        }
        // Reached only for repeatOption 0 or below, since the positive branch always returns
        // before this line.
        binding.etRepeatEndDate.setText("");
    }

    /**
     * Configures the window, inflates the layout, requires every listed view, then fills and wires
     * the views from event and the plan flags. It returns the inflated root on success; when a
     * view is missing, it reports through ErrorLog.fail and returns null. Some steps depend on
     * order: the alarm text is a placeholder until near the end, isGroupLocked is recomputed after
     * the actions link is set up, and the visibility text may be written twice.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, so it comes first. Turning
        // off cancel-on-touch-outside means a tap outside the dialog does not close it.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.applyWindowStyle(0, getDialog().getWindow());

        // Inflated without attaching to container; the dialog window receives the returned root.
        View inflate = inflater.inflate(R.layout.dlgfragment_event, container, false);

        // Each lookup stores its id in i before searching. When a view is missing, the nesting
        // falls through with i still naming that view, and the error message after the nested
        // blocks reports its resource name.
        int i = R.id.edit_endtime;
        final EditText editEndtime = (EditText) ViewBinder.findChildViewById(inflate, i);
        if (editEndtime != null) {
            i = R.id.edit_startdate;
            final EditText editStartdate = (EditText) ViewBinder.findChildViewById(inflate, i);
            if (editStartdate != null) {
                i = R.id.edit_starttime;
                final EditText editStarttime = (EditText) ViewBinder.findChildViewById(inflate, i);
                if (editStarttime != null) {
                    i = R.id.edit_title;
                    final FloatLabeledEditText editTitle = (FloatLabeledEditText) ViewBinder.findChildViewById(inflate, i);
                    if (editTitle != null) {
                        i = R.id.et_alarm;
                        final EditText etAlarm = (EditText) ViewBinder.findChildViewById(inflate, i);
                        if (etAlarm != null) {
                            i = R.id.et_annotation;
                            final TypefaceTextView etAnnotation = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                            if (etAnnotation != null) {
                                i = R.id.et_repeat;
                                final EditText etRepeat = (EditText) ViewBinder.findChildViewById(inflate, i);
                                if (etRepeat != null) {
                                    i = R.id.et_repeat_end_date;
                                    final EditText etRepeatEndDate = (EditText) ViewBinder.findChildViewById(inflate, i);
                                    if (etRepeatEndDate != null) {
                                        i = R.id.et_resource;
                                        final TypefaceTextView etResource = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                        if (etResource != null) {
                                            i = R.id.et_visibility;
                                            final EditText etVisibility = (EditText) ViewBinder.findChildViewById(inflate, i);
                                            if (etVisibility != null) {
                                                i = R.id.ic_annotation;
                                                final ImageView icAnnotation = (ImageView) ViewBinder.findChildViewById(inflate, i);
                                                if (icAnnotation != null) {
                                                    i = R.id.ic_group;
                                                    final ImageView icGroup = (ImageView) ViewBinder.findChildViewById(inflate, i);
                                                    if (icGroup != null) {
                                                        i = R.id.ic_resource;
                                                        final ImageView icResource = (ImageView) ViewBinder.findChildViewById(inflate, i);
                                                        if (icResource != null) {
                                                            i = R.id.layout_edit_annotation;
                                                            final LinearLayout layoutEditAnnotation = (LinearLayout) ViewBinder.findChildViewById(inflate, i);
                                                            if (layoutEditAnnotation != null) {
                                                                i = R.id.layout_edit_resource;
                                                                final LinearLayout layoutEditResource = (LinearLayout) ViewBinder.findChildViewById(inflate, i);
                                                                if (layoutEditResource != null) {
                                                                    i = R.id.layout_open_group;
                                                                    final LinearLayout layoutOpenGroup = (LinearLayout) ViewBinder.findChildViewById(inflate, i);
                                                                    if (layoutOpenGroup != null) {
                                                                        i = R.id.layout_title;
                                                                        final RelativeLayout layoutTitle = (RelativeLayout) ViewBinder.findChildViewById(inflate, i);
                                                                        if (layoutTitle != null) {
                                                                            i = R.id.line;
                                                                            final View line = ViewBinder.findChildViewById(inflate, i);
                                                                            if (line != null) {
                                                                                i = R.id.ll_alarm;
                                                                                final LinearLayout llAlarm = (LinearLayout) ViewBinder.findChildViewById(inflate, i);
                                                                                if (llAlarm != null) {
                                                                                    i = R.id.ll_repeat;
                                                                                    final LinearLayout llRepeat = (LinearLayout) ViewBinder.findChildViewById(inflate, i);
                                                                                    if (llRepeat != null) {
                                                                                        i = R.id.ll_repeat_end;
                                                                                        final LinearLayout llRepeatEnd = (LinearLayout) ViewBinder.findChildViewById(inflate, i);
                                                                                        if (llRepeatEnd != null) {
                                                                                            i = R.id.ll_visibility;
                                                                                            final LinearLayout llVisibility = (LinearLayout) ViewBinder.findChildViewById(inflate, i);
                                                                                            if (llVisibility != null) {
                                                                                                i = R.id.title_end_time;
                                                                                                final TypefaceTextView titleEndTime = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                                                                                if (titleEndTime != null) {
                                                                                                    i = R.id.title_start_date;
                                                                                                    final TypefaceTextView titleStartDate = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                                                                                    if (titleStartDate != null) {
                                                                                                        i = R.id.title_start_time;
                                                                                                        final TypefaceTextView titleStartTime = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                                                                                        if (titleStartTime != null) {
                                                                                                            i = R.id.txt_actions;
                                                                                                            final TypefaceTextView txtActions = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                                                                                            if (txtActions != null) {
                                                                                                                i = R.id.txt_alarm;
                                                                                                                final TypefaceTextView txtAlarm = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                                                                                                if (txtAlarm != null) {
                                                                                                                    i = R.id.txt_cancel;
                                                                                                                    final TypefaceTextView txtCancel = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                                                                                                    if (txtCancel != null) {
                                                                                                                        i = R.id.txt_group;
                                                                                                                        final TypefaceTextView txtGroup = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                                                                                                        if (txtGroup != null) {
                                                                                                                            i = R.id.txt_repeat;
                                                                                                                            final TypefaceTextView txtRepeat = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                                                                                                            if (txtRepeat != null) {
                                                                                                                                i = R.id.txt_repeat_end_date;
                                                                                                                                final TypefaceTextView txtRepeatEndDate = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                                                                                                                if (txtRepeatEndDate != null) {
                                                                                                                                    i = R.id.txt_save;
                                                                                                                                    final TypefaceTextView txtSave = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                                                                                                                    if (txtSave != null) {
                                                                                                                                        i = R.id.txt_title;
                                                                                                                                        final TypefaceTextView txtTitle = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                                                                                                                        if (txtTitle != null) {
                                                                                                                                            i = R.id.txt_visibility;
                                                                                                                                            final TypefaceTextView txtVisibility = (TypefaceTextView) ViewBinder.findChildViewById(inflate, i);
                                                                                                                                            if (txtVisibility != null) {
                                                                                                                                                // Built only when every lookup succeeded; from here
                                                                                                                                                // on, the code and the helpers read views through
                                                                                                                                                // binding.
                                                                                                                                                binding = new EditBinding((RelativeLayout) inflate, editEndtime, editStartdate, editStarttime, editTitle, etAlarm, etAnnotation, etRepeat, etRepeatEndDate, etResource, etVisibility, icAnnotation, icGroup, icResource, layoutEditAnnotation, layoutEditResource, layoutOpenGroup, llRepeat, llVisibility, titleEndTime, titleStartDate, titleStartTime, txtActions, txtAlarm, txtCancel, txtGroup, txtRepeat, txtRepeatEndDate, txtSave, txtTitle, txtVisibility);

                                                                                                                                                activity = getActivity();
                                                                                                                                                // session and eventDao are captured here rather than
                                                                                                                                                // in onCreate, so they exist only after the view has
                                                                                                                                                // been created.
                                                                                                                                                session = AppFlags.getInstance2();
                                                                                                                                                eventDao = ((AppCommons) activity.getApplicationContext()).getDaoSession().getEventDao();

                                                                                                                                                androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();

                                                                                                                                                if (isNewEvent) {
                                                                                                                                                    // The header reads as a new session for unsaved
                                                                                                                                                    // events and as an edit title for stored ones.
                                                                                                                                                    binding.txtTitle.setText(activity.getString(R.string.planning_new_session));
                                                                                                                                                } else {
                                                                                                                                                    binding.txtTitle.setText(activity.getString(R.string.text_edit_event));
                                                                                                                                                }

                                                                                                                                                binding.editTitle.clearFocus();

                                                                                                                                                // The date and time fields are made non-focusable,
                                                                                                                                                // so a tap reaches their click listeners instead of
                                                                                                                                                // opening the keyboard. Each listener gets its own
                                                                                                                                                // byte code and the same fragment manager.
                                                                                                                                                binding.editStartdate.setFocusable(false);
                                                                                                                                                binding.editStartdate.setOnClickListener(new ActionClickListener7(this, fragmentManager, (byte) 2));

                                                                                                                                                binding.editStarttime.setFocusable(false);
                                                                                                                                                binding.editStarttime.setOnClickListener(new ActionClickListener7(this, fragmentManager, (byte) 3));

                                                                                                                                                binding.editEndtime.setFocusable(false);
                                                                                                                                                binding.editEndtime.setOnClickListener(new ActionClickListener7(this, fragmentManager, (byte) 4));

                                                                                                                                                // Order matters: each label's position must equal
                                                                                                                                                // the index of its minute value in getAlarmLabel's
                                                                                                                                                // table, running from never (-1) through three days
                                                                                                                                                // (4320). Adding or moving a label without changing
                                                                                                                                                // that table shifts every alarm after it.
                                                                                                                                                alarmLabels = new ArrayList<>();
                                                                                                                                                alarmLabels.add(activity.getString(R.string.event_alarm_never));
                                                                                                                                                alarmLabels.add(activity.getString(R.string.event_alarm_at_moment));
                                                                                                                                                alarmLabels.add(activity.getString(R.string.event_alarm_one));
                                                                                                                                                alarmLabels.add(activity.getString(R.string.event_alarm_five));
                                                                                                                                                alarmLabels.add(activity.getString(R.string.event_alarm_fifteen));
                                                                                                                                                alarmLabels.add(activity.getString(R.string.event_alarm_thirty));
                                                                                                                                                alarmLabels.add(activity.getString(R.string.event_alarm_hour));
                                                                                                                                                alarmLabels.add(activity.getString(R.string.event_alarm_two_hours));
                                                                                                                                                alarmLabels
                                                                                                                                                        .add(activity.getString(R.string.event_alarm_three_hours));
                                                                                                                                                alarmLabels.add(activity.getString(R.string.event_alarm_six_hours));
                                                                                                                                                alarmLabels
                                                                                                                                                        .add(activity.getString(R.string.event_alarm_one_day));
                                                                                                                                                alarmLabels
                                                                                                                                                        .add(activity.getString(R.string.event_alarm_two_days));
                                                                                                                                                alarmLabels
                                                                                                                                                        .add(activity.getString(R.string.event_alarm_three_days));

                                                                                                                                                // Placeholder only; near the end of this method the
                                                                                                                                                // field is overwritten with the event's own alarm
                                                                                                                                                // label.
                                                                                                                                                binding.etAlarm.setText(alarmLabels.get(0));

                                                                                                                                                binding.etAlarm.setOnClickListener(new ActionClickListener7(this, fragmentManager, (byte) 5, false));

                                                                                                                                                // Repeat is offered only when creating. Labels are
                                                                                                                                                // added in RepeatOption order, so the position of
                                                                                                                                                // the chosen label is the code updateRepeatEndDate
                                                                                                                                                // expects.
                                                                                                                                                if (isNewEvent) {
                                                                                                                                                    repeatLabels = new ArrayList<>();
                                                                                                                                                    repeatLabels
                                                                                                                                                            .add(activity.getString(R.string.event_repetition_never));
                                                                                                                                                    repeatLabels.add(
                                                                                                                                                            activity.getString(R.string.event_repetition_every_day));
                                                                                                                                                    repeatLabels.add(
                                                                                                                                                            activity.getString(R.string.event_repetition_every_week));
                                                                                                                                                    repeatLabels.add(activity
                                                                                                                                                            .getString(R.string.event_repetition_every_two_weeks));
                                                                                                                                                    repeatLabels.add(
                                                                                                                                                            activity.getString(R.string.event_repetition_every_month));

                                                                                                                                                    binding.etRepeat.setText(repeatLabels.get(0));
                                                                                                                                                    binding.etRepeat.setOnClickListener(
                                                                                                                                                            new ActionClickListener7(this, fragmentManager, (byte) 6, false));
                                                                                                                                                    // The repeat end date field takes no focus, so it
                                                                                                                                                    // cannot be typed into directly.
                                                                                                                                                    binding.etRepeatEndDate.setFocusable(false);
                                                                                                                                                } else {
                                                                                                                                                    // Existing events hide the repeat row and leave
                                                                                                                                                    // repeatLabels null.
                                                                                                                                                    binding.llRepeat
                                                                                                                                                            .setVisibility(View.GONE);
                                                                                                                                                }

                                                                                                                                                // The visibility picker appears only on a limited
                                                                                                                                                // plan for a new event or one without a sharedId.
                                                                                                                                                // Every other case hides the row, and
                                                                                                                                                // getVisibilityCode then answers without reading the
                                                                                                                                                // view.
                                                                                                                                                if (session.isLimitedPlan()) {
                                                                                                                                                    if (isNewEvent || event.getSharedId() == null) {
                                                                                                                                                        visibilityLabels = new ArrayList<>();
                                                                                                                                                        visibilityLabels.add(activity
                                                                                                                                                                .getString(R.string.event_visibility_private));
                                                                                                                                                        visibilityLabels.add(activity
                                                                                                                                                                .getString(R.string.event_visibility_visible_for_center));

                                                                                                                                                        if (isNewEvent) {
                                                                                                                                                            // A new event starts as private, the label at index
                                                                                                                                                            // 0.
                                                                                                                                                            binding.etVisibility.setText(visibilityLabels.get(0));
                                                                                                                                                        } else {
                                                                                                                                                            // An existing unshared event shows the label for its
                                                                                                                                                            // stored visibility code.
                                                                                                                                                            binding.etVisibility.setText(getVisibilityLabel(event));
                                                                                                                                                        }

                                                                                                                                                        binding.etVisibility.setOnClickListener(
                                                                                                                                                                new ActionClickListener7(this, fragmentManager, (byte) 7, false));
                                                                                                                                                    } else {
                                                                                                                                                        binding.llVisibility
                                                                                                                                                                .setVisibility(View.GONE);
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    binding.llVisibility
                                                                                                                                                            .setVisibility(View.GONE);
                                                                                                                                                }

                                                                                                                                                // Save and cancel use EventClickListener codes 3 and
                                                                                                                                                // 4; further down, the actions link uses code 0 and
                                                                                                                                                // the group link code 2.
                                                                                                                                                binding.txtSave.setOnClickListener(new EventClickListener(this, (byte) 3));

                                                                                                                                                binding.txtCancel.setOnClickListener(new EventClickListener(this, (byte) 4));

                                                                                                                                                // isGroupLocked here still holds its value from
                                                                                                                                                // before this method, which is false on a first
                                                                                                                                                // creation. It is recomputed from the group further
                                                                                                                                                // down, and the block just before the return hides
                                                                                                                                                // the actions link again when the group turns out to
                                                                                                                                                // be locked.
                                                                                                                                                if (isGroupLocked || isNewEvent) {
                                                                                                                                                    binding.txtActions.setVisibility(View.GONE);
                                                                                                                                                } else {
                                                                                                                                                    binding.txtActions.setOnClickListener(new EventClickListener(this, (byte) 0));
                                                                                                                                                }

                                                                                                                                                AppCommons application = (AppCommons) activity.getApplicationContext();
                                                                                                                                                // On non-tablet devices the date column gets a fixed
                                                                                                                                                // width from event_date_width, and the start and end
                                                                                                                                                // time columns share the remaining space by equal
                                                                                                                                                // weight. Tablets keep the layout's own sizes.
                                                                                                                                                if (!application.isTablet()) {
                                                                                                                                                    Float widthFloat = application.getResources()
                                                                                                                                                                                  .getDimension(R.dimen.event_date_width);
                                                                                                                                                    // getDimension yields pixels as a float; rounding
                                                                                                                                                    // gives the nearest whole pixel that LayoutParams
                                                                                                                                                    // needs.
                                                                                                                                                    int width = Math.round(widthFloat);

                                                                                                                                                    // Title and field in each column get the same
                                                                                                                                                    // LayoutParams, so a heading and its field stay the
                                                                                                                                                    // same width.
                                                                                                                                                    TableRow.LayoutParams DateWrapContent = new TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                                                                                                                                                    binding.titleStartDate.setLayoutParams(DateWrapContent);
                                                                                                                                                    binding.editStartdate.setLayoutParams(DateWrapContent);

                                                                                                                                                    TableRow.LayoutParams timeWrapContent = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                                                                                                                                                    binding.titleStartTime.setLayoutParams(timeWrapContent);
                                                                                                                                                    binding.editStarttime.setLayoutParams(timeWrapContent);

                                                                                                                                                    TableRow.LayoutParams otherWrapContent = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                                                                                                                                                    binding.titleEndTime.setLayoutParams(otherWrapContent);
                                                                                                                                                    binding.editEndtime.setLayoutParams(otherWrapContent);
                                                                                                                                                }

                                                                                                                                                androidx.fragment.app.FragmentManager fragmentManager2 = getFragmentManager();

                                                                                                                                                // Annotation, resource and open-group rows get their
                                                                                                                                                // listeners first and then start hidden; the checks
                                                                                                                                                // below reveal them only when their conditions hold.
                                                                                                                                                binding.layoutEditAnnotation.setOnClickListener(new ActionClickListener7(this, fragmentManager2, (byte) 0));
                                                                                                                                                binding.layoutEditAnnotation.setVisibility(View.GONE);

                                                                                                                                                binding.layoutEditResource.setOnClickListener(new ActionClickListener7(this, fragmentManager2, (byte) 1));
                                                                                                                                                binding.layoutEditResource.setVisibility(View.GONE);

                                                                                                                                                binding.layoutOpenGroup.setOnClickListener(new EventClickListener(this, (byte) 2));
                                                                                                                                                binding.layoutOpenGroup.setVisibility(View.GONE);

                                                                                                                                                // Reset before the group lookup, so a dialog whose
                                                                                                                                                // event has no group, or whose group cannot be
                                                                                                                                                // loaded, is treated as unlocked.
                                                                                                                                                isGroupLocked = false;
                                                                                                                                                // The annotation and resource rows appear only for
                                                                                                                                                // stored events on a paid plan.
                                                                                                                                                if (!isNewEvent && session.hasPaidPlan()) {
                                                                                                                                                    binding.layoutEditAnnotation.setVisibility(View.VISIBLE);
                                                                                                                                                    binding.layoutEditResource.setVisibility(View.VISIBLE);

                                                                                                                                                    // The first annotation is stored as the row's tag,
                                                                                                                                                    // and the label changes to the edit-note text. With
                                                                                                                                                    // no annotations, the tag stays unset and the
                                                                                                                                                    // layout's default label remains.
                                                                                                                                                    if (!event.getAnnotations().isEmpty()) {
                                                                                                                                                        binding.layoutEditAnnotation.setTag(
                                                                                                                                                                event.getAnnotations().get(0));
                                                                                                                                                        binding.etAnnotation.setText(activity
                                                                                                                                                                .getString(R.string.annotation_edit_note));
                                                                                                                                                    }
                                                                                                                                                }

                                                                                                                                                // Dates use the device's short date format and times
                                                                                                                                                // use timeFormat. A null start or end leaves its
                                                                                                                                                // field empty, and a missing event leaves every
                                                                                                                                                // field empty.
                                                                                                                                                java.text.DateFormat dateFormat = android.text.format.DateFormat
                                                                                                                                                        .getDateFormat(getActivity());

                                                                                                                                                binding.editStartdate.setText(event == null || event.getStartDate() == null ? null : dateFormat.format(event.getStartDate()));

                                                                                                                                                binding.editStarttime.setText(event == null || event.getStartDate() == null ? null : timeFormat.format(event.getStartDate()));

                                                                                                                                                binding.editEndtime.setText(event == null || event.getEndDate() == null ? null : timeFormat.format(event.getEndDate()));

                                                                                                                                                // confirmCloseIfChanged compares titleInput's text
                                                                                                                                                // with the stored title, so this is the baseline for
                                                                                                                                                // the title check.
                                                                                                                                                binding.titleInput.setText(event == null ? null : event.getTitle());

                                                                                                                                                // Replaces the placeholder with the label for the
                                                                                                                                                // event's alarm. For an event flagged with an alarm
                                                                                                                                                // but with null minutes, this call also sets its
                                                                                                                                                // minutes to 0.
                                                                                                                                                binding.etAlarm.setText(getAlarmLabel(event));

                                                                                                                                                // Loads the event's group to read its color and lock
                                                                                                                                                // level. If the id no longer loads, or the group has
                                                                                                                                                // no color, colors and lock state stay as they are.
                                                                                                                                                if (event != null && event.getGroupId() != null) {
                                                                                                                                                    Group group = new Group();

                                                                                                                                                    AppCommons application1 = (AppCommons) activity.getApplicationContext();
                                                                                                                                                    application1 = (AppCommons) application1.getApplicationContext();
                                                                                                                                                    DaoSession db = application1.getDaoSession();
                                                                                                                                                    GroupDao groupDao = db.getGroupDao();
                                                                                                                                                    // load returns null when no row has this id, which
                                                                                                                                                    // the check below covers.
                                                                                                                                                    group = groupDao.load(event.getGroupId());

                                                                                                                                                    if (group != null && group.getColor() != null) {
                                                                                                                                                        // Lock level 3 locks the group; a null level or any
                                                                                                                                                        // other level leaves it unlocked.
                                                                                                                                                        if (group.getLockLevel() != null && group.getLockLevel().intValue() == 3) {
                                                                                                                                                            isGroupLocked = true;
                                                                                                                                                        } else {
                                                                                                                                                            isGroupLocked = false;
                                                                                                                                                        }

                                                                                                                                                        // The three icons are tinted with MULTIPLY, which
                                                                                                                                                        // multiplies each pixel by the group color, so white
                                                                                                                                                        // areas take the color and black areas stay black.
                                                                                                                                                        List<ImageView> listIcons = Arrays.asList(new ImageView[]{binding.icAnnotation, binding.icResource, binding.icGroup});

                                                                                                                                                        for (ImageView icon : listIcons) {
                                                                                                                                                            icon.setColorFilter(new PorterDuffColorFilter(group.getColor(), PorterDuff.Mode.MULTIPLY));
                                                                                                                                                        }

                                                                                                                                                        // The title hint takes the group color as well, so
                                                                                                                                                        // an empty title still shows the group's tint.
                                                                                                                                                        binding.titleInput.setHintTextColor(group.getColor());

                                                                                                                                                        // Eleven headings and labels take the group color as
                                                                                                                                                        // their text color.
                                                                                                                                                        List<TextView> list = Arrays.asList(new TextView[]{binding.txtSave, binding.titleStartDate, binding.titleStartTime, binding.titleEndTime, binding.txtAlarm, binding.txtRepeat, binding.txtRepeatEndDate, binding.txtVisibility, binding.etAnnotation, binding.etResource, binding.txtGroup});

                                                                                                                                                        for (TextView textView : list) {
                                                                                                                                                            textView.setTextColor(group.getColor());
                                                                                                                                                        }

                                                                                                                                                        // The group link is offered only when the dialog was
                                                                                                                                                        // not opened from a group; the Group object is
                                                                                                                                                        // stored as the link's tag.
                                                                                                                                                        if (!this.fromGroup) {
                                                                                                                                                            binding.layoutOpenGroup.setTag(group);
                                                                                                                                                            binding.layoutOpenGroup.setVisibility(View.VISIBLE);
                                                                                                                                                        }
                                                                                                                                                    }

                                                                                                                                                } else {
                                                                                                                                                    // For events without a group id, the same three
                                                                                                                                                    // icons get a fixed color constant as their MULTIPLY
                                                                                                                                                    // filter instead.
                                                                                                                                                    List<ImageView> listIcons = Arrays.asList(new ImageView[]{binding.icAnnotation, binding.icResource, binding.icGroup});

                                                                                                                                                    for (ImageView icon : listIcons) {
                                                                                                                                                        icon.setColorFilter(new PorterDuffColorFilter(-16777216, PorterDuff.Mode.MULTIPLY));
                                                                                                                                                    }
                                                                                                                                                }

                                                                                                                                                // Writes the visibility text again under the same
                                                                                                                                                // condition that built visibilityLabels, so the list
                                                                                                                                                // is sure to exist here.
                                                                                                                                                if (session.isLimitedPlan() && (isNewEvent || event.getSharedId() == null)) {
                                                                                                                                                    binding.etVisibility.setText(getVisibilityLabel(event));
                                                                                                                                                }

                                                                                                                                                // Comes last because isGroupLocked is known only
                                                                                                                                                // after the group lookup; a locked group hides the
                                                                                                                                                // save and actions controls.
                                                                                                                                                if (isGroupLocked) {
                                                                                                                                                    binding.txtSave.setVisibility(View.GONE);
                                                                                                                                                    binding.txtActions.setVisibility(View.GONE);
                                                                                                                                                }
                                                                                                                                                // Returns the root inflated above, which the nested
                                                                                                                                                // checks have shown to contain every required view.
                                                                                                                                                return inflate;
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
        // Reached only when a lookup returned null. i names the missing view, the message goes to
        // ErrorLog.fail, and null is returned as the view, leaving binding unset.
        String missingId = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
        ErrorLog.fail(missingId);

        return null;
    }

    /**
     * For a retained instance, the dialog's dismiss message is cleared before the view is torn
     * down, so tearing the view down does not report a dismissal that would remove the retained
     * fragment.
     */
    @Override
    public final void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the flag here routes any result that arrives while paused into listActions.
        isResumed = false;
    }

    /**
     * Marks the dialog resumed, then replays queued results.
     */
    @Override
    public final void onResume() {
        super.onResume();

        isResumed = true;
        // Each poll removes its task, and each task is posted to a main-looper Handler, so it runs
        // once, after onResume returns, in arrival order. A second onResume finds the queue empty.
        while (!listActions.isEmpty()) {
            Runnable action = listActions.poll();
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The flag already turns true at start, so a result that arrives between onStart and
        // onResume runs at once instead of queuing.
        isResumed = true;
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Cleared again here, so the flag reads false for the whole stopped period.
        isResumed = false;
    }

    @Override
    public final void onBackPressed() {
        // Back does not close the dialog directly; it goes through the unsaved-changes check.
        confirmCloseIfChanged();
    }

    @Override
    public final void onDismiss() {
        // Closes the dialog without the unsaved-changes check.
        dismiss();
    }

    /**
     * Compares the on-screen values with the stored event. If anything changed, it asks before
     * closing; otherwise it dismisses at once. A null event closes the dialog at once.
     */
    public final void confirmCloseIfChanged() {
        // Builds the same date-plus-' HH:mm' parser as updateRepeatEndDate, using the
        // configuration locale for the new SimpleDateFormat.
        java.text.DateFormat df_d = android.text.format.DateFormat.getDateFormat(activity);
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) df_d;
        String pattern = simpleDateFormat.toLocalizedPattern();
        String pattern1 = pattern;
        pattern1 = CommonHelpers.concat(pattern1, " HH:mm");
        Configuration conf = getResources().getConfiguration();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(pattern1, conf.locale);
        Date startDate = null;
        Date endDate = null;
        try {
            // A field that does not parse leaves startDate null, which counts as a change when the
            // stored event has a start date.
            String startDateString = binding.editStartdate.getText().toString() + " " + binding.editStarttime.getText().toString();

            startDate = simpleDateFormat1.parse(startDateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The end is parsed from the start date text plus the end time, so start and end share
            // one day on screen.
            String endDateString = binding.editStartdate.getText().toString() + " " + binding.editEndtime.getText().toString();

            endDate = simpleDateFormat1.parse(endDateString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no event there is nothing to compare against, so even a filled-in new form closes
        // at once. The date parsing above still runs first but is not used on this path.
        if (this.event == null) {
            dismiss();
            return;
        }

        // Reading the label may set this.event's alarm minutes to 0 when the event has an alarm
        // but null minutes.
        String alarmLabel = this.getAlarmLabel(this.event);

        // The start counts as changed when both dates exist and differ after
        // DateHelper.startOfDay, or when the stored start exists but the screen no longer parses.
        // A stored null start with a parsed screen date is handled in the condition below.
        boolean startDateChanged = false;
        if ((this.event.getStartDate() != null && startDate != null
                && (DateHelper.startOfDay(this.event.getStartDate()).compareTo(DateHelper.startOfDay(startDate)) != 0))
                || (this.event.getStartDate() != null && startDate == null)) {
            startDateChanged = true;
        }

        // Same rule for the end date: both present and different after DateHelper.startOfDay, or a
        // stored end with an unparseable screen value.
        boolean endDateChanged = false;
        if ((this.event.getEndDate() != null && endDate != null
                && (DateHelper.startOfDay(this.event.getEndDate()).compareTo(DateHelper.startOfDay(endDate)) != 0))
                || (this.event.getEndDate() != null && endDate == null)) {
            endDateChanged = true;
        }

        // Any single difference asks for confirmation. Title: a stored title must equal
        // titleInput's text, and a missing stored title counts only if the input is non-empty.
        // Alarm: the label must equal etAlarm's text. Dates: the flags above, plus a screen date
        // where the stored one was null. Visibility: a non-null stored code must equal
        // getVisibilityCode, and a null one never counts. Repeat and annotation state are not part
        // of the comparison.
        if (
                // Title changed
                (this.event.getTitle() != null
                        && !this.event.getTitle().equals(binding.titleInput.getTextString()))
                        || ((this.event.getTitle() == null && !binding.titleInput.getTextString().isEmpty()))

                        // Alarm changed
                        || (alarmLabel != null && !alarmLabel.equals(binding.etAlarm.getText().toString()))
                        || (alarmLabel == null)

                        // Start date changed
                        || (startDateChanged)

                        || ((this.event.getStartDate() == null && startDate != null))

                        // End date changed
                        || (endDateChanged)

                        || ((this.event.getEndDate() == null && endDate != null))

                        // Visibility changed
                        || (this.event.getVisibility() != null && !this.event.getVisibility().equals(this.getVisibilityCode()))
        ) {

            // ConfirmCloseListener with code 0 receives the user's answer; this method does not
            // dismiss on that path.
            ConfirmCloseListener listener = new ConfirmCloseListener(this, (byte) 0);
            AlertDialogBuilder builder = new AlertDialogBuilder(self, listener);
            builder.showYesNoDialog(activity.getString(R.string.alert),
                    activity.getString(R.string.close_without_save_message));
        } else {
            // Nothing differs, so the dialog closes without asking.
            dismiss();
        }
    }

    /**
     * Returns the alarm label for an event: alarmLabels[0] unless the event has hasAlarm true and
     * its minutes appear in the table. Example: 15 minutes is found at index 4 and gives the
     * fifteen-minute label; 10 minutes is absent, indexOf returns -1 and the never label stays.
     */
    public final String getAlarmLabel(Event currentEvent) {
        String result = alarmLabels.get(0);

        // A null event, a null hasAlarm or a false hasAlarm all keep the never label.
        if (currentEvent != null && currentEvent.getHasAlarm() != null && currentEvent.getHasAlarm()) {
            // The default is written through setAlarmMinutesOffest on the passed Event object
            // itself, so the caller's event changes too.
            if (currentEvent.getAlarmMinutes() == null) {
                // Default to an alarm at the event time
                currentEvent.setAlarmMinutesOffest(0);
            }

            // Index i holds the minutes for alarmLabels[i]. -1 occupies the never slot, so 0
            // minutes maps to index 1, the at-the-moment label.
            Integer[] alarmLabel = {-1, 0, 1, 5, 15, 30, 60, 120, 180, 360, 1440, 2880, 4320};

            List<Integer> listAlarmLabel = Arrays.asList(alarmLabel);

            // indexOf compares with equals, so the boxed Integer from getAlarmMinutes matches by
            // value, not by identity.
            int alarmIndex = listAlarmLabel.indexOf(currentEvent.getAlarmMinutes());

            // Keeps the lookup inside alarmLabels. Both lists hold 13 entries, so any index found
            // in the table is in range.
            if (alarmIndex >= 0 && alarmIndex < alarmLabels.size()) {
                result = alarmLabels.get(alarmIndex);
            }
        }

        return result;
    }
}
