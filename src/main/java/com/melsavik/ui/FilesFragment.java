/*
 * Shows the database's File records in a searchable RecyclerView list, with a short summary of
 * what each file contains. onCreateView checks that every required view exists, builds the
 * binding, and gets the DAO session from the application. onActivityCreated then builds the
 * adapter over the shared files and fileSummaries containers and starts a FileLoadTask;
 * reloadFiles starts the same task again after clearing the session. Activity-result launchers are
 * registered in onCreate. Results that arrive through onActivityResult while the fragment is not
 * resumed are queued and replayed on the main thread from onResume.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.File;
import com.melsavik.model.FileDao;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.model.Settings;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import androidx.lifecycle.Lifecycle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public class FilesFragment extends BaseFragment {
    /**
     * Refers to the fragment itself and is handed to TutorialHelper as its owner.
     */
    public final FilesFragment self = this;

    public String searchText;
    public DaoSession daoSession;
    public Context appContext;
    public RelativeLayout rootLayout;
    public TutorialHelper tutorialHelper;
    public FileDao fileDao;
    public ArrayList filteredFiles = new ArrayList();
    /**
     * True from onStart or onResume until onPause or onStop, so results arriving between onStart
     * and onResume run at once rather than being queued.
     */
    public boolean resumed = false;
    /**
     * FIFO queue of activity results that arrived while the fragment was not resumed; onResume
     * drains it.
     */
    public final LinkedList<Runnable> pendingActions = new LinkedList();
    public ContactGroupsAdapter adapter;

    /**
     * Copied into the adapter's wrapWidth flag only once, when the adapter is built.
     */
    public boolean selectionMode = false;

    /**
     * One listener instance shared by the floating add button for the fragment's whole life.
     */
    public final StudentFileClickListener floatingButtonListener = new StudentFileClickListener(this, (byte) 0);

    /**
     * Created lazily by onActivityCreated or reloadFiles and reused after that, so a reload does
     * not stack new dialogs.
     */
    public ProgressDialog progressDialog = null;

    /**
     * The file list and its summaries keyed by file id, both passed to the adapter when it is
     * constructed.
     */
    public final ArrayList files = new ArrayList();
    public final HashMap fileSummaries = new HashMap();
    public ArrayList fileItems;

    // ------ LAUNCHERS ------
    public ActivityResultLauncher videoLauncher;
    /**
     * Content URI of the video file being recorded, kept in a field so it is still available when
     * the capture result comes back.
     */
    public Uri videoUri;
    /** The photo being taken by the camera (FileAttachHelper.capturePhoto); read back on its result (81). */
    public String photoPath;
    /**
     * Launcher for a single runtime-permission request, answered by PermissionResultCallback
     * variant 0.
     */
    public ActivityResultLauncher fileLauncher;
    /**
     * A second single-permission launcher, answered by AudioPermissionCallback.
     */
    public ActivityResultLauncher documentLauncher;
    /**
     * Launcher that requests several permissions at once, answered by PermissionResultCallback
     * variant 1.
     */
    public ActivityResultLauncher galleryLauncher;

    // ------ VIEWS ------
    public FragmentFileListBinding binding;
    public FileActionsCallback adapterListener;

    /**
     * Records a video into a new file in the app-specific external Movies directory and hands the
     * camera a FileProvider URI for it.
     */
    public final void startVideoCapture() {
        // The millisecond timestamp in the name gives each capture its own file, e.g.
        // video_1700000000000.mp4.
        java.io.File videoFile = new java.io.File(requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video_" + System.currentTimeMillis() + ".mp4");
        // The authority must match the package name plus ".fileprovider"; otherwise getUriForFile
        // rejects the request.
        videoUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", videoFile);
        // CaptureVideo writes into the given URI, so videoUri must be set before launching.
        videoLauncher.launch(videoUri);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Relies on onCreateView having set binding; the RecyclerView setup below dereferences it.
        super.onActivityCreated(savedInstanceState);
        adapterListener = new FileActionsCallback(this, (byte) 2);
        adapter = new ContactGroupsAdapter(files, fileSummaries, this);
        adapter.itemClickListener = this.adapterListener;
        // The adapter receives the selection flag only at this point.
        adapter.wrapWidth = selectionMode;
        ((SimpleItemAnimator) ((RecyclerView) binding.recyclerView).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManagerFactory((byte) 8));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        ((RecyclerView) binding.recyclerView).setHasFixedSize(false);

        if (progressDialog == null) {
            // Reused if it already exists, for example when the view is recreated.
            progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        }
        // Loads the files asynchronously; the adapter above must already exist because the task
        // works on this fragment.
        new FileLoadTask(this).execute();
    }

    public final HashMap buildFileSummaries(ArrayList files) {
        // Prefers the application context captured in onCreateView and falls back to
        // requireContext, which throws if the fragment is detached.
        return buildFileSummaries(appContext != null ? appContext : requireContext(), files);
    }

    /** The same summaries with the texts from the given context (the list screens' search builds them per folder). */
    public static HashMap buildFileSummaries(Context context, ArrayList files) {
        // Returns an empty map for a null or empty list.
        HashMap fileSummaries = new HashMap();

        // Each file gets one entry keyed by its id, so two files with the same id leave only the
        // later summary.
        if (files == null || files.isEmpty()) return fileSummaries;

        for (Object fileObj : files) {
            File file = (File) fileObj;

            ArrayList groups = file.getGroups();
            ArrayList studentGroups = file.getStudentGroups();
            ArrayList notes = file.getNotes();
            ArrayList columnValues = file.getColumnValues();
            ArrayList columnConfigs = file.getColumnConfigs();
            ArrayList events = file.getEvents();
            ArrayList groupDiaries = new ArrayList();
            ArrayList templates = new ArrayList();
            ArrayList planningSections = file.getPlanningSections();

            // Templates are taken out of the notes first, so a template note whose type is 2 is
            // counted only as a template.
            for (Object noteObj : notes) {
                Note note = (Note) noteObj;
                if (note.isTemplate()) {
                    templates.add(note);
                }
            }
            // removeAll works directly on the list that getNotes returned.
            notes.removeAll(templates);

            for (Object noteObj : notes) {
                Note note = (Note) noteObj;
                // Notes of type 2 that are not templates are counted as group diaries and removed,
                // so the plain-note count excludes them.
                if (note.getType() == 2) {
                    groupDiaries.add(note);
                }
            }
            notes.removeAll(groupDiaries);

            String summary1 = "";
            String summary2 = "";

            // Only the remaining plain notes, column values, column configs and events are checked
            // here, so templates, group diaries and planning sections do not prevent this short
            // form. A file with exactly one group and nothing else is shown by that group's name
            // alone.
            if (groups.size() == 1 && studentGroups.isEmpty() && notes.isEmpty() && columnValues.isEmpty() && columnConfigs.isEmpty() && events.isEmpty()) {
                summary1 = ((Group) groups.get(0)).getName();
                ((Group) groups.get(0)).getColor();
            } else if (groups.size() == 1 && studentGroups.size() == 1 && notes.isEmpty() && columnValues.isEmpty() && columnConfigs.isEmpty() && events.isEmpty()) {
                // Exactly one group plus exactly one student group gives two lines: the group
                // name, then the student's full name.
                summary1 = ((Group) groups.get(0)).getName();
                // The full name is resolved through the application's DAO session, so the
                // context's application must be an AppCommons.
                summary2 = ((StudentGroup) studentGroups.get(0)).getStudent().getFullName(((AppCommons) context.getApplicationContext()).getDaoSession());
                ((Group) groups.get(0)).getColor();
            } else {
                // Otherwise summary1 is a comma-separated list of counts in a fixed order, using
                // the singular string when a count is 1. For example, 2 groups, 1 note and 3
                // events give "2 " + file_groups + ", 1 " + file_note + ", 3 " + file_events; a
                // file with nothing attached gets an empty summary.
                if (!groups.isEmpty()) {
                    if (groups.size() == 1) {
                        summary1 = summary1 + groups.size() + " " + context.getString(R.string.file_group);
                    } else {
                        summary1 = summary1 + groups.size() + " " + context.getString(R.string.file_groups);
                    }
                }

                if (!studentGroups.isEmpty()) {
                    // A separator is added only after an earlier part, so the list never starts
                    // with a comma.
                    if (!summary1.isEmpty()) {
                        summary1 = summary1 + ", ";
                    }
                    if (studentGroups.size() == 1) {
                        summary1 = summary1 + studentGroups.size() + " " + context.getString(R.string.file_student_group);
                    } else {
                        summary1 = summary1 + studentGroups.size() + " " + context.getString(R.string.file_student_groups);
                    }
                }

                if (!notes.isEmpty()) {
                    if (!summary1.isEmpty()) {
                        summary1 = summary1 + ", ";
                    }
                    if (notes.size() == 1) {
                        summary1 = summary1 + notes.size() + " " + context.getString(R.string.file_note);
                    } else {
                        summary1 = summary1 + notes.size() + " " + context.getString(R.string.file_notes);
                    }
                }

                if (!templates.isEmpty()) {
                    if (!summary1.isEmpty()) {
                        summary1 = summary1 + ", ";
                    }
                    if (templates.size() == 1) {
                        summary1 = summary1 + templates.size() + " " + context.getString(R.string.file_template);
                    } else {
                        summary1 = summary1 + templates.size() + " " + context.getString(R.string.file_templates);
                    }
                }

                if (!groupDiaries.isEmpty()) {
                    if (!summary1.isEmpty()) {
                        summary1 = summary1 + ", ";
                    }
                    if (groupDiaries.size() == 1) {
                        summary1 = summary1 + groupDiaries.size() + " " + context.getString(R.string.file_group_diary);
                    } else {
                        summary1 = summary1 + groupDiaries.size() + " " + context.getString(R.string.file_group_diaries);
                    }
                }

                if (!columnConfigs.isEmpty()) {
                    if (!summary1.isEmpty()) {
                        summary1 = summary1 + ", ";
                    }
                    if (columnConfigs.size() == 1) {
                        summary1 = summary1 + columnConfigs.size() + " " + context.getString(R.string.file_column_config);
                    } else {
                        summary1 = summary1 + columnConfigs.size() + " " + context.getString(R.string.file_column_configs);
                    }
                }

                if (!columnValues.isEmpty()) {
                    if (!summary1.isEmpty()) {
                        summary1 = summary1 + ", ";
                    }
                    if (columnValues.size() == 1) {
                        summary1 = summary1 + columnValues.size() + " " + context.getString(R.string.file_column_value);
                    } else {
                        summary1 = summary1 + columnValues.size() + " " + context.getString(R.string.file_column_values);
                    }
                }

                if (!events.isEmpty()) {
                    if (!summary1.isEmpty()) {
                        summary1 = summary1 + ", ";
                    }
                    if (events.size() == 1) {
                        summary1 = summary1 + events.size() + " " + context.getString(R.string.file_event);
                    } else {
                        summary1 = summary1 + events.size() + " " + context.getString(R.string.file_events);
                    }
                }

                if (!planningSections.isEmpty()) {
                    if (!summary1.isEmpty()) {
                        summary1 = summary1 + ", ";
                    }
                    if (planningSections.size() == 1) {
                        summary1 = summary1 + planningSections.size() + " " + context.getString(R.string.file_planning_section);
                    } else {
                        summary1 = summary1 + planningSections.size() + " " + context.getString(R.string.file_planning_sections);
                    }
                }
            }

            // summary2 stays empty except in the group-plus-student case.
            KeyValuePair summaryPair = new KeyValuePair(summary1, summary2);
            fileSummaries.put(file.getId(), summaryPair);
        }

        return fileSummaries;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AndroidX accepts registerForActivityResult only while the fragment is being created, so
        // all four launchers are registered here and not in a later callback.
        fileLauncher = (ActivityResultLauncher) registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new PermissionResultCallback(this, (byte) 0)
        );

        documentLauncher = (ActivityResultLauncher) registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new AudioPermissionCallback(this)
        );

        // CaptureVideo's result is answered by FileActionsCallback variant 1, which is separate
        // from the adapter callback that uses variant 2.
        videoLauncher = (ActivityResultLauncher) registerForActivityResult(
                new ActivityResultContracts.CaptureVideo(),
                new FileActionsCallback(this, (byte) 1)
        );

        galleryLauncher = (ActivityResultLauncher) registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new PermissionResultCallback(this, (byte) 1)
        );
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Every required child view is looked up in turn. Before each lookup, missingId is set to
        // that view's id, so when a lookup returns null the fall-through reports the first view
        // that is absent. For example, if img_empty is missing, the error names R.id.img_empty.
        View rootView = layoutInflater.inflate(R.layout.fragment_list_files, viewGroup, false);

        // Initialize all the views; the id of the first missing one is reported
        int missingId = R.id.edt_search;
        TypefaceEditText searchEdit = (TypefaceEditText) ViewLookup.findChildViewById(rootView, R.id.edt_search);
        if (searchEdit != null) {
            missingId = R.id.floating_add_button;
            FloatingAddButtonController floatingAddButton = (FloatingAddButtonController) ViewLookup.findChildViewById(rootView, R.id.floating_add_button);
            if (floatingAddButton != null) {
                // The inflated root must be a RelativeLayout; it is passed to the binding in two
                // places and kept as rootLayout.
                RelativeLayout root = (RelativeLayout) rootView;
                missingId = R.id.img_empty;
                if ((ImageView) ViewLookup.findChildViewById(rootView, R.id.img_empty) != null) {
                    missingId = R.id.img_random_background;
                    if ((ImageView) ViewLookup.findChildViewById(rootView, R.id.img_random_background) != null) {
                        missingId = R.id.layout_empty;
                        RelativeLayout layoutEmpty = (RelativeLayout) ViewLookup.findChildViewById(rootView, R.id.layout_empty);
                        if (layoutEmpty != null) {
                            missingId = R.id.layout_main;
                            if ((RelativeLayout) ViewLookup.findChildViewById(rootView, R.id.layout_main) != null) {
                                missingId = R.id.layout_search;
                                LinearLayout layoutSearch = (LinearLayout) ViewLookup.findChildViewById(rootView, R.id.layout_search);
                                if (layoutSearch != null) {
                                    missingId = R.id.ll_container;
                                    if ((LinearLayout) ViewLookup.findChildViewById(rootView, R.id.ll_container) != null) {
                                        missingId = R.id.ll_main;
                                        if ((LinearLayout) ViewLookup.findChildViewById(rootView, R.id.ll_main) != null) {
                                            missingId = R.id.rv_folder_list_items;
                                            RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(rootView, R.id.rv_folder_list_items);
                                            if (recyclerView != null) {
                                                missingId = R.id.txt_description_empty;
                                                if ((TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_description_empty) != null) {
                                                    missingId = R.id.txt_search_cancel;
                                                    TypefaceTextView txtSearchCancel = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_search_cancel);
                                                    if (txtSearchCancel != null) {
                                                        missingId = R.id.txt_title;
                                                        TypefaceTextView txtTitle = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_title);
                                                        if (txtTitle != null) {
                                                            missingId = R.id.txt_title_empty;
                                                            if ((TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_title_empty) != null) {
                                                                this.binding = new FragmentFileListBinding(root, searchEdit, floatingAddButton, root,
                                                                        layoutEmpty, layoutSearch, recyclerView, txtSearchCancel, txtTitle);

                                                                this.rootLayout = root;

                                                                // Inflated a second time; the result is not used
                                                                ViewGroup.class.cast(layoutInflater.inflate(R.layout.fragment_list_files, viewGroup, false));

                                                                // appContext and daoSession must be set before
                                                                // applyConfiguration and showTutorial below, because
                                                                // showTutorial reads both.
                                                                this.appContext = getActivity().getApplicationContext();
                                                                this.daoSession = ((AppCommons) appContext.getApplicationContext()).getDaoSession();
                                                                this.fileDao = this.daoSession.getFileDao();

                                                                AppFlags.getInstance2();

                                                                // The current configuration is applied once here;
                                                                // onConfigurationChanged applies each later one.
                                                                this.applyConfiguration(rootLayout, getResources().getConfiguration());

                                                                /* Search */
                                                                ((TypefaceEditText) this.binding.searchEdit).addTextChangedListener(new TextChangeHandler(this, (byte) 8));

                                                                ((TypefaceEditText) this.binding.searchEdit).setOnFocusChangeListener(new FocusChangeListener(this, (byte) 6));

                                                                // The cancel text gets its own listener variant; the
                                                                // floating button uses the shared variant-0
                                                                // instance.
                                                                this.binding.cancelSearchText.setOnClickListener(new StudentFileClickListener(this, (byte) 1));

                                                                /* Tutorial */
                                                                this.showTutorial();

                                                                /* Floating Button */
                                                                this.binding.floatingAddButton.applyColor(getContext().getColor(R.color.additio_red));
                                                                this.binding.floatingAddButton.setFromList(true);
                                                                // setFromList(true) comes before the listener is
                                                                // attached, so the button is already in list mode
                                                                // when clicks start arriving.
                                                                this.binding.floatingAddButton.setListClickListener(floatingButtonListener);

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
        // Reached only when some lookup above returned null; the reported name comes from the id
        // last stored in missingId.
        ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view lifecycle at RESUMED, so the menu items appear only while the fragment
        // is resumed and are removed when its view is destroyed.
        requireActivity().addMenuProvider(new ToolbarMenuCallback(this, (byte) 3),
                getViewLifecycleOwner(),
                Lifecycle.State.RESUMED
        );

    }

    public final void reloadFiles() {
        // Clearing the session drops entities it has already loaded, so the reload reads rows from
        // the database again instead of returning cached objects.
        daoSession.clear();
        // The DAO is fetched again from the cleared session before the load task starts.
        this.fileDao = this.daoSession.getFileDao();

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        }

        // Same loader as the initial load in onActivityCreated.
        new FileLoadTask(this).execute();
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout is adjusted straight away with the new configuration.
        applyConfiguration(rootLayout, newConfig);
        ((RelativeLayout) binding.rootContainer).post(new ActionRunnable3(this, (byte) 2));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Wraps the result so it can either run now or wait in pendingActions.
        ActivityResultTask2 runTask = new ActivityResultTask2(this, requestCode, resultCode, data, (byte) 2);
        if (resumed) {
            runTask.run();
        } else {
            // Kept until onResume, so the result is handled only while the fragment is in the
            // foreground again.
            pendingActions.add(runTask);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        // Drains the queue oldest first; each action is posted to the main looper, so it runs
        // after onResume returns and in the order it arrived.
        while (!this.pendingActions.isEmpty()) {
            Runnable runnable = pendingActions.poll();
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.resumed = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.resumed = false;
    }

    public final void showTutorial() {
        // The tutorial appears only when the loaded setting's value is exactly the string "false".
        Settings firstAppOpened = Settings.load(daoSession);

        if (firstAppOpened.getValue().equals("false")) {
            // The helper is created once and reused each time this method is called.
            if (tutorialHelper == null) {
                tutorialHelper = new TutorialHelper(appContext, self);
            }
            tutorialHelper.show((RelativeLayout) binding.rootContainer);
        }
    }

}
