/*
 * Edits one Group in a dialog: it fills a form from the group passed in its arguments, keeps
 * working copies of the group's lessons in a list adapter, and writes the form back to the group
 * on save. onCreate reads the group and its read-only role, onCreateView binds and fills the
 * views, and onActivityCreated loads lesson copies and events into the adapter; saving and
 * comparing rely on that order having run. Picker results come back through onActivityResult.
 * saveGroup validates, decides whether planned events need rebuilding, then asks the user or
 * starts GroupSaveTask.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfigSkill;
import com.melsavik.model.ColumnConfigSkillDao;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.ColumnConfigStandardDao;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.GroupSkillDao;
import com.melsavik.model.GroupStandardDao;
import com.melsavik.model.MarkType;
import com.melsavik.model.Settings;
import com.melsavik.model.SkillDao;
import com.melsavik.model.StandardDao;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Fields are public, and each listener, dialog or task built here gets this fragment as an
 * argument.
 */
public class GroupEditDialogFragment extends BaseDialogFragment {
    /**
     * Alias of this, used where the code queries or passes the fragment itself (isAdded,
     * getArguments, the alert dialog builders).
     */
    public final  GroupEditDialogFragment       self              = this;
    public       GroupDialogBinding         binding;
    public       Group                      group;
    public       GroupDao                   groupDao;
    /**
     * Working copies of the group's lessons. onActivityCreated fills it with copies, so edits here
     * leave the stored lesson entities untouched until the group is saved.
     */
    public       ArrayList<GroupLessons>    lessons;
    public       ContextHolder              dialogHelper;
    public       GroupLessonsAdapter        lessonsAdapter;
    /**
     * Application context set in onCreateView and cast to AppCommons to reach the DAO session; it
     * is null until the view has been created.
     */
    public       Context                    context;
    /**
     * Index into AppConstants.COLORS for a palette colour. setGroupColor sets it to null when an
     * arbitrary colour is applied, and saveFormToGroup uses it before colorHex when both are set.
     */
    public       Integer                    colorIndex        = 0;
    public       RelativeLayout             rootLayout;
    /**
     * True when the group's role is 3 (set in onCreate). It disables the form and makes
     * saveFormToGroup skip copying the form fields.
     */
    public       boolean                    readOnlyMode;
    public       boolean                    hasNameChange     = false;
    public       boolean                    hasDateChange     = false;
    public       boolean                    hasLessonChange   = false;
    public       boolean                    hasClassChange    = false;
    public       boolean                    hasFlagChange     = false;
    public       boolean                    hasSkillChange    = false;
    public       Folder                     folder;
    public       boolean                    showSetting;
    /**
     * Colour text of the form "#RRGGBB" made by setGroupColor. The group keeps the same six digits
     * without the '#', which is why compare and save call substring(1).
     */
    public       String                     colorHex;
    public       ProgressDialog             progressDialog    = null;
    /**
     * Attached only to cbStandards, and only when the account check in onCreateView does not pass.
     */
    public final CheckedChangeListener      checkChangeListener = new CheckedChangeListener(this, (byte) 5);
    public DaoSession daoSession;
    /**
     * Singleton flags object; its isLoggedIn result drives the plan check in onCreateView.
     */
    public AppFlags sessionManager;
    /**
     * Events of all stored lessons, gathered in onActivityCreated and passed to
     * group.hasEventChanges when saveGroup decides whether to ask about rebuilding them.
     */
    public ArrayList<Event> events;
    /** The lessons list's delete mode (the edit lessons button turns it on; ClickAction 27 deletes a row). */
    public boolean deleteMode;
    /** Read by the group delete (BackgroundLoader 10): the lessons' device calendar copies are removed first when set. */
    public boolean deleteEvents;
    /**
     * Stores the group under "Group", the key onCreate reads, so the fragment finds it again from
     * its arguments after recreation.
     */
    public static GroupEditDialogFragment newInstance(Group group){
        GroupEditDialogFragment fragment = new GroupEditDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("Group", group);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Deletes the skill column configurations tied to this group's skills whose skill group type
     * equals category. The query reaches column configs through SKILL and GROUP_SKILL joins and
     * keeps only rows not marked deleted in all three tables. The category test runs in Java over
     * the loaded list, through each item's skill and skill group.
     */
    public final void deleteSkillColumns(int category) {
        AdditioBaseDao additioBaseDao = daoSession.getColumnConfigSkillDao();
        // Start of the subquery for the IN clause; the alias ccs is reused by the joins and WHERE
        // conditions built below.
        String sqlSkills = String.format(
                "SELECT DISTINCT(%3$s.%1$s) FROM %2$s AS %3$s", ColumnConfigSkillDao.Properties.Id.columnName, "COLUMN_CONFIG_SKILL",
                "ccs");
        // Each of the three tables must have Deleted = 0, so a row soft-deleted in any of them
        // drops out.
        String whereClause = " WHERE " +
                String.format("%1$s.%2$s = %3$s", "ccs", ColumnConfigSkillDao.Properties.Deleted.columnName, 0) + " AND " +
                String.format("%1$s.%2$s = %3$s", "s", SkillDao.Properties.Deleted.columnName, 0) + " AND " +
                String.format("%1$s.%2$s = %3$s", "gs", GroupSkillDao.Properties.Deleted.columnName, 0);

        // Se obtiene los skills relacionados a las columnas
        QueryBuilder queryBuilder = additioBaseDao.queryBuilder();

        StringBuilder sqlBuilder = new StringBuilder();
        // The ")" appended at the end closes the parenthesis opened by the " IN (" fragment passed
        // here, so these appends must keep their order.
        StringUtils.appendInClause(ColumnConfigSkillDao.Properties.Id.columnName, " IN (", sqlSkills, sqlBuilder);
        String sqlQuery = sqlBuilder
                .append(String.format(" INNER JOIN %1$s AS %2$s ON %2$s.%3$s = %4$s.%5$s", "SKILL", "s", SkillDao.Properties.Id.columnName, "ccs", ColumnConfigSkillDao.Properties.SkillId.columnName))
                .append(String.format(" INNER JOIN %1$s AS %2$s ON %2$s.%3$s = %4$s.%5$s", "GROUP_SKILL", "gs", GroupSkillDao.Properties.SkillId.columnName, "s",
                        SkillDao.Properties.Id.columnName))
                .append(whereClause)
                .append(" AND ")
                .append(String.format("%1$s.%2$s = %3$s", "gs", GroupSkillDao.Properties.GroupId.columnName, group.getId()))
                .append(")").toString();

        // The whole text becomes one raw condition on the column-config query, so list() returns
        // entities rather than ids.
        queryBuilder.where(new WhereCondition.StringCondition(sqlQuery));

        List<ColumnConfigSkill> skillsConfigColumn = queryBuilder.list();

        for (ColumnConfigSkill item : skillsConfigColumn) {
            // Example: with category 1, a config whose skill sits in a skill group of type 2 is
            // kept; only matching types are deleted.
            if (item.getSkill().getSkillGroup().getType() == category) {
                item.delete();
            }
        }
    }

    /**
     * Runs after onCreateView, so binding already exists. For a saved group it rebuilds lessons
     * from copies of the stored lessons and collects their events, sorts both lists, then creates
     * the adapter once and refreshes it.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        if (group.getId() != null) {
            // Drops the cached lesson relation so getLessons reads the current rows.
            group.resetGroupLessons();
            lessons = new ArrayList<>();

            for (GroupLessons gl : group.getLessons()) {
                // A copy goes into the editable list; the stored entity gl stays as loaded, which
                // hasPendingChanges and saveGroup later compare against.
                lessons.add(new GroupLessons(gl));
                // Refreshes gl's event cache before its events are appended to the shared events
                // list.
                gl.resetEvents();
                events.addAll(gl.getEvents());
            }

            // Sorting puts the rows in comparator order for the adapter; hasPendingChanges sorts
            // again before it compares.
            Collections.sort(lessons, GroupLessons.GroupLessonsComparator);
            Collections.sort(events, Event.EventComparator);
        }

        if (lessonsAdapter == null) {
            // Rows are editable only when the fragment is not in readOnlyMode and the group
            // reports itself editable.
            lessonsAdapter = new GroupLessonsAdapter(getActivity(), lessons, !readOnlyMode && group.isEditable(), new FormulaResultListener(this, (byte) 17));
            lessonsAdapter.owner = self;
            binding.lvLessons.setAdapter(lessonsAdapter);
        }
        // The swipe listener is set on every call, also when the adapter already existed.
        binding.lvLessons.setSwipeListViewListener(new DefaultSwipeListener((byte) 2));
        lessonsAdapter.notifyDataSetChanged();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Same query shape as deleteSkillColumns but over standards: it deletes every undeleted
     * standard column configuration tied through STANDARD and GROUP_STANDARD to this group, with
     * no category test.
     */
    public final void deleteStandardColumns() {
        AdditioBaseDao additioBaseDao = daoSession.getColumnConfigStandardDao();
        String sqlStandard = String.format(
                "SELECT DISTINCT(%3$s.%1$s) FROM %2$s AS %3$s", ColumnConfigStandardDao.Properties.Id.columnName, "COLUMN_CONFIG_STANDARD",
                "ccs");
        String whereClause = " WHERE " +
                String.format("%1$s.%2$s = %3$s", "ccs", ColumnConfigStandardDao.Properties.Deleted.columnName, 0) + " AND " +
                String.format("%1$s.%2$s = %3$s", "s", StandardDao.Properties.Deleted.columnName, 0) + " AND " +
                String.format("%1$s.%2$s = %3$s", "gs", GroupStandardDao.Properties.Deleted.columnName, 0);

        // Se obtiene los standards relacionados a las columnas
        QueryBuilder queryBuilder = additioBaseDao.queryBuilder();

        StringBuilder sqlBuilder = new StringBuilder();
        // As in deleteSkillColumns, the trailing ")" closes the " IN (" opened here.
        StringUtils.appendInClause(ColumnConfigStandardDao.Properties.Id.columnName, " IN (", sqlStandard, sqlBuilder);
        String sqlQuery = sqlBuilder
                .append(String.format(" INNER JOIN %1$s AS %2$s ON %2$s.%3$s = %4$s.%5$s", "STANDARD", "s", StandardDao.Properties.Id.columnName, "ccs", ColumnConfigStandardDao.Properties.StandardId.columnName))
                .append(String.format(" INNER JOIN %1$s AS %2$s ON %2$s.%3$s = %4$s.%5$s", "GROUP_STANDARD", "gs", GroupStandardDao.Properties.StandardId.columnName, "s",
                        StandardDao.Properties.Id.columnName))
                .append(whereClause)
                .append(" AND ")
                .append(String.format("%1$s.%2$s = %3$s", "gs", GroupStandardDao.Properties.GroupId.columnName, group.getId()))
                .append(")").toString();

        queryBuilder.where(new WhereCondition.StringCondition(sqlQuery));

        List<ColumnConfigStandard> standardConfigColumn = queryBuilder.list();

        for (ColumnConfigStandard item : standardConfigColumn) {
            item.delete();
        }
    }

    /**
     * Dispatches picker results by request code. Each branch first needs RESULT_OK, non-null
     * extras and the expected keys, so a cancelled picker changes nothing. Lesson-row branches
     * index lessonsAdapter.items by the returned position, skip the row update when the position
     * is null or out of range, and still refresh the adapter.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaves a breadcrumb in the crash log for this callback.
        FirebaseCrashlytics.getInstance().log("GroupDlgFragment:onActivityResult");

        switch (requestCode) {
            case 8:
                // The extra may hold a null Date, which clears the start date; containsKey is
                // tested because get alone cannot tell a missing key from a null value.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("Date")) {
                    Date startDate = (Date) data.getExtras().get("Date");
                    if (startDate == null) {
                        group.setStartDate(null);
                        binding.editStartdate.setText("");
                        // With a null date updateLessonsDates moves no lesson and only refreshes
                        // the list.
                        updateLessonsDates(startDate);
                    } else {
                        String startDateString;
                        // Month-first locales get MM/dd/yyyy, others DateHelper.formatEuropean.
                        // Only the text changes here; saveFormToGroup later parses that text into
                        // the group's start date.
                        if (LocaleHelper.isMonthFirstLocale(Locale.getDefault())) {
                            SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                            startDateString = date.format(startDate);
                        } else {
                            startDateString = DateHelper.formatEuropean(startDate);
                        }
                        binding.editStartdate.setText(startDateString);
                        // Lessons that start on a day before the new start date are moved by
                        // adjustStartTime.
                        updateLessonsDates(startDate);
                    }
                }
                break;
            case 9:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("Date")) {
                    Date endDate = (Date) data.getExtras().get("Date");
                    // Clearing also empties the group's end date at once; updateLessonsDates gets
                    // null and so only refreshes the list.
                    if (endDate == null) {
                        group.setEndDate(null);
                        binding.editEnddate.setText("");
                        updateLessonsDates(endDate);
                    } else {
                        String endDateString;
                        if (LocaleHelper.isMonthFirstLocale(Locale.getDefault())) {
                            SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                            endDateString = date.format(endDate);
                        } else {
                            endDateString = DateHelper.formatEuropean(endDate);
                        }
                        // A new end date updates only the field text; the lessons are not adjusted
                        // for it.
                        binding.editEnddate.setText(endDateString);
                    }
                }
                break;
            case 15:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    if (data.getExtras().containsKey("ColorIndex")) {
                        // A palette pick stores the index; colorHex keeps any earlier value, but
                        // saveFormToGroup uses colorIndex first.
                        colorIndex = (Integer) data.getExtras().get("ColorIndex");
                        if (colorIndex != null) {
                            // The index must fall within AppConstants.COLORS; the preview shows
                            // the parsed palette colour.
                            binding.viewGroupColor.setBackgroundColor(Color.parseColor(AppConstants.COLORS[colorIndex]));
                        }
                    }
                }
                break;
            case 16:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null &&
                        data.getExtras().containsKey("Date") && data.getExtras().containsKey("position")) {
                    // Seconds are zeroed, so the start and the end derived from it are whole
                    // minutes.
                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime((Date) data.getExtras().get("Date"));
                    startTime.set(Calendar.SECOND, 0);
                    Date startTimeDate = startTime.getTime();

                    Integer position = (Integer) data.getExtras().get("position");

                    // Index guard: position 3 with only 3 rows is ignored, yet the adapter is
                    // still refreshed below.
                    if (position != null && lessonsAdapter.items.size() > position) {
                        int pos = position;
                        lessonsAdapter.items.get(pos).setStartTime(startTimeDate);
                    }

                    // The end is derived from the new start: one hour later, or 23:59 when the
                    // start is in hour 23, keeping the end on the same day. Example: 10:30 gives
                    // 11:30, 23:15 gives 23:59.
                    startTime.setTime(startTimeDate);
                    if (startTime.get(Calendar.HOUR_OF_DAY) == 23) {
                        startTime.set(Calendar.MINUTE, 59);
                    } else {
                        startTime.add(Calendar.HOUR, 1);
                    }
                    Date endTime = startTime.getTime();

                    if (position != null && lessonsAdapter.items.size() > position) {
                        int pos = position;
                        lessonsAdapter.items.get(pos).setEndTime(endTime);
                    }
                    lessonsAdapter.notifyDataSetChanged();
                }
                break;
            case 17:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null &&
                        data.getExtras().containsKey("Date") && data.getExtras().containsKey("position")) {
                    // Sets only the row's end time, with seconds zeroed; the start time is left as
                    // it was.
                    Calendar endTime = Calendar.getInstance();
                    endTime.setTime((Date) data.getExtras().get("Date"));
                    endTime.set(Calendar.SECOND, 0);
                    Date endTimeDate = endTime.getTime();

                    Integer position = (Integer) data.getExtras().get("position");
                    if (position != null && lessonsAdapter.items.size() > position) {
                        int pos = position;
                        lessonsAdapter.items.get(pos).setEndTime(endTimeDate);
                    }

                    lessonsAdapter.notifyDataSetChanged();
                }
                break;
            case 18:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("MarkType")) {
                    // The mark type is set on the group object directly rather than through a form
                    // field.
                    MarkType markType = (MarkType) data.getExtras().get("MarkType");
                    group.setAttendanceMarkType(markType);
                }
                break;
            case 53:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null &&
                        data.getExtras().containsKey("itemPosition") && data.getExtras().containsKey("position")) {
                    // itemPosition carries the chosen day index and position the lesson row; the
                    // day is stored as given.
                    Integer dayOfWeek = (Integer) data.getExtras().get("itemPosition");
                    Integer position = (Integer) data.getExtras().get("position");

                    if (position != null && lessonsAdapter.items.size() > position) {
                        int pos = position;
                        lessonsAdapter.items.get(pos).setDay(dayOfWeek);
                    }

                    lessonsAdapter.notifyDataSetChanged();
                }
                break;
            case 54:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null &&
                        data.getExtras().containsKey("itemPosition") && data.getExtras().containsKey("position")) {
                    // Here itemPosition is the chosen repeat value for the row.
                    Integer itemFrequency = (Integer) data.getExtras().get("itemPosition");
                    Integer position = (Integer) data.getExtras().get("position");

                    if (position != null && lessonsAdapter.items.size() > position) {
                        int pos = position;
                        lessonsAdapter.items.get(pos).setRepeat(itemFrequency);
                    }

                    lessonsAdapter.notifyDataSetChanged();
                }
                break;
            case 147:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    if (data.getExtras().containsKey("Folder")) {
                        // A null Folder extra means no folder: the label shows the none text, and
                        // saveFormToGroup will then clear the group's folder.
                        folder = (Folder) data.getExtras().getSerializable("Folder");
                        if (folder != null) {
                            binding.txtFolderConfig.setText(folder.getName());
                        } else {
                            binding.txtFolderConfig.setText(getString(R.string.folders_folder_none));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Parses the end-date text with the device's short date format; returns null and prints the
     * stack trace when the text does not parse, for example when it is empty.
     */
    public final Date getEndDate() {
        String text = binding.editEnddate.getTextString();
        DateFormat format = android.text.format.DateFormat.getDateFormat(context);
        Date date = null;
        try {
            date = format.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Start-date counterpart of getEndDate with the same null-on-failure rule; saveGroup falls
     * back to it when a lesson has no start time.
     */
    public final Date getStartDate() {
        String text = binding.editStartdate.getTextString();
        DateFormat format = android.text.format.DateFormat.getDateFormat(context);
        Date date = null;
        try {
            date = format.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Compares the form with the stored group and the working lessons with freshly loaded stored
     * lessons. The form result goes into hasDateChange, which covers every field (title, dates,
     * checkboxes, colour, sizes, folder); the lesson result goes into hasLessonChange; it returns
     * true when either is set. It also resets the group's lesson cache and sorts lessons in place.
     */
    public final Boolean hasPendingChanges() {
        DateFormat format = null;
        // Uses the activity when attached and falls back to the application context stored in
        // onCreateView when detached.
        if (getActivity() != null) {
            format = android.text.format.DateFormat.getDateFormat(getActivity());
        } else {
            format = android.text.format.DateFormat.getDateFormat(context);
        }

        Date endDate = null;
        Date startDate = null;
        try {
            startDate = format.parse(binding.editStartdate.getTextString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An empty end field leaves endDate null; otherwise the date is pushed to 23:59:59, as
            // saveFormToGroup does.
            if (!binding.editEnddate.getTextString().isEmpty()) {
                Calendar endDateCal = Calendar.getInstance();
                endDateCal.setTime(format.parse(binding.editEnddate.getTextString()));
                endDateCal.set(Calendar.HOUR_OF_DAY, 23);
                endDateCal.set(Calendar.MINUTE, 59);
                endDateCal.set(Calendar.SECOND, 59);
                endDate = endDateCal.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing a date the group had counts as a change at once, without evaluating the
        // field-by-field terms.
        if ((startDate == null && group.getStartDate() != null) || (endDate == null && group.getEndDate() != null)) {
            hasDateChange = true;
        } else {
            // Each term compares a stored value with its widget; a null stored value counts as
            // unchanged only when the widget is empty or unchecked. Dates compare by start of day.
            // Width is stored as progress + 240 and height as progress + 50; a null stored height
            // is unchanged at 55, the height a new group gets from progress 5. Colour differs when
            // the palette colour or the '#'-less hex no longer matches the stored one. The folder
            // term compares the stored folder with the current choice.
            hasDateChange = (group.getTitle() != null ? !group.getTitle().equals(binding.editTitle.getTextString()) : !binding.editTitle.getTextString().isEmpty()) || (group.getSubtitle() != null ? !group.getSubtitle().equals(binding.editSubtitle.getTextString()) : !binding.editSubtitle.getTextString().isEmpty())
                    || (group.getClassroom() != null ? !group.getClassroom().equals(binding.editClassroom.getTextString()) : !binding.editClassroom.getTextString().isEmpty()) || (group.getStartDate() != null ? DateHelper.startOfDay(group.getStartDate()).compareTo(DateHelper.startOfDay(startDate)) != 0 : !binding.editStartdate.getTextString().isEmpty()) || (group.getEndDate() != null ? DateHelper.startOfDay(group.getEndDate()).compareTo(DateHelper.startOfDay(endDate)) != 0 : !binding.editEnddate.getTextString().isEmpty()) || (group.getHighlight() != null ? !group.getHighlight().equals(binding.cbHighlight.isChecked()) : binding.cbHighlight.isChecked()) || (group.getStandardsEnabled() != null ? !group.getStandardsEnabled().equals(binding.cbStandards.isChecked()) : binding.cbStandards.isChecked()) || (group.getSkillsEnabled() != null ? !group.getSkillsEnabled().equals(binding.cbSkills.isChecked()) : binding.cbSkills.isChecked()) || (group.getSpecificSkillsEnabled() != null ? !group.getSpecificSkillsEnabled().equals(binding.cbSpecificSkills.isChecked()) : binding.cbSpecificSkills.isChecked()) || (group.getEmptyAsZero() != null ? !group.getEmptyAsZero().equals(binding.cbEmptyAsZero.isChecked()) : binding.cbEmptyAsZero.isChecked()) || (group.getShowStudentsPicture() != null ? !group.getShowStudentsPicture().equals(binding.cbShowStudentsPicture.isChecked()) : binding.cbShowStudentsPicture.isChecked()) || (group.getShowStudentsSubgroup() != null ? !group.getShowStudentsSubgroup().equals(binding.cbShowStudentsSubgroup.isChecked())
                    : binding.cbShowStudentsSubgroup.isChecked()) || (group.getColorHex() != null && colorIndex != null ? !group.getColor().equals(Color.parseColor(AppConstants.COLORS[colorIndex])) : false)
                    || (group.getColorHex() != null && colorHex != null
                    ? !group.getColorHex().toUpperCase(Locale.getDefault()).equals(colorHex.toUpperCase(Locale.getDefault()).substring(1))
                    : false)
                    || (group.getRowWidth() != null ? group.getRowWidth() != (binding.sbRowWidth.getProgress() + 240) : binding.sbRowWidth.getProgress() + 240 != 240)
                    || (group.getRowHeight() != null ? group.getRowHeight() != (binding.sbRowHeight.getProgress() + 50) : binding.sbRowHeight.getProgress() + 50 != 55)
                    || (group.getFolderId() == null ? folder != null : folder == null || !group.getFolder().equals(folder));
        }

        try {
            // Reloads the stored lessons so the comparison sees database state rather than the
            // edited copies.
            group.resetGroupLessons();
            List<GroupLessons> gl2 = group.getLessons();

            // Both sides are put in the same comparator order before equalLists compares them.
            Collections.sort(lessons, GroupLessons.GroupLessonsComparator);
            Collections.sort(gl2, GroupLessons.GroupLessonsComparator);

            hasLessonChange = !AdditioSuperClass.equalLists(lessons, gl2);
        } catch (Exception e) {
            e.printStackTrace();
            hasLessonChange = false;
        }
        return hasDateChange || hasLessonChange;
    }

    /**
     * Back press goes through the same pending-changes check as closing.
     */
    @Override
    public final void onBackPressed() {
        closeDialog();
    }

    @Override
    public final void applyDialogSize() {
        // Tablets size by orientation: 0.85 and 0.75 in portrait, 0.6 and 0.9 in landscape; phones
        // always use 1.0 and 0.9.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isTablet()) {
            setDialogSize(isPortrait ? 0.85f : 0.6f, isPortrait ? 0.75f : 0.9f);
        } else {
            setDialogSize(1.0f, 0.9f);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posting defers the listener to a later pass of the main thread's queue rather than
        // running it inside this callback.
        binding.getRoot().post(new DialogDismissListener(this, (byte) 17));
    }

    /**
     * When the group is not read-only and hasPendingChanges is true, a question dialog is shown
     * with a listener holding the chosen fragment manager; otherwise ResultCode RESULT_OK is
     * posted under "RequestKeyGroup" and the dialog is dismissed.
     */
    public final void closeDialog() {
        androidx.fragment.app.FragmentManager fm = null;

        // The parent manager is only reachable while the fragment is added; otherwise the hosting
        // activity's manager is used, which requireActivity demands to exist.
        if (self.isAdded()) {
            fm = self.getParentFragmentManager();
        } else {
            fm = requireActivity().getSupportFragmentManager();
        }

        if (!group.isReadOnly() && hasPendingChanges().booleanValue()) {
            DialogClickListener3 closeDialogListener = new DialogClickListener3(this, fm, (byte) 7);
            new AlertDialogBuilder(self, closeDialogListener).showQuestion(getString(R.string.alert), getString(R.string.close_without_save_message));
        } else {
            Bundle result = new Bundle();
            result.putInt("ResultCode", Activity.RESULT_OK);
            fm.setFragmentResult("RequestKeyGroup", result);
            dismiss();

        }
    }

    /**
     * Checks a subset of the form against the group: picture and subgroup display, palette or
     * custom colour, and row height. Any mismatch sets the result, which saveGroup passes to
     * GroupSaveTask. The custom colour is compared as stored text against colorHex, and the height
     * uses the same progress + 50 mapping as elsewhere.
     */
    public final Boolean hasUnsavedChanges() {
        Boolean hasPending = false;

        if (group.getShowStudentsPicture() != null ? !group.getShowStudentsPicture().equals(binding.cbShowStudentsPicture.isChecked()) : !binding.cbShowStudentsPicture.isChecked()) {
            hasPending = true;
        }
        if (group.getShowStudentsSubgroup() != null ? !group.getShowStudentsSubgroup().equals(binding.cbShowStudentsSubgroup.isChecked()) : !binding.cbShowStudentsSubgroup.isChecked()) {
            hasPending = true;
        }
        if (group.getColorHex() != null && colorIndex != null ? !group.getColor().equals(Color.parseColor(AppConstants.COLORS[colorIndex])) : false) {
            hasPending = true;
        }
        if (group.getColorHex() != null && colorHex != null ? !group.getColorHex().equals(colorHex) : false) {
            hasPending = true;
        }
        if (group.getRowHeight() != null ? group.getRowHeight() != (binding.sbRowHeight.getProgress() + 50) : binding.sbRowHeight.getProgress() + 50 != 50) {
            hasPending = true;
        }

        return hasPending;
    }

    /**
     * Applies an arbitrary ARGB colour: the palette index is cleared and colorHex becomes "#" plus
     * six upper-case hex digits with the alpha masked off. Example: 0xFF1E88E5 gives "#1E88E5".
     */
    public final void setGroupColor(int color) {
        colorIndex = null;
        binding.viewGroupColor.setBackgroundColor(color);
        colorHex = String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * Moves each lesson whose start day lies before date by calling adjustStartTime; a null date,
     * a null row or a row with no start time is skipped. The list is refreshed whether or not
     * anything moved.
     */
    public final void updateLessonsDates(Date date) {
        for (int pos = 0; pos < lessonsAdapter.items.size(); pos++) {
            GroupLessons gl = lessonsAdapter.items.get(pos);
            if (date != null && gl != null && gl.getStartTime() != null &&
                    DateHelper.startOfDay(gl.getStartTime()).compareTo(date) < 0) {
                gl.adjustStartTime(date);
            }
        }
        lessonsAdapter.notifyDataSetChanged();
    }

    /**
     * true shows the options panel and the up icon; false hides the panel and shows the down icon.
     * onCreateView passes true for a saved group and false for a new one.
     */
    public final void setIconVisibility(Boolean createMode) {
        if (!createMode) {
            binding.ivButtonDown.setVisibility(View.VISIBLE);
            binding.ivButtonUp.setVisibility(View.GONE);
            binding.llOptions.setVisibility(View.GONE);
        } else {
            binding.ivButtonDown.setVisibility(View.GONE);
            binding.ivButtonUp.setVisibility(View.VISIBLE);
            binding.llOptions.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Copies the form into the group unless readOnlyMode, then applies the folder choice in every
     * mode. Dates are parsed with the device short format, and a failed parse, for example of an
     * empty field, stores null.
     */
    public final void saveFormToGroup() {

        if (!readOnlyMode) {
            group.setTitle(binding.editTitle.getText().toString());
            group.setSubtitle(binding.editSubtitle.getText().toString());
            group.setClassroom(binding.editClassroom.getText().toString());

            // getActivity is used here, so the fragment must be attached when saving.
            DateFormat format = android.text.format.DateFormat.getDateFormat(getActivity());
            try {
                Date startDate = format.parse(binding.editStartdate.getTextString());
                group.setStartDate(startDate);
                Calendar startDateCal = Calendar.getInstance();
                startDateCal.setTime(group.getStartDate());
                // The start date is moved to 00:00:00 of its day.
                startDateCal.set(Calendar.HOUR_OF_DAY, 0);  // always 0
                startDateCal.set(Calendar.MINUTE, 0);
                startDateCal.set(Calendar.SECOND, 0);
                group.setStartDate(startDateCal.getTime());
            } catch (Exception e) {
                group.setStartDate(null);
            }

            try {
                Date endDate = format.parse(binding.editEnddate.getTextString());

                group.setEndDate(endDate);
                Calendar endDateCal = Calendar.getInstance();
                endDateCal.setTime(group.getEndDate());
                // The end date is moved to 23:59:59, so the whole last day lies inside the group's
                // range.
                endDateCal.set(Calendar.HOUR_OF_DAY, 23);
                endDateCal.set(Calendar.MINUTE, 59);
                endDateCal.set(Calendar.SECOND, 59);
                group.setEndDate(endDateCal.getTime());
            } catch (Exception e) {
                group.setEndDate(null);
            }

            if (group.getId() == null) {
                // A new group goes after all existing ones: with 4 groups counted, its position is
                // 5.
                group.setPosition(Group.countGroups(((AppCommons) context.getApplicationContext()).getDaoSession()) + 1);
            }

            group.setHighlight(binding.cbHighlight.isChecked());
            group.setShowStudentsPicture(binding.cbShowStudentsPicture.isChecked());
            group.setShowStudentsSubgroup(binding.cbShowStudentsSubgroup.isChecked());
            // Sizes add fixed offsets to the slider progress: width progress 20 stores 260.0,
            // height progress 5 stores 55.0; onCreateView subtracts the same offsets when filling
            // the sliders.
            group.setRowWidth(binding.sbRowWidth.getProgress() + 240.0);
            group.setRowHeight(binding.sbRowHeight.getProgress() + 50.0);
            group.setStandardsEnabled(binding.cbStandards.isChecked());
            group.setSkillsEnabled(binding.cbSkills.isChecked());
            group.setSpecificSkillsEnabled(binding.cbSpecificSkills.isChecked());
            group.setTreatEmptyAsZero(binding.cbEmptyAsZero.isChecked());

            // A palette index wins over a custom colour; the stored hex drops the '#'. With
            // neither set, the stored colour is left unchanged.
            if (colorIndex != null) {
                group.setColorHex(AppConstants.COLORS[colorIndex].substring(1));
            } else if (colorHex != null) {
                group.setColorHex(colorHex.substring(1));
            }
        }

        // A saved group's previous folder is saved before the group is pointed at the new one, and
        // the new folder is saved after.
        if (group.getId() != null && group.getFolder() != null) {
            group.getFolder().save();
        }

        group.setFolder(folder);

        if(folder != null){
            folder.save();
        }
    }

    @Override
    public final void onDestroyView() {
        // For a retained instance the dialog's dismiss message is cleared, so tearing down the
        // view does not send a dismissal for the dialog.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Entry point for saving. It trims the title, checks required fields and date rules, returns
     * the group unchanged when nothing differs, and rejects reversed or over-long ranges. For a
     * saved group it then decides whether planned events may be affected; after saveFormToGroup it
     * either asks through ConfirmDialogClickListener, which receives the three caller flags and
     * the empty-as-zero change, or runs GroupSaveTask.
     */
    public final void saveGroup(final Boolean enableLegacyMode, final Boolean shouldRemoveSchedule, final Boolean canCreateSkills) {
        // Quitamos espacios al comienzo y al final de los campo de texto
        if (!StringUtils.isTextEmpty(binding.editTitle)) {
            binding.editTitle.setText(binding.editTitle.getText().toString().trim());
        }

        // An empty title stops with a message; nothing is written to the group.
        if (StringUtils.isTextEmpty(binding.editTitle)) {
            new AlertDialogBuilder(self, null).showTwoLineMessage(getString(R.string.alert), getString(R.string.group_editor_required_fields));
        } else if (lessons.isEmpty() && StringUtils.isTextEmpty(binding.editStartdate) && StringUtils.isTextEmpty(binding.editEnddate) || !StringUtils.isTextEmpty(binding.editStartdate) && !StringUtils.isTextEmpty(binding.editEnddate)) {
            boolean hasChanges = hasPendingChanges();
            if (!hasChanges) {

                /**
                 * Nothing changed: return the group unchanged and close.
                 */
                Bundle result = new Bundle();
                // Result carries the group, refreshAll false and ResultCode RESULT_OK under the
                // same key closeDialog uses; CreateMode is true when the group has no id yet.
                result.putSerializable("Group", group);
                result.putBoolean("refreshAll", false);
                result.putBoolean("CreateMode", group.getId() == null);
                result.putInt("ResultCode", Activity.RESULT_OK);
                getParentFragmentManager().setFragmentResult("RequestKeyGroup", result);

                dismiss();
            } else {
                // A null stored empty-as-zero counts as false; the change flag goes to the
                // confirmation listener or the save task.
                final boolean previousState = (group.getEmptyAsZero() != null && group.getEmptyAsZero()) ? true : false;
                final boolean hasChangedEmptyAsZero = (binding.cbEmptyAsZero.isChecked() != previousState) ? true : false;

                // DateHelper.defaultDateFormat is the format onCreateView uses to fill the fields.
                DateFormat format = DateHelper.defaultDateFormat();
                Date endDate = null;
                Date startDate = null;
                try {
                    startDate = format.parse(binding.editStartdate.getTextString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    endDate = format.parse(binding.editEnddate.getTextString());
                    // Only a non-empty end is extended to 23:59:59, so a start and end on the same
                    // day pass the order check below.
                    if (!binding.editEnddate.getTextString().isEmpty()) {
                        Calendar endDateCal = Calendar.getInstance();

                        endDateCal.setTime(endDate);
                        endDateCal.set(Calendar.HOUR_OF_DAY, 23);
                        endDateCal.set(Calendar.MINUTE, 59);
                        endDateCal.set(Calendar.SECOND, 59);
                        endDate = endDateCal.getTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Start after end is refused with a message, and nothing is saved.
                if (startDate != null && endDate != null && startDate.after(endDate)) {
                    new AlertDialogBuilder(self, null).showMessage(getString(R.string.group_wrong_dates_message));
                } else if (startDate != null && endDate != null
                        && (int) (endDate.getTime() / 86400000L - startDate.getTime() / 86400000L) > 732) {
                    new AlertDialogBuilder(self, null).showMessage(getString(R.string.group_max_duration_message));
                } else {
                    // Whether the planned events have to be checked against the new lessons
                    boolean updateLessons = false;
                    // Only a saved group has stored lessons and events to check, so new groups go
                    // straight to saving with updateLessons false.
                    if (group != null && group.getId() != null) {
                        updateLessons = true;
                        Calendar calendar = Calendar.getInstance();
                        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
                        Date startDateToCrop;
                        try {
                            // requireNonNull turns a null parse result into an exception, so the
                            // catch leaves startDateToCrop null.
                            Date parsed = dateFormat.parse(binding.editStartdate.getTextString());
                            Objects.requireNonNull(parsed);
                            calendar.setTime(parsed);
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            startDateToCrop = calendar.getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                            startDateToCrop = null;
                        }
                        Date endDateToCrop;
                        try {
                            Date parsed = dateFormat.parse(binding.editEnddate.getTextString());
                            Objects.requireNonNull(parsed);
                            calendar.setTime(parsed);
                            calendar.set(Calendar.HOUR_OF_DAY, 23);
                            calendar.set(Calendar.MINUTE, 59);
                            calendar.set(Calendar.SECOND, 59);
                            endDateToCrop = calendar.getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                            endDateToCrop = null;
                        }

                        // A range is narrowed when the stored start is before the new start or the
                        // stored end is after the new end; either way updateLessons stays true and
                        // the lesson checks are skipped. Example: stored start day 10 and new
                        // start day 12 is narrowing.
                        final boolean groupStartDateUpdating = (group.getStartDate() != null && startDateToCrop != null && group.getStartDate().before(startDateToCrop)) ? true : false;
                        final boolean groupEndDateUpdating = (group.getEndDate() != null && endDateToCrop != null && group.getEndDate().after(endDateToCrop)) ? true : false;

                        if (!groupStartDateUpdating && !groupEndDateUpdating) {
                            /**
                             * Dates were not narrowed: check whether lessons were removed or rescheduled.
                             */
                            boolean lessonsDeleted;
                            // Reloads the stored lessons to compare against the working copies.
                            group.resetGroupLessons();
                            List<GroupLessons> originalLessons = group.getLessons();

                            // Fewer working lessons than stored means at least one was removed.
                            if (originalLessons.size() > lessons.size()) {
                                lessonsDeleted = true;
                            } else {
                                int newLessonsCount = 0;
                                for (GroupLessons gl : lessons) {
                                    if (gl.getId() == null) {
                                        newLessonsCount++;
                                    }
                                }

                                // Stored lessons must not outnumber working lessons that already
                                // have ids. Example: 3 stored and 4 working with 1 new pass (3 <=
                                // 3) and go on to per-lesson checks; 3 stored and 3 working with 1
                                // new fail (3 <= 2), so lessonsDeleted is set.
                                if (originalLessons.size() <= lessons.size() - newLessonsCount) {
                                    lessonsDeleted = false;
                                    for (GroupLessons gl : lessons) {
                                        // Working copies keep their stored ids; a lesson with no
                                        // stored match is skipped by the null check below.
                                        GroupLessons origGl = (GroupLessons) AdditioSuperClass.findById(originalLessons, gl.getId());

                                        if (origGl != null) {
                                            // A lesson is unchanged when it is equal or equivalent
                                            // to its stored version.
                                            boolean lessonChanged = !(gl.equals(origGl) || gl.isEquivalentTo(origGl));

                                            if (lessonChanged) {
                                                boolean updateEqualDays = (gl.getDay() != null ? gl.getDay().equals(origGl.getDay()) : origGl.getDay() == null);
                                                boolean updateEqualFrequencies = (gl.getRepeat() != null ? gl.getRepeat().equals(origGl.getRepeat()) : origGl.getRepeat() == null);

                                                if (updateEqualDays && updateEqualFrequencies) {
                                                    /**
                                                     * Same day and frequency: only a narrowed time range counts as a change.
                                                     */
                                                    Date glStartDate = (gl.getStartTime() != null ? gl.getStartTime() : getStartDate());
                                                    Date origGlStartDate = (origGl.getStartTime() != null ? origGl.getStartTime() : (group != null ? group.getStartDate() : null));

                                                    Date glEndDate = (gl.getEndTime() != null ? gl.getEndTime() : getEndDate());
                                                    Date origGlEndDate = (origGl.getEndTime() != null ? origGl.getEndTime() : (group != null ? group.getEndDate() : null));

                                                    // Only a later start or an earlier end narrows a
                                                    // lesson; widening does not count. Missing times
                                                    // fall back to the form dates for the working copy
                                                    // and to the group's stored dates for the stored
                                                    // one. Example: 10:00–11:00 edited to 10:30–11:00
                                                    // counts; 09:30–11:00 does not.
                                                    int groupEditedStartTime = (glStartDate != null && origGlStartDate != null && glStartDate.after(origGlStartDate)) ? 1 : 0;
                                                    int groupEditedEndTime = (glEndDate != null && origGlEndDate != null && glEndDate.before(origGlEndDate)) ? 1 : 0;

                                                    lessonChanged = (groupEditedStartTime == 1 || groupEditedEndTime == 1);
                                                }
                                            }

                                            // The first changed lesson ends the scan.
                                            if (lessonChanged) {
                                                lessonsDeleted = true;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    lessonsDeleted = true;
                                }
                            }

                            // When the dates were not narrowed, events are rechecked only if a
                            // lesson was removed or narrowed.
                            updateLessons = lessonsDeleted;
                        }
                    }

                    // The group takes the form values before hasEventChanges and either save path
                    // run, so both see the new values.
                    saveFormToGroup();

                    // When events may be affected, the user picks one of three buttons; the
                    // listener carries everything the save needs, and this method returns without
                    // starting the task.
                    if (updateLessons && group.hasEventChanges(events, lessons)) {
                        ConfirmDialogClickListener confirmListener = new ConfirmDialogClickListener(this, enableLegacyMode, shouldRemoveSchedule, canCreateSkills, hasChangedEmptyAsZero);
                        new AlertDialogBuilder(self, confirmListener).showThreeButtonDialog(getString(R.string.alert),
                                getString(R.string.group_recreate_events_planning_question),
                                getString(R.string.delete),
                                getString(R.string.cancel),
                                getString(R.string.holidays_preserve_events));
                        return;
                    }

                    Boolean hasUnsaved = hasUnsavedChanges();
                    // The task gets the fragment, false, the three caller flags, the empty-as-zero
                    // change and the unsaved result, and is started at once.
                    GroupSaveTask saveTask = new GroupSaveTask(this, false, enableLegacyMode, shouldRemoveSchedule, canCreateSkills, hasChangedEmptyAsZero, hasUnsaved);
                    saveTask.execute();
                }
            }
        } else {
            new AlertDialogBuilder(self, null).showTwoLineMessage(getString(R.string.alert), getString(R.string.group_editor_group_lesson_create_without_dates_error));
        }
    }


    /**
     * Reads the group from the arguments and derives the read-only flag and empty lists. The group
     * must be present, since the read-only test dereferences it. A new group (null id) starts with
     * no folder.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 with theme 0 keeps the default dialog style and theme.
        setStyle(0, 0);

        Bundle arguments = self.getArguments();
        if (arguments != null && arguments.containsKey("Group")) {
            group = (Group) self.getArguments().getSerializable("Group");
            folder = group.getId() == null ? null : group.getFolder();
        }

        readOnlyMode = group.getRole() != null && group.getRole() == 3;
        lessons = new ArrayList<>();
        events = new ArrayList<>();
    }

    /**
     * Builds the dialog view: window setup, binding and DAO access, listeners, filling from the
     * stored group, read-only locking, colour tinting and, for a new group, date prefill from
     * preferences. Which fill branch runs depends on whether the group is saved and whether state
     * is being restored.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A window feature must be requested before the content is set, so this comes before
        // inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        context = getActivity().getApplicationContext();
        View v = inflater.inflate(R.layout.dlgfragment_group, container, false);
        binding = GroupDialogBinding.bind(v);

        rootLayout = (RelativeLayout) binding.getRoot();
        dialogHelper = new ContextHolder(context, '\0');
        // Both the DAO session and groupDao come from the application object, so context must be
        // the AppCommons instance.
        daoSession = ((AppCommons) context).getDaoSession();
        groupDao = ((AppCommons) context).getDaoSession().getGroupDao();
        sessionManager = AppFlags.getInstance();

        // showSetting is true only when the stored setting value is exactly "true".
        showSetting =
                "true".equals(Settings.getSettings(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue());

        final androidx.fragment.app.FragmentManager fm = getParentFragmentManager();

        binding.rlOtherOptions.setOnClickListener(new ButtonClickListener(this, (byte) 5));

        if (group.getId() != null) { // We are editing a group
            binding.txtTitle.setText(R.string.title_edit_group);
            setIconVisibility(true);
        } else { // We are creating a group
            group.setAttendanceMarkType(MarkType.getDefault(((AppCommons) context).getDaoSession()));
            setIconVisibility(false);
        }

        // Without a link of type 1 the wrapper becomes INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (group.getLink(1) != null) {
            binding.llGoogleClassroomWrapper.setVisibility(View.VISIBLE);
            binding.llGoogleClassroomWrapper.setOnClickListener(new ButtonClickListener(this, (byte) 6));
        } else {
            binding.llGoogleClassroomWrapper.setVisibility(View.INVISIBLE);
        }

        // The date fields are not focusable, so no keyboard opens; taps reach the picker listeners
        // instead.
        binding.editStartdate.getEditText().setFocusable(false);
        binding.editStartdate.getEditText().setOnClickListener(new DatePickerClickListener(this, fm, (byte) 1));
        binding.editEnddate.getEditText().setFocusable(false);
        binding.editEnddate.getEditText().setOnClickListener(new DatePickerClickListener(this, fm, (byte) 2));

        // Logged-in users whose account info is missing or active pass the plan check and get no
        // checkbox listeners; all others get checkChangeListener on cbStandards.
        Boolean IAPPlan = true;

        if (sessionManager.isLoggedIn()) {
            AccountInfo accountInfo = ((AppCommons) context.getApplicationContext()).accountInfo;

            if (accountInfo == null || (accountInfo != null && accountInfo.isActive())) {
                IAPPlan = true;
            } else {
                IAPPlan = false;
            }
        } else {
            IAPPlan = false;
        }

        if (IAPPlan) {
            binding.cbStandards.setOnCheckedChangeListener(null);
            binding.cbSkills.setOnCheckedChangeListener(null);
            binding.cbSpecificSkills.setOnCheckedChangeListener(null);
        } else {
            binding.cbStandards.setOnCheckedChangeListener(checkChangeListener);
        }

        binding.viewGroupColor.setOnClickListener(new DatePickerClickListener(this, fm, (byte) 3));

        // The width slider has 100 steps and the height slider 50: the max is (min + 100) - min
        // and (min + 50) - min. Labels start at the dimension values, while save and fill use
        // fixed offsets of 240 and 50.
        int GRID_STUDENT_MIN_WIDTH = (int) DimensionUtils.getFloatDimension(context.getResources(), R.dimen.grid_student_min_width);
        binding.txtRowWidthValue.setText(GRID_STUDENT_MIN_WIDTH + " px");
        binding.sbRowWidth.setMax((GRID_STUDENT_MIN_WIDTH + 100) - GRID_STUDENT_MIN_WIDTH);
        binding.sbRowWidth.setProgress(0);
        binding.sbRowWidth.setOnSeekChangeListener(new ValueTextSetter(this, (byte) 1));
        int GRID_ROW_MIN_HEIGHT = (int) DimensionUtils.getFloatDimension(context.getResources(), R.dimen.grid_row_min_height);
        binding.txtRowHeightValue.setText(GRID_ROW_MIN_HEIGHT + " px");
        binding.sbRowHeight.setMax((GRID_ROW_MIN_HEIGHT + 50) - GRID_ROW_MIN_HEIGHT);
        binding.sbRowHeight.setProgress(0);
        binding.sbRowHeight.setOnSeekChangeListener(new ValueTextSetter(this, (byte) 0));

        // A saved group tints the edit-lessons icon with its own colour; a new group uses the red
        // colour resource.
        int color = group.getId() != null ? group.getColor() : getContext().getColor(R.color.additio_red);
        binding.ivEditLessons.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));

        binding.ivEditLessons.setOnClickListener(new ButtonClickListener(this, (byte) 0));

        // The folder label reflects the stored folder only for a saved group; a new group shows
        // the none text.
        if (group.getId() != null && group.getFolder() != null) {
            binding.txtFolderConfig.setText(group.getFolder().getName());
        } else {
            binding.txtFolderConfig.setText(getString(R.string.folders_folder_none));
        }
        binding.llFolder.setOnClickListener(new DatePickerClickListener(this, fm));

        // Fill the form from the stored group
        if (savedInstanceState == null && group.getId() != null) {
            // Cached relations are dropped so fields and lessons read fresh data; only a first
            // creation fills the form, while a restore keeps the widgets' saved state.
            group.clearCache();
            group.resetGroupLessons();

            binding.editTitle.setText(group.getTitle());
            binding.editSubtitle.setText(group.getSubtitle());
            binding.editClassroom.setText(group.getClassroom());

            // Same format saveGroup parses with; a null date sets the field text to null.
            DateFormat format = DateHelper.defaultDateFormat();
            String startDateString = null;
            String endDateString = null;
            if (group.getStartDate() != null) {
                startDateString = format.format(group.getStartDate());
            }
            if (group.getEndDate() != null) {
                endDateString = format.format(group.getEndDate());
            }
            binding.editStartdate.setText(startDateString);
            binding.editEnddate.setText(endDateString);

            if (group.getHighlight() != null) {
                binding.cbHighlight.setChecked(group.getHighlight());
            }
            if (group.getShowStudentsPicture() != null) {
                binding.cbShowStudentsPicture.setChecked(group.getShowStudentsPicture());
            }

            if (group.getShowStudentsSubgroup() != null) {
                binding.cbShowStudentsSubgroup.setChecked(group.getShowStudentsSubgroup());
            }

            if (group.getColor() != null) {
                // Read-only groups show the fixed "ededed" colour instead of their own;
                // setGroupColor also sets colorHex and clears colorIndex.
                setGroupColor(readOnlyMode ? ColorUtils.fromHex("ededed") : group.getColor());
            }
            if (group.getRowWidth() != null) {
                // Stored sizes become slider progress again: width 260 gives 20, height 55 gives
                // 5.
                binding.sbRowWidth.setProgress(group.getRowWidth().intValue() - 240);
            }
            if (group.getRowHeight() != null) {
                binding.sbRowHeight.setProgress(group.getRowHeight().intValue() - 50);
            }
            if (group.getStandardsEnabled() != null) {
                binding.cbStandards.setChecked(group.getStandardsEnabled());
            }
            if (group.getSkillsEnabled() != null) {
                binding.cbSkills.setChecked(group.getSkillsEnabled());
            }
            if (group.getSpecificSkillsEnabled() != null) {
                binding.cbSpecificSkills.setChecked(group.getSpecificSkillsEnabled());
            }
            if (group.getEmptyAsZero() != null) {
                binding.cbEmptyAsZero.setChecked(group.getEmptyAsZero());
            }

            // The lesson list grows by one increment per stored lesson. Example: base height 100
            // px, increment 40 px and 3 lessons give 220 px.
            final ViewGroup.LayoutParams params = binding.lvLessons.getLayoutParams();
            try {
                int height = params.height;
                params.height = height + (int) getResources().getDimension(R.dimen.group_lessons_list_increment_height) * group.getLessons().size();
            } catch (DaoException dao) {
                Long groupId = group.getId();

                if (groupId != null && groupId > 0) {
                    group = daoSession.getGroupDao().load(groupId);
                    int height = params.height;
                    int increment = (int) getResources().getDimension(R.dimen.group_lessons_list_increment_height);
                    params.height = height + increment * group.getLessons().size();
                }
            }

            binding.lvLessons.setLayoutParams(params);
        } else if (savedInstanceState != null && group.getId() != null) {
            if (group.getColor() != null) {
                setGroupColor(readOnlyMode ? ColorUtils.fromHex("ededed") : group.getColor());
            }
        } else {
            // A new group gets a random palette index from 0 to 23, so COLORS needs at least 24
            // entries, and height progress 5, giving a default height of 55.
            Random random = new Random();
            int next = random.nextInt(24);
            colorIndex = next;
            binding.viewGroupColor.setBackgroundColor(Color.parseColor(AppConstants.COLORS[next]));
            binding.sbRowHeight.setProgress(5);
        }

        binding.txtSave.setOnClickListener(new ButtonClickListener(this, (byte) 1, false));
        binding.txtCancel.setOnClickListener(new ButtonClickListener(this, (byte) 2, false));
        // The actions button is wired only when editing is allowed and hidden otherwise.
        if (!readOnlyMode) {
            binding.txtActions.setOnClickListener(new ButtonClickListener(this, (byte) 3, false));
        } else {
            binding.txtActions.setVisibility(View.GONE);
        }
        binding.ivAddClasses.setOnClickListener(new ButtonClickListener(this));


        // Save is hidden for groups that are not editable. isReadOnly locks text fields and
        // checkboxes but leaves colour, sliders and lesson editing enabled, unlike readOnlyMode
        // below.
        if (group.getId() != null) {
            binding.txtSave.setVisibility((group.isEditable() ? View.VISIBLE : View.GONE));
            binding.txtActions.setVisibility(View.VISIBLE);

            if (group.isReadOnly()) {
                // Solo leemos los datos del grupo
                binding.editTitle.getEditText().setEnabled(false);
                binding.editSubtitle.getEditText().setEnabled(false);
                binding.editClassroom.getEditText().setEnabled(false);
                binding.editStartdate.getEditText().setEnabled(false);
                binding.editEnddate.getEditText().setEnabled(false);
                binding.cbHighlight.setEnabled(false);
                binding.cbShowStudentsPicture.setEnabled(false);
                binding.cbShowStudentsSubgroup.setEnabled(false);
                binding.cbStandards.setEnabled(false);
                binding.cbSkills.setEnabled(false);
                binding.cbSpecificSkills.setEnabled(false);
                binding.cbEmptyAsZero.setEnabled(false);
            }
        }
        // readOnlyMode locks every input including colour, sliders and lesson editing, gives the
        // text fields the fixed background and hides the add button.
        if (readOnlyMode) {
            binding.txtActions.setVisibility(View.GONE);
            binding.editTitle.getEditText().setEnabled(false);
            binding.editSubtitle.getEditText().setEnabled(false);
            binding.editClassroom.getEditText().setEnabled(false);
            binding.editStartdate.getEditText().setEnabled(false);
            binding.editEnddate.getEditText().setEnabled(false);
            binding.cbHighlight.setEnabled(false);
            binding.cbShowStudentsPicture.setEnabled(false);
            binding.cbShowStudentsSubgroup.setEnabled(false);
            binding.cbStandards.setEnabled(false);
            binding.cbSkills.setEnabled(false);
            binding.cbSpecificSkills.setEnabled(false);
            binding.cbEmptyAsZero.setEnabled(false);
            binding.ivEditLessons.setEnabled(false);
            binding.viewGroupColor.setEnabled(false);
            binding.sbRowWidth.setEnabled(false);
            binding.sbRowHeight.setEnabled(false);

            CommonHelpers.setTextBackgroundColor("ededed", binding.editTitle);
            CommonHelpers.setTextBackgroundColor("ededed", binding.editSubtitle);
            CommonHelpers.setTextBackgroundColor("ededed", binding.editClassroom);
            CommonHelpers.setTextBackgroundColor("ededed", binding.editStartdate);
            CommonHelpers.setTextBackgroundColor("ededed", binding.editEnddate);

            binding.ivAddClasses.setVisibility(View.INVISIBLE);
        }

        // mutate() gives each checkbox background its own drawable state, so the colour filters
        // set below do not tint other views sharing that drawable.
        final Drawable bg_highlight = binding.cbHighlight.getBackground().mutate();
        final Drawable bg_show_students_picture = binding.cbShowStudentsPicture.getBackground().mutate();
        final Drawable bg_show_students_subgroup = binding.cbShowStudentsSubgroup.getBackground().mutate();
        final Drawable bg_standards = binding.cbStandards.getBackground().mutate();
        final Drawable bg_skills = binding.cbSkills.getBackground().mutate();
        final Drawable bg_specific_skills = binding.cbSpecificSkills.getBackground().mutate();
        final Drawable bg_empty_as_zero = binding.cbEmptyAsZero.getBackground().mutate();

        // With a stored colour, labels, icons, checkboxes and sliders take the group colour or, in
        // readOnlyMode, the fixed colour; without one they use the light red resource with a gray
        // track.
        if (group.getColorHex() != null) {
            binding.editTitle.setHintTextColor(group.getColor());
            binding.editSubtitle.setHintTextColor(group.getColor());
            binding.editClassroom.setHintTextColor(group.getColor());
            binding.editStartdate.setHintTextColor(group.getColor());
            binding.editEnddate.setHintTextColor(group.getColor());

            WindowUtils.applyGroupColor(group, binding.txtGroupHighlight);
            WindowUtils.applyGroupColor(group, binding.txtGroupShowStudentsPicture);
            WindowUtils.applyGroupColor(group, binding.txtGroupShowStudentsSubgroup);
            WindowUtils.applyGroupColor(group, binding.txtGroupColor);
            WindowUtils.applyGroupColor(group, binding.txtRowHeight);
            WindowUtils.applyGroupColor(group, binding.txtRowWidth);
            WindowUtils.applyGroupColor(group, binding.txtGroupLessons);
            WindowUtils.applyGroupColor(group, binding.txtGroupLessonsDay);
            WindowUtils.applyGroupColor(group, binding.txtGroupLessonsStartTime);
            WindowUtils.applyGroupColor(group, binding.txtGroupLessonsEndTime);
            WindowUtils.applyGroupColor(group, binding.txtGroupLessonsFrequency);
            WindowUtils.applyGroupColor(group, binding.txtAttendanceMarkType);
            WindowUtils.applyGroupColor(group, binding.txtGroupStandards);
            WindowUtils.applyGroupColor(group, binding.txtGroupSkills);
            WindowUtils.applyGroupColor(group, binding.txtGroupSpecificSkills);
            WindowUtils.applyGroupColor(group, binding.txtGroupEmptyAsZero);
            WindowUtils.applyGroupColor(group, binding.txtFolderTitle);

            binding.ivButtonUp.setColorFilter(group.getColor(), PorterDuff.Mode.MULTIPLY);
            binding.ivButtonDown.setColorFilter(group.getColor(), PorterDuff.Mode.MULTIPLY);
            binding.ivMarkTypeCaret.setColorFilter((readOnlyMode ? ColorUtils.fromHex("ededed") : group.getColor()), PorterDuff.Mode.MULTIPLY);
            bg_highlight.setColorFilter((readOnlyMode ? ColorUtils.fromHex("ededed") : group.getColor()), PorterDuff.Mode.MULTIPLY);
            bg_show_students_picture.setColorFilter((readOnlyMode ? ColorUtils.fromHex("ededed") : group.getColor()), PorterDuff.Mode.MULTIPLY);
            bg_show_students_subgroup.setColorFilter((readOnlyMode ? ColorUtils.fromHex("ededed") : group.getColor()), PorterDuff.Mode.MULTIPLY);
            bg_standards.setColorFilter((readOnlyMode ? ColorUtils.fromHex("ededed") : group.getColor()), PorterDuff.Mode.MULTIPLY);
            bg_skills.setColorFilter((readOnlyMode ? ColorUtils.fromHex("ededed") : group.getColor()), PorterDuff.Mode.MULTIPLY);
            bg_specific_skills.setColorFilter((readOnlyMode ? ColorUtils.fromHex("ededed") : group.getColor()), PorterDuff.Mode.MULTIPLY);
            bg_empty_as_zero.setColorFilter((readOnlyMode ? ColorUtils.fromHex("ededed") : group.getColor()), PorterDuff.Mode.MULTIPLY);
            binding.ivFolderConfig.setColorFilter(group.getColor(), PorterDuff.Mode.MULTIPLY);
            // Seek bars
            int thumb = readOnlyMode ? ColorUtils.fromHex("ededed") : group.getColor();
            // In readOnlyMode the fixed colour is used for thumb, progress and track alike.
            int progressColor = readOnlyMode ? ColorUtils.fromHex("ededed") : context.getColor(R.color.additio_gray);
            binding.sbRowWidth.setThumbColor(thumb);
            binding.sbRowWidth.setProgressColor(thumb);
            binding.sbRowWidth.setBackgroundColor(progressColor);

            binding.sbRowHeight.setThumbColor(thumb);
            binding.sbRowHeight.setProgressColor(thumb);
            binding.sbRowHeight.setBackgroundColor(progressColor);

            WindowUtils.applyGroupColor(group, binding.txtSave);
        } else {
            int defaultColor = getContext().getColor(R.color.light_red);
            binding.ivMarkTypeCaret.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
            bg_highlight.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
            bg_show_students_picture.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
            bg_show_students_subgroup.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
            bg_standards.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
            bg_skills.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
            bg_specific_skills.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
            bg_empty_as_zero.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
            binding.ivFolderConfig.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
            // Seek bars
            int progressColor = context.getColor(R.color.additio_gray);

            binding.sbRowWidth.setThumbColor(defaultColor);
            binding.sbRowWidth.setProgressColor(defaultColor);
            binding.sbRowWidth.setBackgroundColor(progressColor);

            binding.sbRowHeight.setThumbColor(defaultColor);
            binding.sbRowHeight.setProgressColor(defaultColor);
            binding.sbRowHeight.setBackgroundColor(progressColor);

            binding.ivButtonUp.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
            binding.ivButtonDown.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
        }

        // The holidays alert appears when the holiday table has no rows; the check loads the whole
        // list to test emptiness.
        if (((AppCommons) context).getDaoSession().getHolidayDao().queryBuilder().build().list().isEmpty()) {
            binding.rlAlertHolidays.setVisibility(View.VISIBLE);
        }
        // Labelled block, so a failed normalisation can leave the prefill with break prefill and
        // still reach the analytics call below.
        prefill:
        if (group.getId() == null) // new group
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // Prefill runs only when both stored texts are non-empty.
            String startDateText = prefs.getString("GroupStartDate", "");
            String endDateText = prefs.getString("GroupEndDate", "");

            if (!startDateText.isEmpty() && !endDateText.isEmpty()) {
                SimpleDateFormat sdf;
                Locale locale = Locale.getDefault();
                try {
                    // Month-first locales normalise both texts first, and a null result abandons
                    // the prefill. Parsing is strict through setLenient(false), so a month of 13
                    // throws rather than rolling into the next year.
                    if (LocaleHelper.isMonthFirstLocale(locale)) {
                        startDateText = DateHelper.normalizeDate(startDateText);
                        endDateText = DateHelper.normalizeDate(endDateText);

                        if (startDateText == null || endDateText == null) {
                            break prefill; // formato separador incorrecto
                        }

                        sdf = new SimpleDateFormat("MM/dd/yyyy", locale);
                    } else {
                        sdf = new SimpleDateFormat("dd/MM/yyyy", locale);
                    }

                    sdf.setLenient(false);

                    Date startDate = sdf.parse(startDateText);
                    Date endDate = sdf.parse(endDateText);

                    if (startDate != null && endDate != null) {
                        group.setStartDate(startDate);
                        group.setEndDate(endDate);

                        // The fields show the stored texts as read rather than reformatted.
                        binding.editStartdate.setText(group.getStartDate() == null ? null : startDateText);
                        binding.editEnddate.setText(group.getEndDate() == null ? null : endDateText);
                    }
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
            }
        }
        // Stores base analytics parameters under "group-startAction" before the root view is
        // returned.
        CommonHelpers.putHashMap("group-startAction", Analytics.buildBaseParams(context, sessionManager));
        return rootLayout;
    }
}
