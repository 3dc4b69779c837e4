/*
 * Runs about thirty screen-specific jobs through one class. Each constructor takes a screen,
 * dialog, controller or map, stores it as target, and fixes a numeric kind that every hook
 * switches on. onPrepareTask clears the target's lists, notifies its adapter and shows a progress
 * dialog. start does the database, sync or network work and fills the target's fields or the
 * shared result. onStart turns that into adapters, visibility changes, fragment results and
 * dismissals. The code depends on the hooks running in the order onPrepareTask, start, onStart,
 * because several kinds create in the first hook the objects that the later hooks cast and use.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.controller.CalendarPlannerViewController;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.domain.AppCommons;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.File;
import com.melsavik.model.FileRelation;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.Holiday;
import com.melsavik.model.Note;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricValue;
import com.melsavik.model.SeatingPlan;
import com.melsavik.model.Settings;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.widget.TypefaceTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Runs one of several background jobs, chosen by {@code kind}, for the screen passed as target.
 */
public final class BackgroundLoader extends AbstractAndroidBackend
{
    /**
     * Selects the job. Values 0 to 28 have their own case in each of the three switches. Kind 29,
     * set by the TabStandardSkillFragment constructor, falls to the default branch of each switch.
     * So would any other value, since the StudentImportDialogFragment constructor stores whatever
     * byte it is given.
     */
    public final byte kind;
    /**
     * The object the job works on. Each hook casts it to the type its kind expects, so pairing a
     * kind with the wrong target fails with a ClassCastException at the first cast.
     */
    public final Object target;
    /**
     * Shared slot whose type depends on kind. It holds a ProgressDialog for kinds that show one
     * and a list for list-building kinds. Kind 0 stores any non-Retrofit exception here. Kind 11
     * uses it as its success flag, kind 17 as the BaseActivity, kind 23 as a StudentGroup and kind
     * 26 as a StudentSelection. onPrepareTask replaces it for kinds 3, 5, 6, 20, 24 and 28; kind 1
     * replaces it in start and kind 28 again in onStart.
     */
    public Object result;
    /**
     * For most kinds this is a success flag. It starts as Boolean.TRUE and the background step
     * sets it to FALSE on failure, then onStart reads it. Kinds 0, 11, 12, 17 and 19 store other
     * objects here instead (an error, a Runnable, an EdvoiceNotificationSender, a connector, import data).
     */
    public Object state;

    /**
     * Kind 17 sends a log entry coded LOGIN_GOOGLE_ERROR. target is the map of extra fields to add
     * to it. result keeps the activity and is cast here, so an activity that is not a BaseActivity
     * fails at construction. state stays null until onPrepareTask stores the user connector in it.
     */
    public BackgroundLoader(Activity activity, HashMap map) {
        super((byte) 0);
        this.kind = 17;
        this.target = map;
        this.result = (BaseActivity) activity;
        Object syncClient = SyncClient.instance;
    }

    /**
     * Kind 5 loads a run of days of events for the planner. result is left null here because
     * onPrepareTask builds the progress dialog from the controller's activity, once the per-day
     * lists have been reset.
     */
    public BackgroundLoader(CalendarPlannerViewController controller) {
        super((byte) 0);
        this.kind = 5;
        this.target = controller;
        this.state = Boolean.TRUE;
    }

    /**
     * result starts as the empty list that start fills with one FileRelationInfo per relation of
     * the file. onStart wraps that same list in the relations adapter.
     */
    public BackgroundLoader(FileRelationInfoDialog target) {
        super((byte) 0);
        this.kind = 7;
        this.target = target;
        this.result = new ArrayList<>();
        this.state = Boolean.TRUE;
    }

    /**
     * result is not set here. onPrepareTask gives it a fresh list, and buildTabItems later
     * replaces it with the CheckableItems it builds from the reloaded tabs.
     */
    public BackgroundLoader(TabPickerDialogFragment target) {
        super((byte) 0);
        this.kind = 28;
        this.target = target;
        this.state = Boolean.TRUE;
    }

    /**
     * start appends holders to result, but the list is created only in onPrepareTask. If start ran
     * first, the add would throw, and its catch would report the job as failed through state.
     */
    public BackgroundLoader(SeatingPlanListDialog target) {
        super((byte) 0);
        this.kind = 20;
        this.target = target;
        this.state = Boolean.TRUE;
    }

    /**
     * As with kind 20, the list that start appends file items to is made in onPrepareTask. Without
     * it, loadFileRelations would fail and set state to FALSE.
     */
    public BackgroundLoader(StudentFilesFragment target) {
        super((byte) 0);
        this.kind = 24;
        this.target = target;
        this.state = Boolean.TRUE;
    }

    /**
     * result is the list that loadHolidays fills with built holiday items. onStart copies them
     * into the fragment's displayed list.
     */
    public BackgroundLoader(HolidaysFragment target) {
        super((byte) 0);
        this.kind = 14;
        this.target = target;
        this.result = new ArrayList<>();
        this.state = Boolean.TRUE;
    }

    /**
     * Both slots start null because onStart treats any non-null value as an error. A RetrofitError
     * goes into state and any other exception into result, so neither is a Boolean flag for this
     * kind.
     */
    public BackgroundLoader(TabPresenter target) {
        super((byte) 0);
        this.kind = 0;
        this.target = target;
        this.result = null;
        this.state = null;
    }

    /**
     * state holds the text that start passes to ShareStructureHelper.importRubrics. No success
     * flag is kept, so onStart reloads the rubric list without checking any outcome.
     */
    public BackgroundLoader(RubricsListFragment target, String data) {
        super((byte) 0);
        this.kind = 19;
        this.target = target;
        this.state = data;
        this.result = new ProgressDialog(target.getActivity(), R.style.ProgressDialog);
    }

    /**
     * state starts TRUE, but updateColumnValues overwrites it with its own outcome after the
     * transaction ends. Unlike most kinds, it is written on success as well as on failure.
     */
    public BackgroundLoader(AssociatedColumnsDialog target) {
        super((byte) 0);
        this.kind = 22;
        this.target = target;
        this.result = new ProgressDialog(target.getActivity(), R.style.ProgressDialog);
        this.state = Boolean.TRUE;
    }

    /**
     * Serves kinds 26 and 27. Kind 27 imports the selected students behind a progress dialog, so
     * it gets one here. Any other value, as used for kind 26, which appends one empty
     * StudentSelection row, gets only the success flag.
     */
    public BackgroundLoader(StudentImportDialogFragment target, byte kind) {
        super((byte) 0);
        this.kind = kind;
        switch (kind) {
            case 27:
                this.target = target;
                this.result = new ProgressDialog(target.getActivity(), R.style.ProgressDialog);
                this.state = Boolean.TRUE;
                return;
            default:
                this.target = target;
                this.state = Boolean.TRUE;
                return;
        }
    }

    /**
     * Kind 15 rebuilds the rubric grid. The progress dialog is created now, and onPrepareTask
     * shows it only while the fragment is added and not being removed.
     */
    public BackgroundLoader(MagicBoxFragment target) {
        super((byte) 0);
        this.kind = 15;
        this.target = target;
        this.result = new ProgressDialog(target.getActivity(), R.style.ProgressDialog);
        this.state = Boolean.TRUE;
    }

    /**
     * Both slots are set to FALSE, and kind 16 never reads either. start reports through the two
     * SyncListener callbacks, and onStart has nothing to do for this kind.
     */
    public BackgroundLoader(ButtonScrollTask target) {
        super((byte) 0);
        this.kind = 16;
        this.target = target;
        this.state = this.result = Boolean.FALSE;
    }

    /**
     * Kind 29 saves the group and the enabled standards and skills tabs, then recalculates them.
     * It reaches the default branch of each switch.
     */
    public BackgroundLoader(TabStandardSkillFragment target) {
        super((byte) 0);
        this.kind = 29;
        this.target = target;
        this.result = new ProgressDialog(target.getActivity(), R.style.ProgressDialog);
        this.state = Boolean.TRUE;
    }

