/*
 * Dialog that creates or edits a Holiday with a title, a start date and an end date, then
 * reconciles the lesson events of affected groups. onCreate takes the holiday from the "Holiday"
 * argument, and onCreateView binds the views and fills them from it. Dates arriving in
 * onActivityResult are written as text in the device's short date format, which hasChanges and
 * saveHoliday parse back, so all three must share that format. Saving stores the holiday, walks
 * the matching groups one at a time through resolveGroupEvents, which may stop to ask the user,
 * and publishes the holiday under "RequestKeyHoliday".
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.Holiday;
import com.melsavik.model.HolidayDao;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

public class HolidayDialogFragment extends BaseDialogFragment {
    /**
     * Set in onCreateView; every method that reads view text assumes that has already run.
     */
    public PlanningWeekViews binding;
    /**
     * Same object as this, passed wherever the fragment itself rather than the application context
     * is needed.
     */
    public final HolidayDialogFragment self = this;
    /**
     * Application context set in onCreateView; it is also cast to AppCommons to reach the DAO
     * session.
     */
    public Context context;
    public HolidayDao holidayDao;
    /**
     * Comes only from the "Holiday" argument; hasChanges and saveHoliday expect it to be set.
     */
    public Holiday holiday;

    public final void hideKeyboard() {
        ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((FloatLabeledEditText) this.binding.titleEditView).getWindowToken(), 0);
    }

    /**
     * Takes one group from the front of the list per call and removes it, so the caller's list is
     * changed; an empty list dismisses the dialog. A group with events inside its periods stops
     * the walk and hands the rest of the list to DialogClickListener, while any other group has
     * its events updated and the walk recurses. Example: for [A without periods, B with clashing
     * events], A is skipped and the question is shown for B with an empty remainder.
     */
    public final void resolveGroupEvents(ArrayList<Group> groups) {
        if (groups.isEmpty()) {
            dismiss();
            return;
        }
        final Group group = groups.get(0);
        groups.remove(group);
        // A group without periods has nothing to resolve, so the next group follows.
        if (group.getPeriods().isEmpty()) {
            resolveGroupEvents(groups);
            return;
        }
        // Events of lessons whose repeat is 4 are left out; only the events of other lessons are
        // checked and updated.
        ArrayList events = new ArrayList();
        final ArrayList lessonsList = group.getLessons();
        Iterator iterator = lessonsList.iterator();
        while (iterator.hasNext()) {
            GroupLessons groupLessons = (GroupLessons) iterator.next();
            if (groupLessons.getRepeat().intValue() != 4) {
                events.addAll(groupLessons.getEventList());
            }
        }
        // Both lists are sorted before use, and these sorted lists are what updateEvents and the
        // listener receive.
        Collections.sort(lessonsList, GroupLessons.GroupLessonsComparator);
        Collections.sort(events, Event.EventComparator);
        final ContextHolder contextHolder = new ContextHolder(this.context, '\0');
        if (group.hasEventsInPeriods(events, group.getPeriods())) {
            DialogClickListener dialogClickListener = new DialogClickListener(this, group, lessonsList, events, contextHolder, groups);
            try {
                // The first attempt builds the question on the fragment itself, naming the group
                // by its title.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.self, dialogClickListener);
                String s = getString(R.string.alert);
                int i = R.string.group_edit_events_ask_to_preserve;
                Object[] args = new Object[1];
                args[0] = group.getTitle();
                alertDialogBuilder.showCustomDialog(s, getString(i, args), getString(R.string.holidays_preserve_events), getString(R.string.delete));
                return;
            } catch (Exception unused) {
                // falls back to building the dialog from the application context
                new AlertDialogBuilder(this.context, dialogClickListener).showCustomDialog(getString(R.string.alert), getString(R.string.group_edit_events_ask_to_preserve, group.getTitle()), getString(R.string.holidays_preserve_events), getString(R.string.delete));
                return;
            }
        }
        Context context = this.context;
        getActivity();
        // Reached when no event falls inside the group's periods, so the events are updated
        // without asking and the next group follows.
        group.updateEvents(context, lessonsList, events, Boolean.TRUE, contextHolder);
        resolveGroupEvents(groups);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Code 13 fills the start date and 14 the end date. Both need RESULT_OK and a "Date"
        // extra.
        if (i != 13) {
            if (i != 14 || i2 != Activity.RESULT_OK || intent == null || intent.getExtras() == null || !intent.getExtras().containsKey("Date")) {
                return;
            }
            // Shown in the device's short date format, the same format that hasChanges and
            // saveHoliday parse.
            Date date = (Date) intent.getExtras().get("Date");
            ((FloatLabeledEditText) this.binding.endDateView).setText(android.text.format.DateFormat.getDateFormat(getActivity()).format(date));
            return;
        }
        if (i2 != Activity.RESULT_OK || intent == null || intent.getExtras() == null || !intent.getExtras().containsKey("Date")) {
            return;
        }
        Date date = (Date) intent.getExtras().get("Date");
        ((FloatLabeledEditText) this.binding.startDateView).setText(android.text.format.DateFormat.getDateFormat(getActivity()).format(date));
    }

    @Override
    public final void onConfirm() {
        confirmClose();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 with theme 0 keeps the normal dialog style and the default theme.
        setStyle(0, 0);
        if (this.self.getArguments() == null || !this.self.getArguments().containsKey("Holiday")) {
            return;
        }
        this.holiday = (Holiday) this.self.getArguments().getSerializable("Holiday");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // FEATURE_NO_TITLE must be requested before the content is set. The
        // transparent background lets the layout draw its own frame.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.context = getActivity().getApplicationContext();
        View view = layoutInflater.inflate(R.layout.dlgfragment_holiday, viewGroup, false);
        // holds the id being looked up so a missing view can be reported by name
        int i = R.id.edit_enddate;
        // Each lookup stores its id in i first, so the first view that comes back null leaves its
        // id there for the error below.
        FloatLabeledEditText endDateText = (FloatLabeledEditText) ViewBinder.findChildViewById(view, R.id.edit_enddate);
        if (endDateText != null) {
            i = R.id.edit_startdate;
            FloatLabeledEditText startDateText = (FloatLabeledEditText) ViewBinder.findChildViewById(view, R.id.edit_startdate);
            if (startDateText != null) {
                i = R.id.edit_title;
                FloatLabeledEditText titleText = (FloatLabeledEditText) ViewBinder.findChildViewById(view, R.id.edit_title);
                if (titleText != null) {
                    i = R.id.layout_title;
                    // layout_title and line are only checked to exist; they are not kept in the
                    // binding.
                    if (((RelativeLayout) ViewBinder.findChildViewById(view, R.id.layout_title)) != null) {
                        i = R.id.line;
                        if (ViewBinder.findChildViewById(view, R.id.line) != null) {
                            i = R.id.txt_cancel;
                            TypefaceTextView cancelText = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_cancel);
                            if (cancelText != null) {
                                i = R.id.txt_delete;
                                TypefaceTextView deleteText = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_delete);
                                if (deleteText != null) {
                                    i = R.id.txt_save;
                                    TypefaceTextView saveText = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_save);
                                    if (saveText != null) {
                                        i = R.id.txt_title;
                                        TypefaceTextView titleTextView = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_title);
                                        if (titleTextView != null) {
                                            RelativeLayout layout = (RelativeLayout) view;
                                            // The root view is itself the RelativeLayout; the
                                            // binding holds it together with the seven child
                                            // views.
                                            this.binding = new PlanningWeekViews(layout, endDateText, startDateText, titleText, cancelText, deleteText, saveText, titleTextView);
                                            androidx.fragment.app.FragmentManager manager = getParentFragmentManager();
                                            // This cast requires the application context to be an
                                            // AppCommons.
                                            this.holidayDao = ((AppCommons) this.context).getDaoSession().getHolidayDao();
                                            ((TypefaceTextView) this.binding.titleView).setText(this.context.getString(R.string.title_holidays));
                                            ((FloatLabeledEditText) this.binding.startDateView).getEditText().setFocusable(false);
                                            ((FloatLabeledEditText) this.binding.startDateView).getEditText().setOnClickListener(new HolidayDatePickerClickListener(this, manager, (byte) 0));
                                            ((FloatLabeledEditText) this.binding.endDateView).getEditText().setFocusable(false);
                                            ((FloatLabeledEditText) this.binding.endDateView).getEditText().setOnClickListener(new HolidayDatePickerClickListener(this, manager, (byte) 1));
                                            // Fields are filled from the holiday only on a fresh
                                            // creation, so on recreation the restored view state
                                            // is kept. A null date gives empty text.
                                            if (bundle == null && this.holiday != null) {
                                                ((FloatLabeledEditText) this.binding.titleEditView).setText(this.holiday.getTitle());
                                                DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
                                                ((FloatLabeledEditText) this.binding.startDateView).setText(this.holiday.getStartDate() != null ? dateFormat.format(this.holiday.getStartDate()) : null);
                                                ((FloatLabeledEditText) this.binding.endDateView).setText(this.holiday.getEndDate() != null ? dateFormat.format(this.holiday.getEndDate()) : null);
                                            }
                                            ((TypefaceTextView) this.binding.saveView).setOnClickListener(new HolidayButtonListener(this, (byte) 0));
                                            ((TypefaceTextView) this.binding.cancelView).setOnClickListener(new HolidayButtonListener(this, (byte) 1));
                                            // Delete is offered only for a holiday that already
                                            // has an id, meaning one that is already stored.
                                            if (this.holiday != null && this.holiday.getId() != null) {
                                                ((TypefaceTextView) this.binding.deleteView).setVisibility(View.VISIBLE);
                                                ((TypefaceTextView) this.binding.deleteView).setOnClickListener(new HolidayButtonListener(this, (byte) 2));
                                            }
                                            return layout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i holds that view's id, which is turned into a
        // resource name for the message.
        ErrorLog.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void applyDialogSize() {
        setMediumDialogSize();
    }

    public final void confirmClose() {
        // With unsaved edits a yes/no question is shown and CloseConfirmListener handles the
        // answer; otherwise the dialog closes at once.
        if (hasChanges().booleanValue()) {
            new AlertDialogBuilder(this.self, new CloseConfirmListener(this, (byte) 0)).showYesNoDialog(getString(R.string.alert), getString(R.string.close_without_save_message));
        } else {
            dismiss();
        }
    }

    public final Boolean hasChanges() {
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        Date endDate = null;
        Date startDate;
        try {
            // Text that does not parse leaves the date null; the exception is only printed.
            startDate = dateFormat.parse(((FloatLabeledEditText) this.binding.startDateView).getTextString());
        } catch (Exception e) {
            e.printStackTrace();
            startDate = null;
        }
        try {
            endDate = dateFormat.parse(((FloatLabeledEditText) this.binding.endDateView).getTextString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A field counts as changed when its stored value is null and the field has text, or when
        // the stored value differs from the field. Titles are compared with equals and dates by
        // their start of day, so time of day is ignored. Example: a stored end at 23:59:59 and a
        // field parsed to 00:00 of the same day both become 00:00 and compare equal.
        return Boolean.valueOf((this.holiday.getTitle() == null ? !((FloatLabeledEditText) this.binding.titleEditView).getTextString().isEmpty() : !this.holiday.getTitle().equals(((FloatLabeledEditText) this.binding.titleEditView).getTextString())) || (this.holiday.getStartDate() == null ? !((FloatLabeledEditText) this.binding.startDateView).getTextString().isEmpty() : DateHelper.startOfDay(this.holiday.getStartDate()).compareTo(DateHelper.startOfDay(startDate)) != 0) || (this.holiday.getEndDate() == null ? !((FloatLabeledEditText) this.binding.endDateView).getTextString().isEmpty() : DateHelper.startOfDay(this.holiday.getEndDate()).compareTo(DateHelper.startOfDay(endDate)) != 0));
    }

    public final void saveHoliday() {
        Date endDate;
        // The dates from before this save are kept, because HolidayGroupFilter below receives
        // these rather than the new ones.
        Date startDate = this.holiday.getStartDate();
        endDate = this.holiday.getEndDate();
        this.holiday.setTitle(((FloatLabeledEditText) this.binding.titleEditView).getText().toString());
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        Calendar calendar = Calendar.getInstance();
        try {
            Date parsedStart = dateFormat.parse(((FloatLabeledEditText) this.binding.startDateView).getTextString());
            Objects.requireNonNull(parsedStart);
            calendar.setTime(parsedStart);
            // Calendar fields 11, 12 and 13 are hour of day, minute and second, so the start
            // becomes 00:00:00 of its day. Unparsable text leaves the stored start unchanged.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            this.holiday.setStartDate(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Date parsedEnd = dateFormat.parse(((FloatLabeledEditText) this.binding.endDateView).getTextString());
            Objects.requireNonNull(parsedEnd);
            calendar.setTime(parsedEnd);
            // The same Calendar is reused, with setTime replacing the start, and the end becomes
            // 23:59:59 of its day.
            calendar.set(11, 23);
            calendar.set(12, 59);
            calendar.set(13, 59);
            this.holiday.setEndDate(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An id means the holiday is already stored, so it is updated; otherwise it is inserted.
        if (this.holiday.getId() != null) {
            this.holidayDao.update(this.holiday);
        } else {
            this.holidayDao.insert(this.holiday);
        }
        DaoSession session = ((AppCommons) this.context).getDaoSession();
        int i = Group.STATUS_ENABLED;
        // A null session is reported through ErrorLog, and the group handling and the result below
        // are skipped.
        if (session == null) {
            ErrorLog.throwDaoException("Entity is detached from DAO context");
            return;
        }
        // Only groups whose Role is 0 are considered, then narrowed by HolidayGroupFilter using
        // the old dates.
        ArrayList groups = new ArrayList(session.getGroupDao().queryBuilder().where(GroupDao.Properties.Role.eq(0)).list());
        resolveGroupEvents(new ArrayList(CollectionUtils.filteredCollectionAnd(groups, new HolidayGroupFilter(this, startDate, endDate))));
        // Published after resolveGroupEvents returns, which may be while a per-group question is
        // still open; a ResultCode of -1 equals Activity.RESULT_OK.
        Bundle bundle = new Bundle();
        bundle.putSerializable("Holiday", this.holiday);
        bundle.putInt("ResultCode", -1);
        getParentFragmentManager().setFragmentResult("RequestKeyHoliday", bundle);
    }
}
