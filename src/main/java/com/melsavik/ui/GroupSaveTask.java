/*
 * Saves a group edited in GroupEditDialogFragment in three phases. onPrepareTask shows a progress
 * dialog, records whether the group is new and fetches the lessons DAO. start then does the
 * database work: a new group is inserted with two default tabs, its lessons and their events,
 * while an existing group is updated inside one transaction. onStart runs the user-facing
 * follow-up from the shared success and createMode fields. start reads lessonsDao, so
 * onPrepareTask must run before it.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.GroupLessonsDao;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.Tab;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class GroupSaveTask extends AbstractAndroidBackend {

    /**
     * Only copied into the result bundle under "refreshAll"; it is unboxed there.
     */
    public final Boolean refreshAll;
    /**
     * This and the two flags above are unboxed and read only when an existing group is updated;
     * each one removes its columns and all undeleted items of its kind.
     */
    public final Boolean deleteStandards;
    public final Boolean deleteSkills;
    public final Boolean deleteSpecificSkills;
    /**
     * Passed on to updateLessonDates, applyDateChange and saveLessons to control whether existing
     * lesson data is overwritten.
     */
    public final boolean overwrite;
    /**
     * Chooses in onStart between handing off to a BackgroundLoader and sending the result and
     * dismissing right away.
     */
    public final boolean runInBackground;
    /**
     * Starts true and turns false only when the update transaction throws; onStart reads it to
     * choose between finishing and showing an error alert.
     */
    public Boolean success;
    public final GroupEditDialogFragment owner;
    /**
     * Set in onPrepareTask before start inserts anything, so it reflects whether the group had an
     * id when the save began.
     */
    public boolean createMode;
    /**
     * Null until onPrepareTask assigns it; both branches of start call it.
     */
    public GroupLessonsDao lessonsDao;

    /**
     * Only stores the arguments and sets the defaults: createMode false and success true.
     */
    public GroupSaveTask(GroupEditDialogFragment owner, boolean overwrite, Boolean deleteSkills,
                         Boolean deleteSpecificSkills, Boolean deleteStandards,
                         boolean runInBackground, Boolean refreshAll) {
        super((byte) 0);
        this.createMode = false;
        this.success = true;
        this.owner = owner;
        this.overwrite = overwrite;
        this.deleteSkills = deleteSkills;
        this.deleteSpecificSkills = deleteSpecificSkills;
        this.deleteStandards = deleteStandards;
        this.runInBackground = runInBackground;
        this.refreshAll = refreshAll;
    }

    /**
     * Runs the database work. A null group id selects the create path, and any other id selects
     * the update path.
     */
    @Override
    public final void start() {
        final GroupEditDialogFragment fragment = this.owner;
        final GroupEditDialogFragment self = fragment.self;

        if (fragment.group.getId() == null) {
            fragment.groupDao.insert(fragment.group);
            // Stores analytics base parameters under the "group-endAction" key.
            CommonHelpers.putHashMap("group-endAction",
                    Analytics.buildBaseParams(fragment.context, fragment.sessionManager));

            // Every new group gets two tabs: an attendance tab flagged as assistance at position
            // 0, then a regular first tab at position 1.
            AdditioBaseDao tabDao = ((AppCommons) fragment.context).getDaoSession().getTabDao();
            Tab tab = new Tab();
            tab.setTitle(fragment.context.getString(R.string.tab_attendance_tab_subtitle));
            tab.setGroup(fragment.group);
            tab.setIsAssistance(true);
            tab.setPosition(0);
            tabDao.insert(tab);
            tab = new Tab();
            tab.setTitle(fragment.context.getString(R.string.tab_first_tab));
            tab.setGroup(fragment.group);
            tab.setPosition(1);
            tabDao.insert(tab);
            fragment.group.prepareForSerialization();

            // Each lesson is linked to the new group before insert. Lessons with repeat 4 are
            // stored but skip event refresh and calendar sync.
            for (GroupLessons lessons : fragment.lessons) {
                lessons.setGroup(fragment.group);
                lessonsDao.insert(lessons);
                if (lessons.getRepeat() != 4) {
                    lessons.refreshEvents();
                    // Calendar sync happens only when showSetting is on. requireContext is called
                    // for its check alone, since it throws if the fragment is not attached.
                    if (fragment.showSetting) {
                        Context context = fragment.context;
                        fragment.requireContext();
                        ContextHolder dialogHelper = fragment.dialogHelper;
                        lessons.resetEvents();
                        for (Event event : lessons.getEvents()) {
                            event.syncToCalendar(context, dialogHelper);
                        }
                    }
                }
            }

            // Uses the application context rather than the fragment's context.
            Group.scheduleUpdate(fragment.context.getApplicationContext(), fragment.group);
        } else {
            // Work inside the try commits only if setTransactionSuccessful is reached; an
            // exception skips that call, so endTransaction below ends the transaction without
            // committing it.
            SQLiteDatabase database = fragment.daoSession.getDatabase();
            database.beginTransaction();

            try {
                fragment.groupDao.detach(fragment.group);
                // This freshly loaded group stands for the state before the edit;
                // updateLessonDates takes its name and fallback dates from it.
                Group group = (Group) fragment.groupDao.load(fragment.group.getId());
                // The stored lessons, searched by id for each edited lesson's old dates; findById
                // can give null for a lesson not yet stored, and updateLessonDates then falls back
                // to the group dates.
                List<GroupLessons> existingLessons = fragment.group.getGroupLessonsList();
                if (fragment.hasDateChange) {
                    fragment.groupDao.update(fragment.group);
                    // Lesson dates are adjusted one by one only when the lessons were not also
                    // edited; otherwise the lesson branch below and saveLessons handle them.
                    if (!fragment.hasLessonChange) {
                        for (GroupLessons lessons : fragment.lessons) {
                            GroupLessons existingLesson = (GroupLessons) AdditioSuperClass.findById(existingLessons, lessons.getId());
                            updateLessonDates(group, lessons, existingLesson, overwrite);
                        }
                    }
                }

                if (fragment.hasLessonChange) {
                    fragment.group.resetGroupLessonsList();
                    // A separate copy of the reloaded stored list, used both for the deletion scan
                    // and as the reference for change detection.
                    List<GroupLessons> lessonsAfterChange = new ArrayList<>(fragment.group.getGroupLessonsList());

                    // Stored lessons missing from the edited list get flagged; type 4 lessons are flagged false
                    for (GroupLessons existingLessonByDate : lessonsAfterChange) {
                        // Lessons are matched by id only, so a nested loop over both lists decides
                        // whether a stored lesson survived the edit.
                        boolean exists = false;
                        for (GroupLessons lessons : fragment.lessons) {
                            if (existingLessonByDate.getId().equals(lessons.getId())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            if (existingLessonByDate.getRepeat().intValue() == 4) {
                                existingLessonByDate.setDeleted(false);
                            } else {
                                existingLessonByDate.setDeleted(true);
                            }
                        }
                    }
                    // New lessons (null id) are inserted; existing ones are written only when
                    // equals says they differ from the stored snapshot.
                    for (GroupLessons savedLessons : fragment.lessons) {
                        savedLessons.setGroup(fragment.group);
                        if (savedLessons.getId() == null) {
                            lessonsDao.insert(savedLessons);
                        } else {
                            GroupLessons existingLesson = (GroupLessons) AdditioSuperClass.findById(lessonsAfterChange, savedLessons.getId());
                            if (!savedLessons.equals(existingLesson)) {
                                lessonsDao.update(savedLessons);
                            }
                        }
                    }
                    // The events list is rebuilt from every edited lesson and sorted with
                    // Event.EventComparator before saveLessons receives it.
                    fragment.events = new ArrayList<Event>();
                    for (GroupLessons lessons : fragment.lessons) {
                        fragment.events.addAll(lessons.getEvents());
                    }
                    Collections.sort(fragment.events, Event.EventComparator);
                    Context context = fragment.context;
                    fragment.requireContext();
                    fragment.group.saveLessons(context, fragment.lessons,
                            fragment.events, overwrite, fragment.dialogHelper);
                }

                // Columns are removed first, then every general skill not already marked deleted;
                // deleteSkillColumns takes 0 here and 1 for specific skills below.
                if (deleteSkills) {
                    fragment.deleteSkillColumns(0);

                    for (Object o : self.group.getSkills()) {
                        GroupSkill skill = (GroupSkill) o;
                        if (skill.getDeleted() == 0) {
                            skill.delete();
                        }
                    }
                }

                if (deleteSpecificSkills) {
                    fragment.deleteSkillColumns(1);
                    for (Object o : self.group.getSpecificSkills()) {
                        GroupSkill skill = (GroupSkill) o;
                        if (skill.getDeleted() == 0) {
                            skill.delete();
                        }
                    }
                }

                if (deleteStandards) {
                    fragment.deleteStandardColumns();

                    for (GroupStandard standard : self.group.getStandards()) {
                        if (standard.getDeleted() == 0) {
                            standard.delete();
                        }
                    }
                }

                // Reached only if every step above ran without throwing.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                // A failure is reported to ErrorReporter and recorded in success, so onStart shows
                // the error alert instead of finishing.
                success = false;
                final int errorCode = ErrorReporter.state;
                ErrorReporter.getInstance().report(e);
            }

            // Called on both outcomes, since the catch above catches any Exception.
            database.endTransaction();
        }
    }

    /**
     * Runs the follow-up after start. On success it stores a new group's dates and then finishes;
     * on failure it closes the progress dialog and shows an alert.
     */
    @Override
    public final void onStart() {
        final GroupEditDialogFragment fragment = this.owner;
        GroupEditDialogFragment self = fragment.self;
        if (this.success) {
            SharedPreferences prefs;
            String format;
            if (this.createMode) {
                prefs = PreferenceManager.getDefaultSharedPreferences(fragment.context.getApplicationContext());
                // If either date is missing, both stored keys are removed, so the preferences
                // never keep only one of the pair.
                if (fragment.group.getStartDate() == null || fragment.group.getEndDate() == null) {
                    prefs.edit().remove("GroupStartDate").apply();
                    prefs.edit().remove("GroupEndDate").apply();
                } else {
                    format = DateHelper.formatEuropean(fragment.group.getStartDate());
                    prefs.edit().putString("GroupStartDate", format).apply();
                    format = DateHelper.formatEuropean(fragment.group.getEndDate());
                    prefs.edit().putString("GroupEndDate", format).apply();
                }
            }

            // In background mode the loader takes over and nothing is dismissed here; otherwise
            // the progress dialog closes, the result goes out, and the fragment is dismissed.
            if (runInBackground) {
                new BackgroundLoader(fragment, new ActionRunnable3(this, (byte) 18)).execute();
            } else {
                DialogUtils.dismissDialogSafely(fragment.progressDialog);
                sendResult();
                // Dismissing only when self is still added skips a fragment that has already left
                // its host.
                if (self.isAdded()) {
                    fragment.dismiss();
                }
            }
        } else {
            DialogUtils.dismissDialogSafely(fragment.progressDialog);
            // Likewise the alert is shown only while self is still added.
            if (self.isAdded()) {
                (new AlertDialogBuilder(self, null)).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.unknown_error));
            }
        }
    }

    /**
     * Reuses the fragment's progress dialog when one exists, otherwise creates one. It is made
     * non-cancelable, so back presses and outside taps cannot close it while saving.
     */
    @Override
    public final void onPrepareTask() {
        GroupEditDialogFragment fragment = this.owner;
        Dialog dialog = fragment.progressDialog;
        if (dialog == null) {
            fragment.progressDialog = new ProgressDialog(fragment.self.requireContext(), R.style.ProgressDialog);
            ProgressDialog progressDialog = (ProgressDialog) fragment.progressDialog;
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(fragment.getString(R.string.loading));
            progressDialog.show();
        } else if (!dialog.isShowing()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            ((ProgressDialog) dialog).setMessage(fragment.getString(R.string.loading));
            dialog.show();
        }

        if (fragment.group.getId() == null)
            createMode = true;
        // The same DAO session as the fragment's app context; start depends on this assignment.
        lessonsDao = ((AppCommons) fragment.context).getDaoSession().getGroupLessonsDao();
    }

    /**
     * Works out old dates from the stored lesson, falling back to the loaded group, and new dates
     * from the edited lesson, falling back to the edited group. A start moved earlier, or an end
     * moved later, on a lesson whose repeat is not 4 fills the added weeks through reassignDates.
     * Any other change goes to applyDateChange. For the start the old date comes first, and for
     * the end the new date comes first.
     */
    public final void updateLessonDates(Group group, GroupLessons lessons, GroupLessons lessonsDB, boolean overwrite) {
        String name = group.getName();
        Date lessonStartOld = group.getStartDate();
        if (lessonsDB != null && lessonsDB.getStartDate() != null) {
            lessonStartOld = lessonsDB.getStartDate();
        }

        Date lessonEndOld = group.getEndDate();
        if (lessonsDB != null && lessonsDB.getEndDate() != null) {
            lessonEndOld = lessonsDB.getEndDate();
        }

        GroupEditDialogFragment fragment = this.owner;
        Date lessonStart = fragment.group.getStartDate();

        if (lessons.getStartDate() != null) {
            lessonStart = lessons.getStartDate();
        }

        Date lessonEnd = fragment.group.getEndDate();
        if (lessons.getEndDate() != null) {
            lessonEnd = lessons.getEndDate();
        }

        Context context;
        if (lessonStart != null && lessonStartOld != null && !lessonStart.equals(lessonStartOld)) {
            if (lessons.getRepeat() != 4 && lessonStart.before(lessonStartOld)) {
                // If the old start lies after the new end, it is pulled back to the new end so the
                // filled range stays inside the lesson.
                if (lessonEnd != null && lessonStartOld.after(lessonEnd))
                    lessonStartOld.setTime(lessonEnd.getTime());

                // Start moved earlier: fill the new weeks before the old start
                Date oldStart = (Date) lessonStartOld;
                Date oldWeekStart = lessons.getWeekStart(oldStart);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(oldWeekStart);
                // The week number comes from the old start's week start, using the device default
                // Calendar.
                int week = calendar.get(Calendar.WEEK_OF_YEAR);
                Date newStart = (Date) lessonStart;
                int index = GroupLessons.computeIndex(lessons, week, lessons.getWeekStart(newStart));
                lessons.reassignDates(lessons.getWeekStart(newStart), oldStart, index);
                if (fragment.showSetting) {
                    context = fragment.context;
                    fragment.requireContext();
                    lessons.updateEvents(context, fragment.dialogHelper, newStart, oldStart);
                }
            } else {
                // This covers a start moved later, or any start change on a repeat 4 lesson.
                if (fragment.showSetting) {
                    lessons.notifyDateChange(fragment.dialogHelper, (Date) lessonStartOld, (Date) lessonStart);
                }
                lessons.applyDateChange((Date) lessonStartOld, (Date) lessonStart, overwrite);
            }
        }

        if (lessonEnd != null && lessonEndOld != null && !lessonEnd.equals(lessonEndOld)) {
            if (lessons.getRepeat() != 4 && lessonEnd.after(lessonEndOld)) {
                // End moved later: fill the new weeks after the old end
                if (lessonStart != null) {
                    // If the old end lies before the new start, it is raised to the new start so
                    // the filled range begins inside the lesson.
                    if (lessonEndOld.before(lessonStart)) {
                        lessonEndOld.setTime(lessonStart.getTime());
                    }
                    Date startWeek = lessons.getWeekStart((Date) lessonStart);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startWeek);
                    // The week passed to computeIndex is the new start's week, not the old end's.
                    lessons.reassignDates(lessonEndOld, lessonEnd, GroupLessons.computeIndex(lessons, calendar.get(Calendar.WEEK_OF_YEAR), lessonEndOld));
                    if (fragment.showSetting) {
                        context = fragment.context;
                        fragment.requireContext();
                        lessons.updateEvents(context, fragment.dialogHelper, lessonEndOld, lessonEnd);
                    }
                }
            } else {
                // This covers an end moved earlier, or any end change on a repeat 4 lesson.
                if (fragment.showSetting) {
                    lessons.notifyDateChange(fragment.dialogHelper, lessonEnd, lessonEndOld);
                }
                lessons.applyDateChange(lessonEnd, lessonEndOld, overwrite);
            }
        }
        // The name is compared with the loaded group's name; on a change, every event of this
        // lesson is retitled and saved, and also pushed to the calendar when showSetting is on.
        if (!fragment.group.getName().equals(name)) {
            lessons.resetEvents();
            for (Event event : lessons.getEvents()) {
                event.setTitle(fragment.group.getName());
                event.update();
                if (fragment.showSetting) {
                    event.updateCalendarEvent(fragment.dialogHelper);
                }
            }
        }
    }

    /**
     * Builds the result and hands it to the parent fragment manager under "RequestKeyGroup". The
     * three flag values are read straight from fragment.self's change fields, and CreateMode is
     * the value recorded in onPrepareTask.
     */
    public final void sendResult() {
        Bundle bundle = new Bundle();
        GroupEditDialogFragment fragment = this.owner;
        bundle.putSerializable("Group", fragment.group);
        bundle.putBoolean("refreshAll", this.refreshAll);
        bundle.putBoolean("standardsEnabled", fragment.self.hasClassChange);
        bundle.putBoolean("skillsEnabled", fragment.self.hasFlagChange);
        bundle.putBoolean("specificSkillsEnabled", fragment.self.hasSkillChange);
        bundle.putBoolean("CreateMode", this.createMode);
        // hasChanges is always true.
        bundle.putBoolean("hasChanges", true);
        bundle.putInt("ResultCode", Activity.RESULT_OK);
        fragment.getParentFragmentManager().setFragmentResult("RequestKeyGroup", bundle);
    }
}