    /**
     * The progress dialog is built from the fragment's context field, not from getActivity().
     */
    public BackgroundLoader(GroupListFragment2 target) {
        super((byte) 0);
        this.kind = 13;
        this.target = target;
        this.result = new ProgressDialog(target.context, R.style.ProgressDialog);
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 18 deletes the fragment's rubric in a transaction. onStart posts RequestKeyRubric only
     * when state is still TRUE.
     */
    public BackgroundLoader(RubricDialogFragment target) {
        super((byte) 0);
        this.kind = 18;
        this.target = target;
        this.result = new ProgressDialog(target.getActivity(), R.style.ProgressDialog);
        this.state = Boolean.TRUE;
    }

    /**
     * The list made here is discarded when start replaces result with the item group's own list.
     * It is only a placeholder for the short time before start runs.
     */
    public BackgroundLoader(AiSelectItemsFragment target) {
        super((byte) 0);
        this.kind = 1;
        this.target = target;
        this.result = new ArrayList<>();
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 9 loads the group's files. onStart groups them into folder nodes and loose files inside
     * a fresh tree adapter.
     */
    public BackgroundLoader(GroupDetailsFragment target) {
        super((byte) 0);
        this.kind = 9;
        this.target = target;
        this.result = new ProgressDialog(target.getActivity(), R.style.ProgressDialog);
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 2 loads loose notes and type-6 folders. onPrepareTask shows this dialog without
     * checking the fragment's state.
     */
    public BackgroundLoader(FoldersFragment target) {
        super((byte) 0);
        this.kind = 2;
        this.target = target;
        this.result = new ProgressDialog(target.context, R.style.ProgressDialog);
        this.state = Boolean.TRUE;
    }

    /**
     * No dialog is created here. onPrepareTask builds one only while the activity exists and is
     * not finishing.
     */
    public BackgroundLoader(NoteFilesFragment target) {
        super((byte) 0);
        this.kind = 3;
        this.target = target;
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 12 has no success flag. onPrepareTask puts an EdvoiceNotificationSender in state, start sends the pending notifications, and
     * onStart shows its message if one was set.
     */
    public BackgroundLoader(FragmentActivity target) {
        // The same FragmentActivity is the dialog's context here, the sender's context in
        // onPrepareTask, and the context of the error alert in onStart.
        super((byte) 0);
        this.kind = 12;
        this.target = target;
        this.result = new ProgressDialog(target, R.style.ProgressDialog);
    }

    /**
     * result collects one StudentSelection per student of the fragment's group. onStart copies
     * them into the fragment's student list.
     */
    public BackgroundLoader(ImportStudentsFragment target) {
        super((byte) 0);
        this.kind = 25;
        this.target = target;
        this.result = new ArrayList<>();
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 4 loads the groups shown for annotations. The dialog appears only while the fragment
     * has no groups listed yet.
     */
    public BackgroundLoader(AnnotationGroupFragment target) {
        super((byte) 0);
        this.kind = 4;
        this.target = target;
        this.result = new ProgressDialog(target.context, R.style.ProgressDialog);
        this.state = Boolean.TRUE;
    }

    /**
     * result stays null unless start finds the student's StudentGroup in the fragment's group.
     * onStart treats null as "no annotations" and shows the empty view.
     */
    public BackgroundLoader(AnnotationsFragment target) {
        super((byte) 0);
        this.kind = 23;
        this.target = target;
        this.state = Boolean.TRUE;
    }

    /**
     * result stays null unless onPrepareTask finds a live activity to host the dialog. onStart
     * hands whichever value is there to dismissDialogSafely.
     */
    public BackgroundLoader(ColumnConfigDialog target) {
        super((byte) 0);
        this.kind = 6;
        this.target = target;
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 10 deletes the group, and optionally its device calendar events, behind a
     * non-cancelable dialog.
     */
    public BackgroundLoader(GroupEditDialogFragment target) {
        super((byte) 0);
        this.kind = 10;
        this.target = target;
        this.result = new ProgressDialog(target.getActivity(), R.style.ProgressDialog);
        this.state = Boolean.TRUE;
    }

    /**
     * Here the roles of the two slots swap. result is the success flag that start clears on
     * failure, and state is the optional Runnable that onStart runs instead of posting the default
     * group result.
     */
    public BackgroundLoader(GroupEditDialogFragment target, Runnable runnable) {
        super((byte) 0);
        this.kind = 11;
        this.target = target;
        this.state = runnable;
        this.result = Boolean.TRUE;
    }

    /**
     * Kind 8 loads folders of the fragment's type for a folder picker that marks the current
     * folder.
     */
    public BackgroundLoader(FolderSelectorFragment target) {
        super((byte) 0);
        this.kind = 8;
        this.target = target;
        this.result = new ProgressDialog(target.context, R.style.ProgressDialog);
        this.state = Boolean.TRUE;
    }

    /**
     * result collects TabItems for the group's ordinary tabs. onStart appends them to the
     * fragment's colorItems list.
     */
    public BackgroundLoader(GroupTabsFragment target) {
        super((byte) 0);
        this.kind = 21;
        this.target = target;
        this.result = new ArrayList<>();
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 24's start step. It loads the files linked to the student-group's guid into
     * fragment.files, then appends their display items to result. If building the items fails,
     * fragment.files has already been replaced, result is unchanged and state becomes FALSE.
     */
    private final void loadFileRelations() {
        StudentFilesFragment fragment = (StudentFilesFragment) this.target;
        try {
            fragment.files = FileRelation.loadFiles(FileRelation.queryByOwner(fragment.context, fragment.studentGroup.getGuid()));
            ((ArrayList) this.result).addAll(new ArrayList(FileItem.buildItems(fragment.files, fragment.groupTypeIsThree, null, fragment.context)));
        } catch (Exception e) {
            try {
                this.state = Boolean.FALSE;
            } catch (Exception e1) {
                this.state = Boolean.FALSE;
            }
        }
    }

    /**
     * Kind 25 wraps the group's students as StudentSelection rows appended to result. Any failure,
     * such as a null group, sets state to FALSE, and onStart then leaves the list empty.
     */
    private final void loadStudentsFromGroup() {
        try {
            ((ArrayList) this.result).addAll(StudentSelection.fromStudents(((ImportStudentsFragment) this.target).group.getStudents()));
            return;
        } catch (Exception e) {
            this.state = Boolean.FALSE;
            return;
        }
    }

    /**
     * Kind 26 replaces result with one empty StudentSelection, which addStudentRow appends as a
     * new row. The try guards only that constructor.
     */
    private final void createStudentList() {
        try {
            this.result = new StudentSelection();
            return;
        } catch (Exception e) {
            this.state = Boolean.FALSE;
            return;
        }
    }

    /**
     * Kind 27 creates one Student per selected row and links it to the fragment's group with the
     * next free position. Everything happens inside one database transaction on the session's
     * student and student-group DAOs.
     */
    private final void importStudents() {
        StudentImportDialogFragment fragment = (StudentImportDialogFragment) this.target;
        DaoSession session = ((AppCommons) fragment.context).getDaoSession();
        SQLiteDatabase database = session.getDatabase();
        AdditioBaseDao studentDao = session.getStudentDao();
        AdditioBaseDao studentGroupDao = session.getStudentGroupDao();
        // All inserts share one transaction. The finally block's endTransaction commits only when
        // setTransactionSuccessful was reached, so a failure on any student rolls back every
        // student and link made before it.
        database.beginTransaction();
        try {
            // New links continue numbering after the group's existing ones. With 12 linked
            // students and 3 selected, the new StudentGroup positions are 12, 13 and 14.
            int position = fragment.group.getStudentGroups().size();
            ArrayList selections = fragment.selectedStudents;
            int count = selections.size();
            int index = 0;
            while (index < count) {
                Object item = selections.get(index);
                index++;
                StudentSelection selection = (StudentSelection) item;
                Student student = new Student();
                student.setName(selection.firstName);
                student.setSurname(selection.lastName);
                studentDao.insert(student);
                // A link is made only when the new student is not already in the group. position
                // advances only for links actually inserted, so the numbering has no gaps.
                if (student.findStudentGroup(fragment.group) == null) {
                    StudentGroup studentGroup = new StudentGroup();
                    studentGroup.setGroup(fragment.group);
                    studentGroup.setStudent(student);
                    studentGroup.setPosition(position);
                    studentGroup.setHidden(Boolean.FALSE);
                    studentGroupDao.insert(studentGroup);
                    studentGroup.updateGuidsFromIds(session);
                    position++;
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // The flag and the crash report are set before finally ends the transaction without
            // the success mark, so the database is left as it was before the import.
            this.state = Boolean.FALSE;
            int environment = AppConstants.ENVIRONMENT;
            FirebaseCrashlytics.getInstance().recordException(e);
            return;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Kind 28 refills the fragment's tab list in place from the group, so the list object the
     * fragment holds stays the same. A failure is reported to Crashlytics, and state then makes
     * onStart skip building items.
     */
    private final void reloadTabs() {
        TabPickerDialogFragment fragment = (TabPickerDialogFragment) this.target;
        try {
            fragment.tabs.clear();
            fragment.tabs.addAll(fragment.group.getTabs());
            return;
        } catch (Exception e) {
            int environment = AppConstants.ENVIRONMENT;
            Boolean failed = Boolean.FALSE;
            FirebaseCrashlytics.getInstance().recordException(e);
            this.state = failed;
            return;
        }
    }

    private final void doNothing() {
    }

    /**
     * Kind 23's onStart step. It fills the annotations list, cleared in onPrepareTask, with the
     * StudentGroup's notes and updates the empty view and adapter.
     */
    private final void refreshStudentGroups() {
        AnnotationsFragment fragment = (AnnotationsFragment) this.target;
        // On failure the adapter is only notified. The list is already empty from onPrepareTask,
        // and the empty view keeps whatever visibility it had.
        if (!(Boolean) this.state) {
            BaseAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        StudentGroup studentGroup = (StudentGroup) this.result;
        if (studentGroup != null) {
            // resetNotes is called before getNotes, so the note list is read again rather than
            // taken from an earlier read.
            studentGroup.resetNotes();
            fragment.annotations.addAll(((StudentGroup) this.result).getNotes());
            if (fragment.isAdded() && fragment.getView() != null) {
                // The UiTask is posted to the list view only while the fragment is added and has a
                // view, so it runs on a later turn of the UI queue.
                fragment.getListView().post(new UiTask(this, (byte) 5));
            }
        }
        // The empty view shows only when no annotation was
        // added.
        fragment.binding.emptyView.setVisibility(!fragment.annotations.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Kind 24's onStart step. On success it replaces the visible items with the loaded ones and
     * keeps a full copy. On failure it only redraws the list.
     */
    private final void refreshStudentList() {
        boolean succeeded = (Boolean) this.state;
        StudentFilesFragment fragment = (StudentFilesFragment) this.target;
        if (!succeeded) {
            BaseAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return;
            }
        } else {
            fragment.items.clear();
            fragment.items.addAll((ArrayList) this.result);
            // allItems gets its own copy of the loaded items, so later changes to items do not
            // alter the full set.
            fragment.allItems = new ArrayList<>((ArrayList) this.result);
            BaseAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (fragment.isAdded() && fragment.getView() != null) {
                ((TypefaceTextView) fragment.binding.itemView).setVisibility(!fragment.items.isEmpty() ? 8 : 0);
            }
        }
    }

    /**
     * Kind 25's onStart step. The student list is cleared first on both outcomes and refilled only
     * on success.
     */
    private final void updateColumnAdapters() {
        ImportStudentsFragment fragment = (ImportStudentsFragment) this.target;
        fragment.students.clear();
        if ((Boolean) this.state) {
            fragment.students.addAll((ArrayList) this.result);
        }
        // On success, a non-empty list hides the no-students text and attaches the item click
        // listener. An empty list shows the text and attaches no listener.
        if ((Boolean) this.state) {
            boolean empty = fragment.students.isEmpty();
            FormulaFxBinding binding = fragment.viewBindings;
            if (!empty) {
                ((TypefaceTextView) binding.noStudentsText).setVisibility(View.GONE);
                BaseAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ((ListView) fragment.viewBindings.studentList).setOnItemClickListener(fragment.itemClickListener);
                return;
            }
            ((TypefaceTextView) binding.noStudentsText).setVisibility(View.VISIBLE);
            BaseAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return;
            }
        } else {
            BaseAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Kind 26's onStart step. It appends the empty row made in start and numbers it after the
     * existing rows.
     */
    private final void addStudentRow() {
        StudentImportDialogFragment fragment = (StudentImportDialogFragment) this.target;
        if ((Boolean) this.state) {
            ((StudentSelection) this.result).position = fragment.students.size() + 1L;
            fragment.students.add((StudentSelection) this.result);
        }
        BaseAdapter adapter = fragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // UiTask 9 is posted after notifyDataSetChanged, so the list view already holds the new
        // row when it runs. It is posted only on success with a non-empty list.
        if ((Boolean) this.state && !fragment.students.isEmpty()) {
            ((ListView) fragment.binding.studentList).post(new UiTask(this, (byte) 9));
        }
    }

    /**
     * Kind 27's onStart step. On success it posts the import result and closes the dialog; on
     * failure it shows the unknown-error alert. The progress dialog is dismissed on both paths.
     */
    private final void finishStudentImport() {
        StudentImportDialogFragment fragment = (StudentImportDialogFragment) this.target;
        StudentImportDialogFragment host = fragment;
        if ((Boolean) this.state) {
            Bundle bundle = new Bundle();
            ArrayList imported = fragment.selectedStudents;
            // refreshStudents is true only when at least one student was selected. An empty import
            // therefore reports that nothing needs reloading.
            bundle.putBoolean("refreshStudents", imported != null && !imported.isEmpty());
            bundle.putInt("ResultCode", Activity.RESULT_OK);
            (host.isAdded() ? host.getParentFragmentManager() : fragment.requireActivity().getSupportFragmentManager())
                    .setFragmentResult("RequestKeyStudentImportQuick", bundle);
            NetworkUtils.hideKeyboard(fragment.context, host.rootView);
            fragment.dismiss();
        } else {
            new AlertDialogBuilder(host, null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.unknown_error));
        }
        // The dismissal comes after the alert on the failure path, so both dialogs are briefly
        // present together.
        DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
    }

    /**
     * Kind 28's onStart step. It turns each reloaded tab into a CheckableItem and makes the built
     * list both result and the selection. It does nothing when reloadTabs failed.
     */
    private final void buildTabItems() {
        TabPickerDialogFragment fragment = (TabPickerDialogFragment) this.target;
        if ((Boolean) this.state) {
            ArrayList tabs = fragment.tabs;
            ArrayList items = new ArrayList<>();
            int count = tabs.size();
            int index = 0;
            while (index < count) {
                Object item = tabs.get(index);
                index++;
                Tab tab = (Tab) item;
                CheckableItem checkable = new CheckableItem();
                // Every item takes the group's colour, not a colour of its own tab.
                checkable.color = fragment.group.getColor();
                checkable.id = tab.getId();
                checkable.title = tab.getTitle();
                items.add(checkable);
            }
            this.result = items;
            fragment.selectedTabs.clear();
            if (!((ArrayList) this.result).isEmpty()) {
                // Every built item starts selected. selectedTabs is cleared and then filled with
                // the whole list. With no tabs it simply stays empty.
                fragment.selectedTabs.addAll((ArrayList) this.result);
            }

            fragment.adapter.notifyDataSetChanged();
        }
    }

    private final void doNothingM() {
    }

    private final void doNothingN() {
    }

    /**
     * Kind 14 picks either all holidays or only those passing Holiday.holidaysNotPassedFilter,
     * depending on showPastHolidays, and appends their list items to result. Guava's
     * Collections2.filter returns a live filtered view, and the ArrayList copy fixes the selection
     * at this moment.
     */
    private final void loadHolidays() {
        HolidaysFragment fragment = (HolidaysFragment) this.target;
        try {
            ArrayList holidays = fragment.showPastHolidays ? fragment.allHolidays
                    : new ArrayList<>(com.google.common.collect.Collections2.filter(fragment.allHolidays, Holiday.holidaysNotPassedFilter));
            ((ArrayList) this.result).addAll(HolidayListItems.build(fragment.context, holidays));
            return;
        } catch (Exception e) {
            this.state = Boolean.FALSE;
            return;
        }
    }

    /**
     * Kind 15's start step. It builds a cell matrix addressed by column and row index that holds
     * one prepared GridRubricValueView per matched RubricValue. onStart places those views into
     * the grids.
     */
    private final void buildRubricGrid() {
        MagicBoxFragment fragment = (MagicBoxFragment) this.target;
        // A new matrix is made on each run, so cells from an earlier build are not reused.
        fragment.cells = new CellMatrix();
        fragment.rubric.resetRubricColumnList();
        fragment.rubric.resetRubricRowList();
        ((AppCommons) fragment.context.getApplicationContext()).getDaoSession().clear();
        List values = fragment.rubric.getValues();
        int columnIndex = 0;
        for (RubricColumn column : (List<RubricColumn>) fragment.rubric.getColumns()) {
            int rowIndex = 0;
            for (RubricRow row : (List<RubricRow>) fragment.rubric.getRows()) {
                // For each column and row pair, the values are scanned for the first one whose
                // column id and row id both match. Objects.equals keeps a null id from throwing.
                Iterator iterator = values.iterator();
                while (iterator.hasNext()) {
                    RubricValue value = (RubricValue) iterator.next();
                    if (!Objects.equals(value.getRubricColumnId(), column.getId()) || !Objects.equals(value.getRubricRowId(), row.getId())) {
                        continue;
                    }
                    GridRubricValueView cell = new GridRubricValueView(fragment.context);
                    cell.setWidth(fragment.cellWidth);
                    cell.setHeight(fragment.cellHeight);
                    cell.setBorderRight(fragment.borderRightWidth);
                    cell.setBorderRightColor(fragment.borderColor);
                    cell.setBorderTop(fragment.borderTopWidth);
                    cell.setBorderTopColor(fragment.borderColor);
                    cell.setRealBackgroundColor(-1);
                    cell.setBackgroundColor(-7829368);
                    cell.setTextSize((int) DimensionUtils.getDimension(fragment.resourceContext, R.dimen.grid_rubric_text_size_item));
                    cell.setTextTypeface(MagicBoxFragment.VALUE_TYPEFACE);
                    value.setView(cell);
                    fragment.cells.put(columnIndex, rowIndex, value);
                    // The matched value is removed and the scan stops, so each value is placed at
                    // most once and later scans are shorter. With 3 columns and 4 rows the loops
                    // visit 12 slots, and a slot with no matching value gets no cell.
                    iterator.remove();
                    break;
                }
                // Both indexes advance for every row and column, matched or not, so cell
                // coordinates follow the rubric's own order.
                rowIndex++;
            }
            columnIndex++;
        }
    }

    /**
     * Kind 16 runs a sync for the MainActivity owned by the ButtonScrollTask target. Outcomes go
     * to the two SyncListener callbacks, not to state.
     */
    private final void connectSynchronizer() {
        MainActivity activity = (MainActivity) ((ButtonScrollTask) this.target).owner;
        // The sync work yields to the UI.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        SyncListener successListener = new SyncListener(this, (byte) 0);
        SyncListener errorListener = new SyncListener(this, (byte) 1);
        try {
            // When already connected, one synchronize call reports through successListener and
            // errorListener. Otherwise only connect is called, and no synchronization starts from
            // this step.
            if (activity.syncManager.isConnected()) {
                activity.syncManager.synchronize(successListener, errorListener, null);
                return;
            }
            activity.syncManager.connect();
            return;
        } catch (Exception e) {
            // Failures are only printed. For kind 16 the flags are not touched, and onStart
            // ignores them anyway.
            e.printStackTrace();
            return;
        }
    }

    /**
     * Kind 17 builds a JSON log entry from fixed fields, the target map and the activity's device
     * info, then sends it through the connector stored in state.
     */
    private final void sendLoginErrorLog() {
        HashMap info = (HashMap) this.target;
        try {
            JsonObject object = new JsonObject();
            // Fixed fields are added first, then keys from the map, then keys from the device
            // info. JsonObject.addProperty replaces an existing key, so on a clash the later
            // source wins.
            object.addProperty("code", "LOGIN_GOOGLE_ERROR");
            object.addProperty("product", "GRADEBOOK");
            object.addProperty("platform", "ANDROID");
            for (String key : (Set<String>) info.keySet()) {
                // Each map value is cast to String. A value of another type throws, and the catch
                // then drops the whole log entry.
                object.addProperty(key, (String) info.get(key));
            }
            HashMap deviceInfo = DialogUtils.collectDeviceInfo((BaseActivity) this.result);
            for (String key : (Set<String>) deviceInfo.keySet()) {
                object.addProperty(key, (String) deviceInfo.get(key));
            }
            ((UserConnector) this.state).notifyLogSpecialInfo(object);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Kind 18 deletes the fragment's rubric in one transaction, first detaching it from its column
     * config when it has one. Any failure rolls both steps back and sets state to FALSE.
     */
    private final void deleteColumnConfigs() {
        RubricDialogFragment fragment = (RubricDialogFragment) this.target;
        SQLiteDatabase database = ((AppCommons) fragment.context.getApplicationContext()).getDaoSession().getDatabase();
        database.beginTransaction();
        try {
            if (fragment.rubric.getColumnConfig() != null) {
                fragment.rubric.getColumnConfig().detachRubric();
            }
            fragment.rubric.delete();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            this.state = Boolean.FALSE;
            int environment = AppConstants.ENVIRONMENT;
            FirebaseCrashlytics.getInstance().recordException(e);
            return;
        } finally {
            database.endTransaction();
        }
    }

    private final void buildSeatingPlanList() {
        SeatingPlanListDialog dialog = (SeatingPlanListDialog) this.target;
        try {
            ArrayList plans = dialog.group.getSeatingPlans();
            // The fragment keeps the plan entities, while result gets holders in the same order
            // for the adapter.
            dialog.seatingPlans = plans;
            int count = plans.size();
            boolean selectedFound = false;
            int index = 0;
            while (index < count) {
                Object item = plans.get(index);
                index++;
                SeatingPlan plan = (SeatingPlan) item;
                // Each plan becomes a TriValueHolder of id, name and selected flag.
                TriValueHolder holder = new TriValueHolder();
                holder.longValue = plan.getId();
                holder.stringValue = plan.getName();
                // only the first selected plan stays selected
                if (!selectedFound && plan.getIsSelected() != null && plan.getIsSelected()) {
                    holder.booleanValue = Boolean.TRUE;
                    selectedFound = true;
                } else {
                    holder.booleanValue = Boolean.FALSE;
                }
                ((ArrayList) this.result).add(holder);
                // The stored flag is written back through seatingPlanDao when it differs from the
                // normalised one. Example: plans A (selected), B (selected) and C (null) give
                // TRUE, FALSE and FALSE, and B and C are updated.
                if (holder.booleanValue != plan.getIsSelected()) {
                    plan.setIsSelected(holder.booleanValue);
                    dialog.seatingPlanDao.update(plan);
                }
            }
            return;
        } catch (Exception e) {
            this.state = Boolean.FALSE;
            return;
        }
    }

    /**
     * Kind 21 turns the group's tabs, as returned by getTabs(true), into TabItems.
     */
    private final void loadTabs() {
        try {
            for (Tab tab : (List<Tab>) ((GroupTabsFragment) this.target).group.getTabs(true)) {

                // Hidden, standards, skills, specific-skills and summary tabs are skipped. A null
                // hidden flag counts as visible.
                if (tab.getHidden() != null && tab.getHidden() || tab.isStandards() || tab.isSkills()
                        || tab.isSpecificSkills() || tab.isSummaryTab()) {
                    continue;
                }
                ((ArrayList) this.result).add(TabItem.of(tab));
            }
            return;
        } catch (Exception e) {
            this.state = Boolean.FALSE;
            return;
        }
    }

    /**
     * Kind 22 applies the dialog's edits to the standards or skills column links. It then marks
     * every column value of the affected config as modified with a new sync counter. All of this
     * runs in one transaction.
     */
    private final void updateColumnValues() {
        AssociatedColumnsDialog fragment = (AssociatedColumnsDialog) this.target;
        DaoSession daoSession = ((AppCommons) fragment.requireContext().getApplicationContext()).getDaoSession();
        SQLiteDatabase database = daoSession.getDatabase();
        database.beginTransaction();
        boolean succeeded = false;
        try {
            // A fragment.type of 1 works on standards columns, and any other value on skills
            // columns. Both branches run the same steps against their own DAO and group object.
            int associationType = fragment.type;
            ArrayList items = fragment.items;
            if (associationType == 1) {
                int count = items.size();
                int index = 0;
                while (index < count) {
                    Object item = items.get(index);
                    index++;
                    AssociatedColumnItem column = (AssociatedColumnItem) item;
                    // Unchanged items are skipped. A changed item is deleted when inactive; when
                    // active its weight is set from description and it is saved. Each change is
                    // followed by a recalculation of the group's column config.
                    if (!column.unchanged) {
                        if (!column.active) {
                            daoSession.getColumnConfigStandardDao().delete(column.standardColumn);
                        } else {
                            column.standardColumn.setWeight(column.description);
                            column.standardColumn.save();
                        }
                        fragment.groupStandard.getColumnConfig().recalculate();
                    }
                }
                // After the edits, every value of the column config is marked modified, given a
                // counter from the sync sequence and saved, whether or not its link changed. With
                // 30 values, nextValue is called 30 times.
                ArrayList values = fragment.groupStandard.getColumnConfig().getColumnValues();
                int valueCount = values.size();
                int valueIndex = 0;
                while (valueIndex < valueCount) {
                    Object item = values.get(valueIndex);
                    valueIndex++;
                    ColumnValue value = (ColumnValue) item;
                    DaoSession session = daoSession;
                    // getClass() dereferences the value, so a null entry throws here, inside the
                    // try, and the transaction is not committed.
                    value.getClass();
                    Integer counter = session.getSyncSequence().nextValue();
                    value.setModified(Boolean.TRUE);
                    value.setSyncCounter(counter);
                    value.save();
                }
            } else {
                int count = items.size();
                int index = 0;
                while (index < count) {
                    Object item = items.get(index);
                    index++;
                    AssociatedColumnItem column = (AssociatedColumnItem) item;
                    if (!column.unchanged) {
                        if (!column.active) {
                            daoSession.getColumnConfigSkillDao().delete(column.skillColumn);
                        } else {
                            column.skillColumn.setWeight(column.description);
                            column.skillColumn.save();
                        }
                        fragment.groupSkill.getColumnConfig().recalculate();
                    }
                }
                ArrayList values = fragment.groupSkill.getColumnConfig().getColumnValues();
                int valueCount = values.size();
                int valueIndex = 0;
                while (valueIndex < valueCount) {
                    Object item = values.get(valueIndex);
                    valueIndex++;
                    ColumnValue value = (ColumnValue) item;
                    DaoSession session = daoSession;
                    value.getClass();
                    Integer counter = session.getSyncSequence().nextValue();
                    value.setModified(Boolean.TRUE);
                    value.setSyncCounter(counter);
                    value.save();
                }
            }
            database.setTransactionSuccessful();
            succeeded = true;
        } catch (Exception e) {
            int environment = AppConstants.ENVIRONMENT;
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // endTransaction runs after the catch and commits only if setTransactionSuccessful was
        // reached. state is then set from succeeded, so for kind 22 it is written on success too.
        database.endTransaction();
        this.state = succeeded;
    }

    /**
     * Kind 23 looks up the student's StudentGroup only when both the student and the group have
     * ids. Otherwise result stays null and onStart shows the empty view.
     */
    private final void loadGroupAssignment() {
        AnnotationsFragment fragment = (AnnotationsFragment) this.target;
        try {
            Student student = fragment.student;
            if (student != null && student.getId() != null) {
                Group group = fragment.group;
                if (group != null && group.getId() != null) {
                    this.result = fragment.student.getStudentGroup(fragment.group);
                }
            }
            return;
        } catch (Exception e) {
            this.state = Boolean.FALSE;
            return;
        }
    }

    /**
     * Work step for every kind. Kinds 14 to 28 delegate to the private helpers above; the others,
     * including kind 29 in the default branch, are inline. Most cases catch their exceptions and
     * record failure in state, or in result for kinds 0 and 11. Kinds 12, 15 and 19 have no catch,
     * and kind 16 only prints.
     */
    @Override
    public final void start() {
        byte kind = this.kind;
        // Only kind 6 uses this. It starts at 1 and drops to 0 when the column config has no
        // dependent configs and no formula configs and is not used in a formula.
        int hasDependencies = 1;
        Object owner = this.target;
        switch (kind) {
            case 0:
                {
                    TabPresenter presenter = (TabPresenter) owner;
                    try {
                        // The guidance request is a blocking call with the student's guid. The
                        // response body is read line by line and joined with newlines before Gson
                        // parses it into a map using BooleanMapTypeToken.
                        Response response = presenter.userConnector.getStudentHasGuidance(presenter.student.getGuid());
                        String body = new BufferedReader(new InputStreamReader(response.getBody().in())).lines()
                                .collect(Collectors.joining("\n"));
                        Type type = new BooleanMapTypeToken().getType();
                        presenter.guidanceMap = (Map) new Gson().fromJson(body, type);
                    } catch (RetrofitError e) {
                        this.state = e;
                    } catch (Exception e) {
                        this.result = e;
                    }
                    return;
                }
            case 1:
                try {
                    // result becomes the item group's own list. onStart appends its contents to
                    // the fragment's items.
                    this.result = ((AiSelectItemsFragment) owner).itemGroup.items;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.state = Boolean.FALSE;
                }
                return;
            case 2:
                {
                    FoldersFragment fragment = (FoldersFragment) owner;
                    try {
                        DaoSession session = fragment.session;
                        int defaultType = Note.NOTE_DEFAULT_TYPE;
                        // Keeps only notes whose IS_TEMPLATE is null or 0 and that have no
                        // GROUP_ID and no FOLDER_ID. Folders of type 6 are loaded alongside, and
                        // onStart lists the notes under them.
                        fragment.notes = new ArrayList(session.getNoteDao().queryRaw(
                                " WHERE (T.'IS_TEMPLATE' IS NULL OR T.'IS_TEMPLATE' = 0) AND T.'GROUP_ID' IS NULL AND T.'FOLDER_ID' IS NULL"));
                        fragment.folders = Folder.getFoldersOfType(fragment.session, 6);


                    } catch (Exception e) {
                        e.printStackTrace();
                        this.state = Boolean.FALSE;
                    }
                    return;
                }
            case 3:
                {
                    NoteFilesFragment fragment = (NoteFilesFragment) owner;
                    try {
                        // Loads the files linked to the parent's guid into the fragment. onStart
                        // groups them by folder.
                        fragment.files = FileRelation.loadFiles(FileRelation.queryByOwner(fragment.context, fragment.parent.getGuid()));
                    } catch (Exception e) {
                        this.state = Boolean.FALSE;
                    }
                    return;
                }
            case 4:
                try {
                    AnnotationGroupFragment fragment = (AnnotationGroupFragment) owner;
                    DaoSession session = fragment.daoSession;
                    Boolean no = Boolean.FALSE;
                    // The groups go into loadedGroups. onStart converts them to summaries only
                    // when at least one was found.
                    fragment.loadedGroups = Group.queryGroups(session, null, null, no, no);
                } catch (Exception e) {
                    this.state = Boolean.FALSE;
                }
                return;
            case 5:
                {
                    CalendarPlannerViewController controller = (CalendarPlannerViewController) owner;
                    int dayCount;
                    Calendar instance;
                    Date start;
                    Date end;
                    int day;
                    Throwable error;
                    try {
                        // Five days when forceMondayStart is set, seven otherwise. This is the
                        // number of passes the loop below makes.
                        dayCount = controller.forceMondayStart ? 5 : 7;
                        instance = Calendar.getInstance();
                        instance.setTime(controller.currentDate.getTime());
                        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and
                        // MILLISECOND, so start is midnight at the beginning of currentDate's day.
                        // Example: a currentDate of Wednesday 14:30 gives Wednesday 00:00.
                        instance.set(11, 0);
                        instance.clear(12);
                        instance.clear(13);
                        instance.clear(14);
                        start = instance.getTime();
                        // Adding 1 to DAY_OF_WEEK moves forward one day, so end becomes the next
                        // midnight (Thursday 00:00).
                        instance.add(Calendar.DAY_OF_WEEK, 1);
                        end = instance.getTime();
                        day = 0;
                    } catch (Exception e) {
                        error = e;
                        error.printStackTrace();
                        this.state = Boolean.FALSE;
                        return;
                    }
                    // One pass per day. It loads that day's events, keeps the visible ones,
                    // optionally adds device events, then slides both bounds forward one day. If
                    // any step throws, the loop breaks, and the days finished so far stay in
                    // dayEvents.
                    while (true) {
                        ArrayList events;
                        boolean showAll;
                        try {
                            if (day >= dayCount) {
                                return;
                            }
                            events = new ArrayList<>();
                            showAll = controller.showAllEvents;
                        } catch (Exception e) {
                            error = e;
                            break;
                        }
                        DaoSession session = controller.daoSession;
                        try {
                            // When showAllEvents is set, Event.getAllBetween is used; otherwise
                            // the list comes from the queryBetween builder.
                            if (showAll) {
                                events.addAll(Event.getAllBetween(session, start, end));
                            } else {
                                events.addAll(Event.queryBetween(session, start, end).build().list());
                            }
                            ArrayList visibleEvents = new ArrayList<>();
                            int count = events.size();
                            int index = 0;
                            while (index < count) {
                                Object item = events.get(index);
                                index++;
                                Event event = (Event) item;
                                // Events of a hidden group are dropped, and events without a group
                                // are kept.
                                if (event.getGroup() != null) {
                                    if (!event.getGroup().isHidden()) {
                                        visibleEvents.add(event);
                                    }
                                    continue;
                                }
                                visibleEvents.add(event);
                            }
                            ArrayList dayEvents = new ArrayList<>(visibleEvents);
                            int dayEventCount = dayEvents.size();
                            int dayEventIndex = 0;
                            while (dayEventIndex < dayEventCount) {
                                Object item = dayEvents.get(dayEventIndex);
                                dayEventIndex++;
                                Event event = (Event) item;
                                // Each kept event has its relations reset and is refreshed from
                                // eventDao before the day's list is stored.
                                event.resetRelations();
                                controller.eventDao.refresh(event);
                            }
                            // dayEvents gets one list per completed day, empty days included, so
                            // its index is the day offset from the first start.
                            controller.dayEvents.add(dayEvents);
                            if (controller.showDeviceEvents) {
                                Context context = controller.context;
                                if (controller.activity == null) {
                                    Activity activity = (Activity) context;
                                }
                                // Device calendar entries in the range become plain Event objects
                                // with a title, with the calendar event's created and modified
                                // dates stored as start and end. dayDeviceEvents gets a list per
                                // day only while showDeviceEvents is set.
                                HashMap calendars = Checks.getEventsBetween(context, start, end);
                                ArrayList deviceEvents = new ArrayList<>();
                                Iterator iterator = calendars.keySet().iterator();
                                while (iterator.hasNext()) {
                                    for (CalendarEvent calendarEvent : (List<CalendarEvent>) calendars.get((String) iterator.next())) {
                                        Event event = new Event();
                                        event.setTitle(calendarEvent.title);
                                        event.setStartDate(calendarEvent.createdDate);
                                        event.setEndDate(calendarEvent.modifiedDate);
                                        deviceEvents.add(event);
                                    }
                                }
                                controller.dayDeviceEvents.add(deviceEvents);
                            }
                            // instance is already one day past start, so the old end becomes the
                            // new start and end moves one day further. 7 is Calendar.DAY_OF_WEEK,
                            // the same field added above.
                            start = instance.getTime();
                            instance.add(7, 1);
                            end = instance.getTime();
                            day++;
                        } catch (Exception e) {
                            error = e;
                            break;
                        }
                    }
                    // Reached only through a break after an exception; a completed loop returns
                    // from inside. So state FALSE here means at least one day failed.
                    error.printStackTrace();
                    this.state = Boolean.FALSE;
                    return;
                }
            case 6:
                {
                    ColumnConfigDialog dialog = (ColumnConfigDialog) owner;
                    // This reset runs before the transaction and outside the try, so an exception
                    // from it is not turned into a FALSE flag by this case.
                    dialog.columnConfig.getTab().resetColumnConfigs();
                    SQLiteDatabase database = ((AppCommons) dialog.context).getDaoSession().getDatabase();
                    database.beginTransaction();
                    try {
                        int hasParent;
                        // Whether the config had a parent is recorded before delete, so the parent
                        // can be refreshed afterwards and recalculation requested.
                        if (dialog.columnConfig.getParentColumnConfig() != null) {
                            hasParent = 1;
                        } else {
                            hasParent = 0;
                        }
                        if (dialog.columnConfig.getDependentConfigs().isEmpty() && dialog.columnConfig.getFormulaConfigs().isEmpty()
                                && !dialog.columnConfig.isUsedInFormula()) {
                            hasDependencies = 0;
                        }
                        // A LinkedHashSet keeps the affected tab ids unique and in first-seen
                        // order across the reads before and after delete. Example: [4, 7] before
                        // and [7, 9] after give [4, 7, 9].
                        AbstractCollection affectedIds = new LinkedHashSet<>();
                        if (hasDependencies != 0) {
                            affectedIds.addAll(dialog.columnConfig.getAffectedTabIds());
                        }
                        dialog.columnConfig.delete();
                        if (hasParent != 0) {
                            dialog.columnConfig.getParentColumnConfig().refreshValues();
                        }
                        affectedIds.addAll(dialog.columnConfig.getAffectedTabIds());
                        // Recalculation is requested only when the deleted config was calculated,
                        // had a parent or had dependencies; a plain standalone column skips it.
                        // getClass() below dereferences the config, so a null one throws inside
                        // the try.
                        if (dialog.columnConfig.isCalculated() || hasParent != 0 || hasDependencies != 0) {
                            ColumnConfig config = dialog.columnConfig;
                            ArrayList ids = new ArrayList<>(affectedIds);
                            Boolean no = Boolean.FALSE;
                            config.getClass();
                            ColumnConfig.recalculateAll(ids, no);
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        this.state = Boolean.FALSE;
                        int environment = AppConstants.ENVIRONMENT;
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } finally {
                        database.endTransaction();
                    }
                    return;
                }
            case 7:
                {
                    FileRelationInfoDialog dialog = (FileRelationInfoDialog) owner;
                    try {
                        // Loads the File by id. A missing file leaves result empty with the flag
                        // still TRUE, so onStart shows an empty list rather than an error.
                        File file = (File) ((AppCommons) dialog.getContext().getApplicationContext()).getDaoSession().getFileDao().load(dialog.fileId);
                        if (file != null) {
                            ArrayList relations = file.getRelations();
                            int count = relations.size();
                            int index = 0;
                            while (index < count) {
                                Object item = relations.get(index);
                                index++;
                                AdditioSuperClass relation = (AdditioSuperClass) item;
                                Group group = FileRelationInfoDialog.getGroupOf(relation);
                                // The relation's name is coloured with the group's colour when it
                                // equals the group's name. Otherwise it uses -16777216, the same
                                // value given to the relation type text.
                                int nameColor = group != null && relation.getDisplayName().equals(group.getName()) ? group.getColor().intValue() : -16777216;
                                FileRelationInfo location = new FileRelationInfo();
                                ArrayList titleParts = new ArrayList<>();
                                ColoredText typeText = new ColoredText();
                                typeText.text = dialog.getRelationTitle(relation);
                                typeText.color = -16777216;
                                titleParts.add(typeText);
                                ColoredText nameText = new ColoredText();
                                nameText.text = relation.getDisplayName();
                                nameText.color = nameColor;
                                titleParts.add(nameText);
                                location.titles = titleParts;
                                ArrayList path = relation.getLocationPath();
                                ArrayList pathParts = new ArrayList<>();
                                // The path's first element is dropped and the rest is added in
                                // reverse. Example: [A, B, C] gives the parts C, B. A path of one
                                // element or none yields no parts.
                                if (path.size() > 1) {
                                    path.remove(0);
                                    ListIterator iterator = path.listIterator(path.size());
                                    while (iterator.hasPrevious()) {
                                        String part = (String) iterator.previous();
                                        int partColor = group != null && part.equals(group.getName()) ? group.getColor().intValue()
                                                : -16777216;
                                        ColoredText partText = new ColoredText();
                                        partText.text = part;
                                        partText.color = partColor;
                                        pathParts.add(partText);
                                    }
                                }
                                // An empty subtitle list gets one blank part, so every row has at
                                // least one subtitle entry.
                                if (pathParts.isEmpty()) {
                                    ColoredText emptyText = new ColoredText();
                                    emptyText.text = "";
                                    emptyText.color = -16777216;
                                    pathParts.add(emptyText);
                                }
                                location.subtitles = pathParts;

                                ((ArrayList) this.result).add(location);
                            }
                        }
                    } catch (Exception e) {
                        int environment = AppConstants.ENVIRONMENT;
                        Boolean failed = Boolean.FALSE;
                        FirebaseCrashlytics.getInstance().recordException(e);
                        this.state = failed;
                    }
                    return;
                }
            case 8:
                try {
                    FolderSelectorFragment fragment = (FolderSelectorFragment) owner;
                    // Loads the folders of the fragment's type. onStart builds the picker from
                    // them.
                    fragment.folders = Folder.getFoldersOfType(fragment.daoSession, fragment.type);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    this.state = Boolean.FALSE;
                }
                return;
            case 9:
                {
                    GroupDetailsFragment fragment = (GroupDetailsFragment) owner;
                    try {
                        // Loads the files linked to the group's guid. onStart groups them by
                        // folder.
                        fragment.files = FileRelation.loadFiles(FileRelation.queryByOwner(fragment.context, fragment.group.getGuid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.state = Boolean.FALSE;
                    }
                    return;
                }
            case 10:
                {
                    GroupEditDialogFragment fragment = (GroupEditDialogFragment) owner;
                    try {
                        // When deleteEvents is set, every lesson event that has a device event id
                        // is removed from the device calendar before the group is deleted. Lessons
                        // and events are reset first, so their lists are read again.
                        if (fragment.deleteEvents) {
                            fragment.group.resetGroupLessons();
                            ContextHolder contextHolder = new ContextHolder(fragment.context, '\0');
                            for (GroupLessons lessons : (List<GroupLessons>) fragment.group.getGroupLessonsList()) {
                                lessons.resetEvents();
                                for (Event event : (List<Event>) lessons.getEvents()) {
                                    if (event.getDeviceEventIdent() != null) {
                                        event.deleteFromCalendar(contextHolder);
                                    }
                                }
                            }
                        }
                        // A shared group's share data is cleared (as when its access ends) only for a saved group (non-null id).
                        if (fragment.group.getId() != null && fragment.group.isShared()) {
                            fragment.group.resetShareData();
                        }
                        // Any exception in the calendar cleanup or share reset skips the delete
                        // and marks the job failed.
                        fragment.group.delete();
                    } catch (Exception e) {
                        this.state = Boolean.FALSE;
                    }
                    return;
                }
            case 11:
                try {
                    ((GroupEditDialogFragment) owner).group.recalculateAll();
                } catch (Exception e) {
                    this.result = Boolean.FALSE;
                }
                return;
            case 12:
                ((EdvoiceNotificationSender) this.state).sendAllPending();
                return;
            case 13:
                {
                    GroupListFragment2 fragment = (GroupListFragment2) owner;
                    try {
                        // Groups sort by name only when the stored setting is exactly the string
                        // "true". Hidden groups are included according to showHiddenGroups, and
                        // folders of type 0 are loaded afterwards.
                        fragment.filteredItems = Group.queryGroups(fragment.daoSession, "true".equals(Settings.get(fragment.daoSession).getSortByName()), null, fragment.showHiddenGroups, Boolean.TRUE);
                        // Groups kept in a folder are listed under their folder only.
                        fragment.filteredItems.removeIf(group -> ((Group) group).getFolderId() != null);
                        fragment.folderItems = Folder.getFoldersOfType(fragment.daoSession, 0);
                    } catch (Exception e) {
                        this.state = Boolean.FALSE;
                    }
                    return;
                }
            case 14:
                loadHolidays();
                return;
            case 15:
                buildRubricGrid();
                return;
            case 16:
                connectSynchronizer();
                return;
            case 17:
                sendLoginErrorLog();
                return;
            case 18:
                deleteColumnConfigs();
                return;
            case 19:
                {
                    // No try and no flag. onStart reloads the rubric list without checking whether
                    // the import worked.
                    ShareStructureHelper.importRubrics(((AppCommons) ((RubricsListFragment) owner).context.getApplicationContext()).getDaoSession(), (String) this.state);
                    return;
                }
            case 20:
                buildSeatingPlanList();
                return;
            case 21:
                loadTabs();
                return;
            case 22:
                updateColumnValues();
                return;
            case 23:
                loadGroupAssignment();
                return;
            case 24:
                loadFileRelations();
                return;
            case 25:
                loadStudentsFromGroup();
                return;
            case 26:
                createStudentList();
                return;
            case 27:
                importStudents();
                return;
            case 28:
                reloadTabs();
                return;
            default:
                {
                    TabStandardSkillFragment fragment = (TabStandardSkillFragment) owner;
                    DaoSession session = ((AppCommons) fragment.context.getApplicationContext()).getDaoSession();
                    SQLiteDatabase database = session.getDatabase();
                    AdditioBaseDao tabDao = session.getTabDao();
                    AdditioBaseDao groupDao = session.getGroupDao();
                    // The group, and then each enabled standards, skills and specific-skills tab,
                    // is updated and its column configs recalculated inside one transaction. A
                    // failure at any step rolls back all of it and sets state to FALSE.
                    database.beginTransaction();
                    try {
                        groupDao.update(fragment.tab.getGroup());
                        if (fragment.tab.getGroup().isStandardsEnabled()) {
                            tabDao.update(fragment.tab.getGroup().getStandardsTab());
                            for (ColumnConfig config : (List<ColumnConfig>) fragment.tab.getGroup().getStandardsTab().getColumnConfigs()) {
                                config.recalculate();
                            }
                        }
                        if (fragment.tab.getGroup().isSkillsEnabled()) {
                            tabDao.update(fragment.tab.getGroup().getSkillsTab());
                            for (ColumnConfig config : (List<ColumnConfig>) fragment.tab.getGroup().getSkillsTab().getColumnConfigs()) {
                                config.recalculate();
                            }
                        }
                        if (fragment.tab.getGroup().isSpecificSkillsEnabled()) {
                            tabDao.update(fragment.tab.getGroup().getSpecificSkillsTab());
                            for (ColumnConfig config : (List<ColumnConfig>) fragment.tab.getGroup().getSpecificSkillsTab().getColumnConfigs()) {
                                config.recalculate();
                            }
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        this.state = Boolean.FALSE;
                        int environment = AppConstants.ENVIRONMENT;
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } finally {
                        database.endTransaction();
                    }
                    return;
                }
        }
    }

    /**
     * Result step. It reads what start left in result and state and applies it to the target's
     * views, adapters and fragment results. It then dismisses the progress dialog for the kinds
     * that made one.
     */
    @Override
    public final void onStart() {
        byte kind = this.kind;
        // TreeNode.EMPTY is the comparator that orders folder nodes in kinds 3 and 9.
        java.util.Comparator comparator = TreeNode.EMPTY;
        Object owner = this.target;
        switch (kind) {
            case 0:
                // Guidance is shown only when neither slot holds an error. On failure nothing is
                // shown or reported.
                if ((Exception) this.result == null && (RetrofitError) this.state == null) {
                    ((TabPresenter) owner).showGuidance();
                }
                return;
            case 1:
                {
                    AiSelectItemsFragment fragment = (AiSelectItemsFragment) owner;
                    if ((Boolean) this.state) {
                        // A non-empty load is appended and the select-all state refreshed. An
                        // empty load leaves items as onPrepareTask cleared them and shows the
                        // no-items text when the fragment's list is empty.
                        if (!((ArrayList) this.result).isEmpty()) {
                            fragment.items.addAll((ArrayList) this.result);
                            BaseAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            fragment.updateSelectAllState();
                        } else {
                            BaseAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            boolean empty = fragment.items.isEmpty();
                            FormulaFxBinding binding = fragment.binding;
                            if (!empty) {
                                ((TypefaceTextView) binding.noStudentsText).setVisibility(View.GONE);
                            } else {
                                ((TypefaceTextView) binding.noStudentsText).setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        BaseAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
            case 2:
                {
                    boolean succeeded = (Boolean) this.state;
                    FoldersFragment fragment = (FoldersFragment) owner;
                    HashMap folderItems = fragment.itemMap;
                    ArrayList items = fragment.items;
                    if (succeeded) {
                        ArrayList notes = fragment.notes;
                        // With no loose notes and no folders, the empty layout shows, the action
                        // and title views hide, and the dialog is dismissed early.
                        if (notes == null || notes.isEmpty()) {
                            ArrayList folders = fragment.folders;
                            if (folders == null || folders.isEmpty()) {
                                View view = fragment.actionView;
                                if (view != null) {
                                    view.setVisibility(View.GONE);
                                }
                                ((RelativeLayout) fragment.binding.iconView).setVisibility(View.VISIBLE);
                                ((LinearLayout) fragment.binding.titleView).setVisibility(View.GONE);
                                ((TypefaceTextView) fragment.binding.settingsRef).setVisibility(View.GONE);
                                BaseRecyclerAdapter adapter = fragment.adapter;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                                return;
                            }
                        }
                        ((RelativeLayout) fragment.binding.iconView).setVisibility(View.GONE);
                        ((LinearLayout) fragment.binding.titleView).setVisibility(View.VISIBLE);
                        ArrayList folders = fragment.folders;
                        int count = folders.size();
                        int index = 0;
                        while (index < count) {
                            Object item = folders.get(index);
                            index++;
                            Folder folder = (Folder) item;
                            // Each folder gets a node. Its notes are reset, sorted with
                            // Note.NoteComparator and filtered to non-template notes without a
                            // group. The map entry is added whenever the folder has notes, even if
                            // none pass the filter, in which case it maps to an empty list.
                            items.add(new TreeNode(-1, folder));
                            folder.resetNotes();
                            List folderNotes = folder.getNotes();
                            Collections.sort(folderNotes, Note.NoteComparator);
                            if (!folderNotes.isEmpty()) {
                                ArrayList noteItems = new ArrayList<>();
                                for (int noteIndex = 0; noteIndex < folderNotes.size(); noteIndex++) {
                                    Note note = (Note) folderNotes.get(noteIndex);
                                    note.isTemplate();
                                    if (!note.isTemplate() && note.getGroup() == null) {
                                        NoteItem noteItem = NoteItem.fromNote(fragment.context, note);
                                        TreeNode holder = new TreeNode(6, noteItem);
                                        holder.onSave = new ButtonScrollTask(this, note, (byte) 3, false);
                                        noteItems.add(holder);
                                    }
                                }
                                folderItems.put(folder, noteItems);
                            }
                        }
                        // Loose notes are appended after all folder nodes, in the order
                        // NoteItem.fromNotes returns them.
                        ArrayList looseNotes = NoteItem.fromNotes(fragment.context, fragment.notes);
                        int noteCount = looseNotes.size();
                        int noteIndex = 0;
                        while (noteIndex < noteCount) {
                            Object item = looseNotes.get(noteIndex);
                            noteIndex++;
                            NoteItem noteItem = (NoteItem) item;
                            TreeNode holder = new TreeNode(6, noteItem);
                            holder.onSave = new FolderClickHandler(this, noteItem, (byte) 4, false);
                            items.add(holder);
                        }
                        (fragment.adapter = new ContactGroupsAdapter(items, folderItems, fragment)).itemClickListener = fragment.itemListener;
                        ((RecyclerView) fragment.binding.settingsHolder).setAdapter(fragment.adapter);
                        View view = fragment.actionView;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        BaseRecyclerAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    return;
                }
            case 3:
                {
                    boolean succeeded = (Boolean) this.state;
                    NoteFilesFragment fragment = (NoteFilesFragment) owner;
                    ArrayList items = fragment.items;
                    HashMap folderItems = fragment.folderItems;
                    if (succeeded) {
                        ((TypefaceTextView) fragment.binding.emptyText).setVisibility(!fragment.files.isEmpty() ? 8 : 0);
                        if (!fragment.files.isEmpty()) {
                            ArrayList looseItems = new ArrayList<>();
                            ArrayList fileItems = FileItem.buildItems(fragment.files, fragment.readOnly, null, fragment.context);
                            int count = fileItems.size();
                            int index = 0;
                            while (index < count) {
                                Object item = fileItems.get(index);
                                index++;
                                FileItem fileItem = (FileItem) item;
                                // Each built item is matched back to its File by id, to find the
                                // folder it belongs to.
                                File file = (File) AdditioSuperClass.findById(fragment.files, fileItem.id);
                                Folder folder = file.getFolder();
                                TreeNode holder = new TreeNode(5, fileItem);
                                holder.onSave = new ButtonScrollTask(this, file, (byte) 4, false);
                                if (folder != null) {
                                    TreeNode folderHolder = new TreeNode(-1, folder);
                                    // The first file of a folder adds the folder node and starts
                                    // its child list; later files of that folder are appended to
                                    // it. Example: f1 in X, f2 loose and f3 in X give items [X,
                                    // f2], with X mapped to [f1, f3].
                                    if (folderItems.containsKey(folder)) {
                                        ((ArrayList) folderItems.get(folder)).add(holder);
                                        continue;
                                    }
                                    fragment.folders.add(folder);
                                    items.add(folderHolder);
                                    ArrayList children = new ArrayList<>();
                                    children.add(holder);
                                    folderItems.put(folder, children);
                                    continue;
                                }
                                looseItems.add(holder);
                                fragment.looseFiles.add(file);
                            }
                            // Folder nodes are sorted, and the loose files are then appended after
                            // them unsorted.
                            Collections.sort(items, comparator);
                            items.addAll(looseItems);
                            ContactGroupsAdapter adapter = new ContactGroupsAdapter(items, folderItems, fragment);
                            fragment.adapter = adapter;
                            adapter.itemClickListener = fragment.actionListener;
                            int accentColor = fragment.accentColor;
                            // An accent colour of zero falls back to light_red for the tint.
                            adapter.setTintColor(accentColor == 0 ? fragment.context.getColor(R.color.light_red) : accentColor);
                            ((RecyclerView) fragment.binding.recyclerView).setAdapter(fragment.adapter);
                        } else {
                            BaseRecyclerAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        BaseRecyclerAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    return;
                }
            case 4:
                {
                    boolean succeeded = (Boolean) this.state;
                    AnnotationGroupFragment fragment = (AnnotationGroupFragment) owner;
                    if (succeeded) {
                        // Summaries are added only when groups were found. Either way the adapter
                        // is notified and the dialog dismissed.
                        if (!fragment.loadedGroups.isEmpty()) {
                            fragment.groups.addAll(GroupSummary.fromGroups(fragment.loadedGroups));
                            fragment.adapter.notifyDataSetChanged();
                        } else {
                            BaseAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        BaseAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    return;
                }
            case 5:
                {
                    CalendarPlannerViewController controller = (CalendarPlannerViewController) owner;
                    AttendanceSummaryBinding binding = controller.views;
                    Context context = controller.context;
                    int viewType = CalendarPlannerViewController.initialPosition;
                    // The dialog is dismissed before anything is built, on both outcomes.
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    if ((Boolean) this.state) {
                        ArrayList dayEvents = controller.dayEvents;
                        if (dayEvents != null && !dayEvents.isEmpty()) {
                            CustomFieldAdapter sectionAdapter = new CustomFieldAdapter(context);
                            Calendar instance = Calendar.getInstance();
                            instance.setTime(controller.currentDate.getTime());

                            // time starts at midnight of currentDate, as in start, and advances
                            // one day per list, so each header matches its dayEvents index.
                            instance.set(11, 0);
                            instance.clear(12);
                            instance.clear(13);
                            instance.clear(14);
                            Date time = instance.getTime();
                            for (int day = 0; day < controller.dayEvents.size(); day++) {
                                controller.eventItems = new ArrayList<>();
                                List events = (List) controller.dayEvents.get(day);
                                List deviceEvents;
                                // A day's device events are used only when that index exists. A
                                // shorter dayDeviceEvents list gives an empty list for the
                                // remaining days.
                                if (controller.showDeviceEvents && controller.dayDeviceEvents.size() > day) {
                                    deviceEvents = (List) controller.dayDeviceEvents.get(day);
                                } else {
                                    deviceEvents = new ArrayList<>();
                                }
                                dayBlock: {
                                    // A day with no events of either kind is skipped under
                                    // hideEmptyDays. Otherwise it gets one placeholder EventItem
                                    // of type 0 with no event, group or text.
                                    if (events.isEmpty() && deviceEvents.isEmpty()) {
                                        if (controller.hideEmptyDays) {
                                            break dayBlock;
                                        }
                                        ArrayList items = controller.eventItems;
                                        EventItem emptyItem = new EventItem();
                                        emptyItem.event = null;
                                        emptyItem.group = null;
                                        emptyItem.title = null;
                                        emptyItem.subtitle = null;
                                        emptyItem.type = 0;
                                        items.add(emptyItem);
                                    } else {
                                        controller.eventItems.addAll(EventItem.fromEvents(events));
                                        if (controller.showDeviceEvents) {
                                            ArrayList items = controller.eventItems;
                                            events.size();
                                            items.addAll(EventItem.fromDeviceEvents(deviceEvents));
                                        }
                                        ArrayList items = controller.eventItems;
                                        int count = items.size();
                                        int index = 0;
                                        while (index < count) {
                                            Object item = items.get(index);
                                            index++;
                                            EventItem eventItem = (EventItem) item;
                                            // Items tied to a student get " - " and the student's
                                            // full name appended to their title.
                                            Long studentId = eventItem.studentId;
                                            if (studentId != null) {
                                                Student student = (Student) controller.studentDao.load(studentId);
                                                eventItem.title = StringUtils.join(eventItem.title, " - ",
                                                        student.getFullName(((AppCommons) context.getApplicationContext()).getDaoSession()));
                                            }
                                        }
                                    }
                                    // Each shown day gets a new MultiModeAdapter, keyed in
                                    // sectionAdapter.sections by its header. The LinkedHashMap
                                    // keeps the days in order. The same sectionAdapter is set on
                                    // the recycler view once per shown day.
                                    controller.listAdapter = new MultiModeAdapter(context, controller.eventItems, Boolean.FALSE, new ClipboardHolder(this, (byte) 15));
                                    String header = DialogUtils.capitalize(new SimpleDateFormat("EEEE, dd MMMM", controller.locale).format(time));
                                    MultiModeAdapter eventAdapter = controller.listAdapter;
                                    ((ArrayAdapter) sectionAdapter.headers).add(header);
                                    ((LinkedHashMap) sectionAdapter.sections).put(header, eventAdapter);
                                    ((RecyclerView) binding.recyclerView).setAdapter(sectionAdapter);
                                    controller.listAdapter.notifyDataSetChanged();
                                }
                                // The date advances for skipped days too, so later headers stay
                                // correct.
                                instance.add(7, 1);
                                time = instance.getTime();
                            }
                        }
                    }
                    ((RecyclerView) binding.recyclerView).post(new TaskRunner(this, (byte) 17));
                    return;
                }
            case 6:
                {
                    boolean succeeded = (Boolean) this.state;
                    ColumnConfigDialog dialog = (ColumnConfigDialog) owner;
                    if (succeeded) {
                        // On success, a flagged reorder is applied, and the config is sent under
                        // RequestKeyColumnConfig in the bundle from BundleUtils.of(2, "operation")
                        // with result code -1 before the dialog closes. On failure the pending
                        // edits are discarded and an error alert is shown.
                        if (dialog.columnConfig.isReordered()) {
                            dialog.columnConfig.applyReorder();
                        }
                        Bundle bundle = BundleUtils.of(2, "operation");
                        bundle.putSerializable("ColumnConfig", dialog.columnConfig);
                        bundle.putInt("ResultCode", -1);
                        dialog.getParentFragmentManager().setFragmentResult("RequestKeyColumnConfig", bundle);
                        dialog.dismiss();
                    } else {
                        dialog.columnConfig.discardChanges();
                        new AlertDialogBuilder(dialog, null).showTwoLineMessage(dialog.getString(R.string.alert), dialog.getString(R.string.unknown_error));

                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    return;
                }
            case 7:
                {
                    FileRelationInfoDialog dialog = (FileRelationInfoDialog) owner;
                    if ((Boolean) this.state) {
                        BaseAdapter adapter = dialog.relationsAdapter;
                        // On the first load the adapter is created around result and set on the
                        // list view. Later runs only notify the existing adapter. Nothing changes
                        // on failure.
                        if (adapter == null) {
                            FileRelationInfoAdapter infoAdapter = dialog.relationsAdapter = new FileRelationInfoAdapter(dialog.getContext(), (ArrayList) this.result);
                            dialog.binding.listView.setAdapter(infoAdapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
            case 8:
                {
                    boolean succeeded = (Boolean) this.state;
                    FolderSelectorFragment fragment = (FolderSelectorFragment) owner;
                    if (succeeded) {
                        // The picker is built only when at least one folder exists, with the
                        // no-folder node placed first.
                        if (!fragment.folders.isEmpty()) {
                            // entry for "no folder"
                            TreeNode noFolder = new TreeNode(-1, null);
                            noFolder.onSave = new FolderClickHandler(fragment, noFolder, (byte) 11, false);
                            // The node matching currentFolder, with null meaning no folder, is
                            // marked enabled and kept in pendingHelper. If currentFolder matches
                            // no listed folder, no node is marked.
                            if (fragment.currentFolder == null) {
                                noFolder.enabled = Boolean.TRUE;
                                fragment.pendingHelper = noFolder;
                            }
                            fragment.items.add(noFolder);
                            ArrayList folders = fragment.folders;
                            int count = folders.size();
                            int index = 0;
                            while (index < count) {
                                Object item = folders.get(index);
                                index++;
                                AdditioSuperClass folder = (Folder) item;
                                TreeNode holder = new TreeNode(-1, folder);
                                holder.onSave = new FolderClickHandler(fragment, holder, (byte) 11, false);
                                if (folder != null && folder.equals(fragment.currentFolder)) {
                                    holder.enabled = Boolean.TRUE;
                                    fragment.pendingHelper = holder;
                                }
                                fragment.items.add(holder);
                            }
                            HashMap folderItems = new HashMap<>();
                            ContactGroupsAdapter adapter = new ContactGroupsAdapter(fragment.items, folderItems, fragment);
                            fragment.adapter = adapter;
                            adapter.hideArrow = Boolean.TRUE;
                            Integer accentColor = fragment.colorSelected;
                            // getClass() dereferences colorSelected, so a null colour throws here
                            // before the tint is assigned.
                            accentColor.getClass();
                            adapter.tintColor = accentColor;
                            ((RecyclerView) fragment.layoutBinding.secondary).setAdapter(fragment.adapter);
                        } else {
                            BaseRecyclerAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        BaseRecyclerAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    return;
                }
            case 9:

                {
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    GroupDetailsFragment fragment = (GroupDetailsFragment) owner;
                    ArrayList looseFiles = fragment.cachedItems;
                    ArrayList folders = fragment.selectionList;
                    HashMap folderItems = fragment.tabCache;
                    ArrayList items = fragment.annotationList;
                    // On success all four collections are cleared before rebuilding, so repeated
                    // loads do not duplicate nodes.
                    if ((Boolean) this.state) {
                        folders.clear();
                        items.clear();
                        looseFiles.clear();
                        folderItems.clear();
                        DialogUtils.dismissDialogSafely(progressDialog);
                        boolean empty = fragment.files.isEmpty();
                        ImportSelectBinding binding = fragment.resourcesBinding;
                        if (!empty) {
                            ((RelativeLayout) binding.first).setVisibility(View.GONE);
                            ArrayList looseItems = new ArrayList<>();
                            ArrayList fileItems = FileItem.buildItems(fragment.files, fragment.group.isReadOnly(), null, fragment.context);
                            int count = fileItems.size();
                            int index = 0;
                            while (index < count) {
                                Object item = fileItems.get(index);
                                index++;
                                FileItem fileItem = (FileItem) item;
                                File file = (File) AdditioSuperClass.findById(fragment.files, fileItem.id);
                                Folder folder = file.getFolder();
                                TreeNode holder = new TreeNode(5, fileItem);
                                holder.onSave = new FolderClickHandler(fragment, fileItem, (byte) 14, false);
                                if (folder != null) {
                                    TreeNode folderHolder = new TreeNode(-1, folder);
                                    if (folderItems.containsKey(folder)) {
                                        ((ArrayList) folderItems.get(folder)).add(holder);
                                    } else {
                                        folders.add(folder);
                                        items.add(folderHolder);
                                        ArrayList children = new ArrayList<>();
                                        children.add(holder);
                                        folderItems.put(folder, children);
                                    }
                                } else {
                                    looseItems.add(holder);
                                    looseFiles.add(file);
                                }
                            }
                            Collections.sort(items, comparator);
                            items.addAll(looseItems);
                        } else {
                            ((RelativeLayout) binding.first).setVisibility(View.VISIBLE);
                            ((TypefaceTextView) fragment.resourcesBinding.sixth).setVisibility(fragment.group.isReadOnly() ? 8 : 0);
                        }
                        // The adapter is rebuilt whether or not files were found, tinted with the
                        // group's colour. getClass() makes a null colour throw before the
                        // assignment.
                        ContactGroupsAdapter adapter = fragment.resourcesAdapter = new ContactGroupsAdapter(items, folderItems, fragment);
                        Integer color = fragment.group.getColor();
                        color.getClass();
                        adapter.tintColor = color;
                        ContactGroupsAdapter treeAdapter = fragment.resourcesAdapter;
                        treeAdapter.itemClickListener = fragment.resourcesListener;
                        ((RecyclerView) fragment.resourcesBinding.ninth).setAdapter(treeAdapter);
                    } else {
                        DialogUtils.dismissDialogSafely(progressDialog);
                    }
                    return;
                }
            case 10:
                {
                    GroupEditDialogFragment fragment = (GroupEditDialogFragment) owner;
                    if ((Boolean) this.state) {
                        Bundle bundle = new Bundle();
                        // The bundle carries a null Group with hasChanges and code -1, because
                        // start has deleted the group. The group's id is then removed from the
                        // application cache.
                        bundle.putSerializable("Group", null);
                        bundle.putBoolean("hasChanges", true);
                        bundle.putInt("ResultCode", -1);
                        fragment.getParentFragmentManager().setFragmentResult("RequestKeyGroup", bundle);
                        fragment.dismiss();
                        AppCommons.Cache groupCache = ((AppCommons) fragment.context.getApplicationContext()).cache;
                        Group group = fragment.group;
                        groupCache.entries.remove(group.getId());
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    return;
                }
            case 11:
                {
                    GroupEditDialogFragment fragment = (GroupEditDialogFragment) owner;
                    GroupEditDialogFragment host = fragment;
                    // On success, a supplied Runnable replaces the default RequestKeyGroup result.
                    // That result carries the group, refreshAll and three booleans copied from the
                    // fragment's change flags. The dialog is dismissed only while still added.
                    if ((Boolean) this.result) {
                        NetworkUtils.hideKeyboard(fragment.context, fragment.rootLayout);
                        DialogUtils.dismissDialogSafely(fragment.progressDialog);
                        Runnable runnable = (Runnable) this.state;
                        if (runnable != null) {
                            runnable.run();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Group", fragment.group);
                            bundle.putBoolean("refreshAll", true);
                            bundle.putBoolean("standardsEnabled", host.hasClassChange);
                            bundle.putBoolean("skillsEnabled", host.hasFlagChange);
                            bundle.putBoolean("specificSkillsEnabled", host.hasSkillChange);
                            bundle.putInt("ResultCode", -1);
                            fragment.getParentFragmentManager().setFragmentResult("RequestKeyGroup", bundle);
                        }
                        if (host.isAdded()) {
                            fragment.dismiss();
                        }
                    } else {
                        DialogUtils.dismissDialogSafely(fragment.progressDialog);
                    }
                    return;
                }
            case 12:
                DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                // Dismisses the progress dialog, then shows the sender's last error message if it
                // recorded one.
                if (((EdvoiceNotificationSender) this.state).lastErrorMessage != null) {
                    new AlertDialogBuilder((Context) owner, null).showMessage(((EdvoiceNotificationSender) this.state).lastErrorMessage);
                }
                return;
            case 13:
                {
                    boolean succeeded = (Boolean) this.state;
                    GroupListFragment2 fragment = (GroupListFragment2) owner;
                    HashMap folderItems = fragment.itemsById;
                    if (succeeded) {
                        // The empty layout shows when there are neither folders nor loose groups.
                        if (fragment.folderItems.isEmpty() && fragment.filteredItems.isEmpty()) {
                            ((TypefaceTextView) fragment.binding.txtTitle).setVisibility(View.GONE);
                            ((RelativeLayout) fragment.binding.emptyLayout).setVisibility(View.VISIBLE);
                            BaseRecyclerAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ((RelativeLayout) fragment.binding.emptyLayout).setVisibility(View.GONE);
                            ArrayList folders = fragment.folderItems;
                            int count = folders.size();
                            int index = 0;
                            while (index < count) {
                                Object item = folders.get(index);
                                index++;
                                Folder folder = (Folder) item;
                                TreeNode folderHolder = new TreeNode(-1, folder);
                                fragment.groupItems.add(folderHolder);
                                // A sort setting stored as the string "true" sorts groups by most recent use;
                                // any other value uses the other order.
                                boolean sortByName = "true".equals(Settings.get(fragment.daoSession).getSortByName());
                                folder.resetGroups();
                                List groups = folder.getGroups();
                                Collections.sort(groups, new Group.GroupComparator(sortByName));
                                if (!groups.isEmpty()) {
                                    ArrayList children = new ArrayList<>();
                                    ArrayList summaries = GroupSummary.fromGroups(groups);
                                    int summaryCount = summaries.size();
                                    int summaryIndex = 0;
                                    while (summaryIndex < summaryCount) {
                                        Object summaryItem = summaries.get(summaryIndex);
                                        summaryIndex++;
                                        GroupSummary summary = (GroupSummary) summaryItem;
                                        // Inside folders, summaries with sharedFlag are left out
                                        // unless hidden groups are shown. Loose groups below are
                                        // not filtered this way.
                                        if (!fragment.showHiddenGroups && summary.sharedFlag) {
                                            continue;
                                        }
                                        TreeNode holder = new TreeNode(0, summary);
                                        holder.onSave = new ButtonScrollTask(fragment, summary, (byte) 19, false);
                                        children.add(holder);
                                    }
                                    folderItems.put(folder, children);
                                }
                            }
                            ArrayList summaries = GroupSummary.fromGroups(fragment.filteredItems);
                            int summaryCount = summaries.size();
                            int summaryIndex = 0;
                            while (summaryIndex < summaryCount) {
                                Object item = summaries.get(summaryIndex);
                                summaryIndex++;
                                GroupSummary summary = (GroupSummary) item;
                                TreeNode holder = new TreeNode(0, summary);
                                holder.onSave = new ButtonScrollTask(fragment, summary, (byte) 19, false);
                                fragment.groupItems.add(holder);
                            }
                            ContactGroupsAdapter adapter = new ContactGroupsAdapter(fragment.groupItems, folderItems, fragment);
                            fragment.adapter = adapter;
                            adapter.itemClickListener = fragment.itemListener;
                            ((RecyclerView) fragment.binding.recyclerView).setAdapter(adapter);
                        }
                    } else {
                        BaseRecyclerAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    // After the list is set up, on every outcome, the archive hint check runs. It
                    // looks for a group that has a last access date, is not archived, and was last
                    // opened more than 60 days ago; 8.64E07 ms is one day.
                    Calendar now = Calendar.getInstance();
                    now.setTime(new Date());
                    ArrayList groups = Group.queryGroups(fragment.daoSession, null, null, fragment.showHiddenGroups, Boolean.FALSE);
                    int count = groups.size();
                    int index = 0;
                    while (index < count) {
                        Object item = groups.get(index);
                        index++;
                        Group group = (Group) item;
                        if (group.getLastAccessDate() == null) {
                            continue;
                        }
                        Calendar lastAccess = Calendar.getInstance();
                        lastAccess.setTime(group.getLastAccessDate());
                        // Example: a group last opened 61.5 days ago gives 5,313,600,000 ms
                        // divided by 86,400,000, which is 61.5. That is over 60, so the group
                        // qualifies.
                        float daysSinceAccess = (now.getTimeInMillis() - lastAccess.getTimeInMillis()) / 8.64E07F;
                        if (group.isArchived() || !(daysSinceAccess > 60.0F)) {
                            continue;
                        }
                        // The pref holds when the hint was last shown, and 0 means never, which
                        // shows it. Otherwise premium users see it again after 5 days and others
                        // after 20. Example: last shown 10 days ago, it appears for a premium user
                        // but not for others.
                        long shownAt = fragment.prefs.getLong("days_before_archive_modal_date", 0L);
                        Boolean showArchiveHint;
                        if (shownAt == 0L) {
                            showArchiveHint = Boolean.TRUE;
                        } else {
                            Calendar lastShown = Calendar.getInstance();
                            lastShown.setTimeInMillis(shownAt);
                            Calendar today = Calendar.getInstance();
                            today.setTime(new Date());
                            float daysSinceShown = (today.getTimeInMillis() - lastShown.getTimeInMillis()) / 8.64E07F;
                            showArchiveHint = ((AppCommons) fragment.context.getApplicationContext()).isPremium() ? Boolean.valueOf(daysSinceShown >= 5.0F) : Boolean.valueOf(daysSinceShown >= 20.0F);
                        }
                        // If shown, this returns before showPromo; the overlay click handler
                        // takes over from here.
                        if (showArchiveHint) {
                            ((RelativeLayout) fragment.binding.rootLayout).removeView(fragment.promoPopup);
                            ((FrameLayout) fragment.binding.archiveOverlay).setVisibility(View.VISIBLE);
                            ClickAction clickAction = new ClickAction(this, (byte) 29);
                            ((FrameLayout) fragment.binding.archiveOverlay).setOnClickListener(clickAction);
                            ((TypefaceTextView) fragment.binding.archiveButton).setOnClickListener(clickAction);
                            ((TypefaceTextView) fragment.binding.laterButton).setOnClickListener(clickAction);
                            return;
                        }
                        // Only the first qualifying group is considered. If the hint is not due,
                        // the loop stops here and the promo is shown.
                        break;
                    }
                    ((FrameLayout) fragment.binding.archiveOverlay).setVisibility(View.GONE);
                    fragment.showPromo();
                    return;
                }
            case 14:
                {
                    HolidaysFragment fragment = (HolidaysFragment) owner;
                    // The displayed items are cleared on both outcomes. On success they are
                    // refilled and a new HolidayAdapter is set on the recycler view.
                    fragment.displayedItems.clear();
                    if ((Boolean) this.state) {
                        fragment.displayedItems.addAll((ArrayList) this.result);
                        HolidayAdapter adapter = fragment.adapter = new HolidayAdapter(fragment.displayedItems, fragment.itemListener, fragment.context);
                        ((RecyclerView) fragment.binding.recyclerView).setAdapter(adapter);
                    } else {
                        BaseRecyclerAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
            case 15:
                {
                    MagicBoxFragment fragment = (MagicBoxFragment) owner;
                    if ((Boolean) this.state) {
                        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.binding.gridContainer.getLayoutParams();
                        // The values grid gets a left margin of one cell width before any cell is
                        // added.
                        layoutParams.setMargins(fragment.cellWidth, 0, 0, 0);
                        fragment.binding.gridContainer.setLayoutParams(layoutParams);
                        for (int columnIndex = 0; columnIndex < fragment.rubric.getColumns().size(); columnIndex++) {
                            RubricColumn column = (RubricColumn) fragment.rubric.getColumns().get(columnIndex);
                            for (int rowIndex = 0; rowIndex < fragment.rubric.getRows().size(); rowIndex++) {
                                // Slots with no value are checked before reading: a column past
                                // the matrix, or a row past that column's list, is skipped.
                                if (fragment.cells.size() > columnIndex) {
                                    List columnValues = (List) fragment.cells.get(columnIndex);
                                    if (columnValues.size() > rowIndex) {
                                        RubricValue value = (RubricValue) columnValues.get(rowIndex);
                                        GridRubricValueView cell = (GridRubricValueView) value.getView();
                                        cell.setOnClickListener(fragment.valueClickListener);
                                        cell.setTag(value);
                                        fragment.bindValue(value, cell);
                                        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(rowIndex),
                                                GridLayout.spec(columnIndex));
                                        params.width = fragment.cellWidth;
                                        params.height = fragment.cellHeight;
                                        // ViewGroup.addView throws IllegalStateException for a
                                        // child that already has a parent, so a reused cell is
                                        // detached first.
                                        if (cell.getParent() != null) {
                                            ((ViewGroup) cell.getParent()).removeView(cell);
                                        }
                                        ((GridLayout) fragment.binding.valuesGrid).addView(cell, params);
                                    }
                                }
                            }
                            // Column headers go into row 0 of columnsGrid at their column index,
                            // after that column's cells.
                            GridRubricColumnView header = new GridRubricColumnView(fragment.context);
                            header.setWidth(fragment.cellWidth);
                            header.setHeight(fragment.headerHeight);
                            header.setHeaderTextSize((int) DimensionUtils.getDimension(fragment.resourceContext, R.dimen.grid_rubric_text_size_item));
                            header.setHeaderTypeface(MagicBoxFragment.HEADER_TYPEFACE);
                            header.setMarkTypeface(MagicBoxFragment.HEADER_TYPEFACE);
                            header.setMarkTextSize((int) DimensionUtils.getDimension(fragment.resourceContext, R.dimen.grid_rubric_text_size_item));
                            header.setOnClickListener(fragment.columnClickListener);
                            header.setOnLongClickListener(fragment.columnLongClickListener);
                            header.setTag(column);
                            column.setView(header);
                            fragment.bindColumn(column, header);
                            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(0),
                                    GridLayout.spec(columnIndex));
                            params.width = fragment.cellWidth;
                            params.height = fragment.headerHeight;
                            header.setLayoutParams(params);
                            ((GridLayout) fragment.binding.columnsGrid).addView(header);
                        }
                        // Row headers go into column 0 of rowsGrid in row order, added without an
                        // explicit row spec.
                        for (int rowIndex = 0; rowIndex < fragment.rubric.getRows().size(); rowIndex++) {
                            RubricRow row = (RubricRow) fragment.rubric.getRows().get(rowIndex);
                            GridRubricRowView rowView = new GridRubricRowView(fragment.context);
                            rowView.setWidth(fragment.cellWidth);
                            rowView.setHeight(fragment.cellHeight);
                            rowView.setRealBackgroundColor(-1);
                            rowView.setBackgroundColor(-7829368);
                            fragment.bindRow(row, rowView);
                            rowView.setTag(row);
                            rowView.setOnClickListener(fragment.rowClickListener);
                            rowView.setOnLongClickListener(fragment.rowLongClickListener);
                            row.setView(rowView);
                            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                            params.columnSpec = GridLayout.spec(0);
                            params.width = fragment.cellWidth;
                            params.height = fragment.cellHeight;
                            ((GridLayout) fragment.binding.rowsGrid).addView(rowView, params);
                        }
                        fragment.onGridBuilt();
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    // A pending selection is restored on both outcomes, after the dialog is
                    // dismissed.
                    if (fragment.pendingSelection != null) {
                        fragment.restoreSelection();
                    }
                    return;
                }
            case 16:
                break;
            case 17:
                ((BaseActivity) this.result).hideProgress();
                break;
            case 18:
                {
                    RubricDialogFragment fragment = (RubricDialogFragment) owner;
                    // On success, RequestKeyRubric is posted with the bundle from
                    // BundleUtils.of(23, "ResultCode"), and the dialog closes.
                    if ((Boolean) this.state) {
                        Bundle bundle = BundleUtils.of(23, "ResultCode");
                        fragment.getParentFragmentManager().setFragmentResult("RequestKeyRubric", bundle);
                        fragment.dismiss();
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    return;
                }
            case 19:
                {
                    RubricsListFragment fragment = (RubricsListFragment) owner;
                    // A new RubricsLoadTask reloads the list without any success check for the
                    // import.
                    new RubricsLoadTask(fragment).execute();
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    return;
                }
            case 20:
                {
                    SeatingPlanListDialog dialog = (SeatingPlanListDialog) owner;
                    if ((Boolean) this.state) {
                        // The holders go to pendingPlans and also replace the adapter's items.
                        // Edit mode is then switched off and open swipe rows are closed.
                        if (!((ArrayList) this.result).isEmpty()) {
                            dialog.pendingPlans.addAll((ArrayList) this.result);
                        }
                        SeatingPlanAdapter adapter = dialog.adapter;
                        ArrayList plans = (ArrayList) this.result;
                        ArrayList adapterItems = adapter.items;
                        adapterItems.clear();
                        adapterItems.addAll(plans);
                        adapter.notifyDataSetChanged();
                        dialog.editMode = Boolean.FALSE;
                        ((SwipeListView) dialog.binding.primary).closeOpenedItems();
                    } else {
                        BaseAdapter adapter = dialog.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
            case 21:
                {
                    ArrayList tabItems = (ArrayList) this.result;
                    GroupTabsFragment fragment = (GroupTabsFragment) owner;
                    // Tabs are appended and the click listener attached only when at least one was
                    // found. Otherwise the no-tabs text shows. Nothing changes on failure.
                    if ((Boolean) this.state) {
                        boolean empty = tabItems.isEmpty();
                        PagerGroupCopyBinding binding = fragment.binding;
                        if (!empty) {
                            binding.noTabsText.setVisibility(View.GONE);
                            fragment.colorItems.addAll(tabItems);
                            fragment.adapter.notifyDataSetChanged();
                            fragment.binding.tabList.setOnItemClickListener(fragment.itemClickListener);
                        } else {
                            binding.noTabsText.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
            case 22:
                {
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    AssociatedColumnsDialog fragment = (AssociatedColumnsDialog) owner;
                    AssociatedColumnsDialog host = fragment;

                    // The result is posted only if the dialog is still added and its activity
                    // exists and is not finishing. A dialog closed during the work gets no result.
                    if (host.isAdded() && host.getActivity() != null && !host.getActivity().isFinishing() && (Boolean) this.state) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("modified", true);
                        bundle.putInt("ResultCode", -1);
                        fragment.getParentFragmentManager().setFragmentResult("RequestKeyStandardSkillAssociatedColumnConfigs", bundle);
                        fragment.dismiss();
                    }
                    return;
                }
            case 23:
                refreshStudentGroups();
                return;
            case 24:
                refreshStudentList();
                return;
            case 25:
                updateColumnAdapters();
                return;
            case 26:
                addStudentRow();
                return;
            case 27:
                finishStudentImport();
                return;
            case 28:
                buildTabItems();
                return;
            default:
                {
                    TabStandardSkillFragment fragment = (TabStandardSkillFragment) owner;
                    if ((Boolean) this.state) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Tab", fragment.tab);
                        intent.putExtras(bundle);
                        // Success reports through listener.onEditorClosed with -1 and an Intent
                        // carrying the tab.
                        fragment.listener.onEditorClosed(-1, intent);
                    } else {
                        // On failure, unsaved tab changes are reverted so the screen matches the
                        // database: a stored tab (one with an id) is read back from it.
                        if (fragment.tab.getId() != null) {
                            fragment.tab.reloadFromDatabase();
                        }
                        new AlertDialogBuilder(fragment, null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.unknown_error));
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.result);
                    return;
                }
        }
    }

    /**
     * Preparation step that runs before start. It clears the lists the target will refill,
     * notifies its adapter and shows the progress dialog. For some kinds it also creates what
     * start needs: a list for 20, 24 and 28, the sender for 12 and the connector for 17.
     */
    @Override
    public final void onPrepareTask() {
        byte kind = this.kind;
        Object owner = this.target;
        switch (kind) {
            case 0:
                break;
            case 1:
                {
                    AiSelectItemsFragment fragment = (AiSelectItemsFragment) owner;
                    fragment.items.clear();
                    BaseAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            case 2:
                {
                    FoldersFragment fragment = (FoldersFragment) owner;
                    fragment.folders.clear();
                    fragment.items.clear();
                    fragment.itemMap.clear();
                    BaseRecyclerAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Shown without the isRemoving and isAdded checks that kinds 4, 8, 13 and 15
                    // apply.
                    ProgressDialog progressDialog = (ProgressDialog) this.result;

                    progressDialog.setMessage(fragment.getString(R.string.loading));
                    progressDialog.show();
                    return;
                }
            case 3:
                {
                    NoteFilesFragment fragment = (NoteFilesFragment) owner;
                    fragment.folders.clear();
                    fragment.items.clear();
                    fragment.looseFiles.clear();
                    fragment.folderItems.clear();
                    BaseRecyclerAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Activity activity = fragment.getActivity();
                    // The dialog is created only while the activity exists and is not finishing.
                    // Otherwise result stays null and no dialog shows.
                    if (activity != null && !activity.isFinishing()) {
                        ProgressDialog dialog = new ProgressDialog(activity, R.style.ProgressDialog);
                        this.result = dialog;
                        dialog.setMessage(fragment.getString(R.string.loading));
                        ((ProgressDialog) this.result).show();
                    }
                    return;
                }
            case 4:
                {
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    AnnotationGroupFragment fragment = (AnnotationGroupFragment) owner;
                    // Progress shows only when no groups are listed yet, and only while the
                    // fragment is added and not being removed.
                    if (fragment.groups.isEmpty()) {
                        progressDialog.setMessage(fragment.getString(R.string.loading));
                        AnnotationGroupFragment host = fragment;
                        if (!host.isRemoving() && host.isAdded()) {
                            progressDialog.show();
                        }
                    }
                    return;
                }
            case 5:
                {
                    CalendarPlannerViewController controller = (CalendarPlannerViewController) owner;
                    // New per-day lists replace the old ones before start appends to them, so
                    // results of earlier weeks are not mixed in.
                    controller.dayEvents = new ArrayList<>();
                    controller.dayDeviceEvents = new ArrayList<>();
                    PlanningWeekView host;
                    ProgressDialog dialog = new ProgressDialog((host = controller).activity, R.style.ProgressDialog);
                    this.result = dialog;
                    dialog.setMessage(host.activity.getString(R.string.loading));
                    ((ProgressDialog) this.result).setCancelable(false);
                    // The dialog is not cancelable and shows only while host.fragment is attached.
                    if (host.fragment.isAttached()) {
                        ((ProgressDialog) this.result).show();
                    }
                    return;
                }
            case 6:
                {
                    ColumnConfigDialog columnConfigDialog = (ColumnConfigDialog) owner;
                    ColumnConfigDialog host = columnConfigDialog;
                    ColumnConfigDialog sameHost = columnConfigDialog;
                    // No dialog when the activity is gone or finishing; result then stays null.
                    if (host.getActivity() != null && !sameHost.getActivity().isFinishing()) {
                        Dialog dialog = new ProgressDialog(sameHost.getActivity(), R.style.ProgressDialog);
                        this.result = dialog;
                        dialog.setCanceledOnTouchOutside(false);
                        ((ProgressDialog) this.result).setCancelable(false);
                        ((ProgressDialog) this.result).setMessage(columnConfigDialog.getString(R.string.loading));
                        ((ProgressDialog) this.result).show();
                    }
                    return;
                }
            case 8:
                {
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    FolderSelectorFragment fragment = (FolderSelectorFragment) owner;
                    progressDialog.setMessage(fragment.getString(R.string.loading));
                    // After the show check, control falls through into case 7, whose only step is
                    // to return. Kind 7 itself prepares nothing.
                    if (!fragment.isRemoving() && fragment.isAdded()) {
                        progressDialog.show();
                    }
                }
            case 7:
                return;
            case 9:
                {
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(((GroupDetailsFragment) owner).getString(R.string.loading));
                    progressDialog.show();
                    return;
                }
            case 10:
                {
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(((GroupEditDialogFragment) owner).getString(R.string.loading));
                    progressDialog.show();
                    return;
                }
            case 11:
                {
                    GroupEditDialogFragment fragment = (GroupEditDialogFragment) owner;
                    GroupEditDialogFragment host = fragment;
                    NetworkUtils.hideKeyboard(fragment.context, fragment.rootLayout);
                    // There are three paths. With no dialog, one is created and shown. An existing
                    // hidden dialog is reconfigured and shown. If one is already showing,
                    // ActionRunnable3 19 is queued on the UI thread.
                    Dialog recalcDialog = fragment.progressDialog;
                    if (recalcDialog == null) {
                        (fragment.progressDialog = new ProgressDialog(host.getActivity(), R.style.ProgressDialog)).setCanceledOnTouchOutside(false);
                        fragment.progressDialog.setCancelable(false);
                        fragment.progressDialog.setMessage(fragment.getString(R.string.group_recalculating));
                        fragment.progressDialog.show();
                    } else if (!recalcDialog.isShowing()) {
                        fragment.progressDialog.setCanceledOnTouchOutside(false);
                        fragment.progressDialog.setCancelable(false);
                        fragment.progressDialog.setMessage(fragment.getString(R.string.group_recalculating));
                        fragment.progressDialog.show();
                    } else if (host.getActivity() != null) {
                        host.getActivity().runOnUiThread(new ActionRunnable3(this, (byte) 19));
                    }
                    return;
                }
            case 12:
                {
                    Context context;
                    // The EdvoiceNotificationSender is created here on the UI thread with the context; start only
                    // executes it.
                    this.state = new EdvoiceNotificationSender(context = (Context) owner);
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    progressDialog.setMessage(context.getString(R.string.loading));
                    progressDialog.show();
                    return;
                }
            case 13:
                {
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    BaseFragment2 fragment = (GroupListFragment2) owner;
                    progressDialog.setMessage(fragment.getString(R.string.loading));
                    if (!fragment.isRemoving() && fragment.isAdded()) {
                        progressDialog.show();
                    }
                    return;
                }
            case 14:
                {
                    HolidaysFragment fragment = (HolidaysFragment) owner;
                    fragment.displayedItems.clear();
                    BaseRecyclerAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 15:
                {
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    MagicBoxFragment fragment = (MagicBoxFragment) owner;
                    progressDialog.setMessage(fragment.getString(R.string.loading));
                    androidx.fragment.app.Fragment host = fragment;
                    // The three grids are emptied and clearGrid is called whether or not the
                    // dialog is shown, so the cells buildRubricGrid prepares are placed on empty
                    // grids.
                    if (!host.isRemoving() && host.isAdded()) {
                        progressDialog.show();
                    }
                    ((GridLayout) fragment.binding.rowsGrid).removeAllViews();
                    ((GridLayout) fragment.binding.columnsGrid).removeAllViews();
                    ((GridLayout) fragment.binding.valuesGrid).removeAllViews();
                    fragment.clearGrid();
                    return;
                }
            case 16:
                {
                    MainActivity activity = (MainActivity) ((ButtonScrollTask) owner).owner;
                    // The activity's sync listener is registered only when the sync manager is
                    // already connected.
                    if (activity.syncManager.isConnected()) {
                        activity.syncManager.addListener(activity.syncListener);
                    }
                    return;
                }
            case 17:
                // The connector is taken from SyncClient here, and start uses it to send the log.
                // The activity's progress indicator shows until onStart hides it.
                this.state = SyncClient.getUserConnector();
                ((BaseActivity) this.result).showProgress();
                return;
            case 18:
                {
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(((RubricDialogFragment) owner).getString(R.string.loading));
                    progressDialog.show();
                    return;
                }
            case 19:
                {
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    progressDialog.setMessage(((RubricsListFragment) owner).getString(R.string.loading));
                    progressDialog.show();
                    return;
                }
            case 20:
                {
                    // A new list is created for start's holders. pendingPlans and seatingPlans are
                    // cleared, and the adapter is notified.
                    this.result = new ArrayList<>();
                    SeatingPlanListDialog dialog = (SeatingPlanListDialog) owner;
                    dialog.pendingPlans.clear();
                    BaseAdapter adapter = dialog.adapter;

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // seatingPlans is cleared in place before start replaces the field with the
                    // group's list.
                    dialog.seatingPlans.clear();
                    return;
                }
            case 21:
                ((GroupTabsFragment) owner).colorItems.clear();
                return;
            case 22:
                {
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(((AssociatedColumnsDialog) owner).getString(R.string.skills_and_standards_alert_recalculating));
                    progressDialog.show();
                    return;
                }
            case 23:
                {
                    AnnotationsFragment fragment = (AnnotationsFragment) owner;
                    fragment.annotations.clear();
                    fragment.items.clear();

                    BaseAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 24:
                {
                    // A new list is created for start's file items, and the visible items are
                    // cleared so the old rows disappear while loading.
                    this.result = new ArrayList<>();
                    StudentFilesFragment fragment = (StudentFilesFragment) owner;
                    fragment.items.clear();
                    BaseAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 25:
                {
                    ImportStudentsFragment fragment = (ImportStudentsFragment) owner;
                    // The student list is cleared and the adapter notified before start reads the
                    // group's students.
                    fragment.students.clear();
                    BaseAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 26:
                ((StudentImportDialogFragment) owner).selectedStudents = new ArrayList<>();
                return;
            case 27:
                {
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(((StudentImportDialogFragment) owner).getString(R.string.loading));
                    progressDialog.show();
                    return;
                }
            case 28:
                // A placeholder list; buildTabItems replaces result with the built items.
                this.result = new ArrayList<>();
                return;
            default:
                {
                    // Kind 29 shows a non-cancelable dialog with the group_recalculating message
                    // while start saves and recalculates.
                    ProgressDialog progressDialog = (ProgressDialog) this.result;
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(((TabStandardSkillFragment) owner).getString(R.string.group_recalculating));
                    progressDialog.show();
                    return;
                }
        }
    }
}
