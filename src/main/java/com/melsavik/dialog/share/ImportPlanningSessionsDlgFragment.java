/*
 * Shows a dialog that applies the plannings of a shared planning structure to the sessions
 * (events) of one group. onCreate reads the structure text and the group from the arguments.
 * onCreateView builds the views, then starts importStructure, which parses the plannings in the
 * background and, when done, chains to loadEventsTask. That task loads the group's events between
 * a start and an end date and turns events and plannings into the list's items. Picking a new
 * start date reruns only the event load. OK runs updateSessionPlanningsTask, after a confirmation
 * when the adapter reports overwritten plannings; on success it reports RESULT_OK to the target
 * fragment and dismisses. The plannings, events and items lists are shared by the three tasks and
 * the adapter.
 */
package com.melsavik.dialog.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.adapter.DropdownAdapter;
import com.melsavik.adapter.ImportPlanningSessionItem;
import com.melsavik.adapter.ImportPlanningSessionListAdapter;
import com.melsavik.additio.GroupDetailsFragment;
import com.melsavik.additio.R;
import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.custom.DebouncedOnClickListener;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.dialog.DatePickerDlgFragment;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.helper.AdditioAsyncTask;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.EventDao;
import com.melsavik.model.Group;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.PlanningSectionActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImportPlanningSessionsDlgFragment extends CustomDialogFragment {
    
    /**
     * Argument key for the structure text; the group uses the literal key "Group".
     */
    private static final String TAG_STRUCTURE_TEXT = "StructureText";

    protected Context mContext;
    private Group mGroup;
    /**
     * Refers to the fragment inside anonymous listeners and tasks, where this would name the inner
     * object; it is also the target of the date picker and of the view binding.
     */
    private ImportPlanningSessionsDlgFragment self = this;

    private DaoSession daoSession;
    private DateFormat dateFormat;
    private View rootView;
    private ImportPlanningSessionListAdapter adapterImportPlanningSession;
    /**
     * Parsed twice: once with both flags false to list the plannings, and again with both flags
     * true when the import is saved.
     */
    private String structure;

    /**
     * Filled in importStructure's background step and read when the list items are built.
     */
    private ArrayList<Planning> plannings = new ArrayList<>();
    /**
     * Filled by each run of loadEventsTask, which clears it first, and handed to
     * updateSessionPlanningsTask as the sessions to plan.
     */
    private ArrayList<Event> events = new ArrayList<>();

    /**
     * Backing list of the adapter; it is cleared and refilled in place, so the adapter keeps the
     * same list object.
     */
    private ArrayList<ImportPlanningSessionItem> items = new ArrayList<>();
    /** The tasks' progress dialogs, shown on the activity of their time; onDestroyView closes them. */
    private final List<ProgressDialog> progressDialogs = new ArrayList<>();
    /**
     * Maps each localized option label to its tab mode constant; insertion order is kept, so
     * spinner position i gives the i-th mode put into the map.
     */
    private LinkedHashMap<String, Integer> tabImportModeMap;
    /**
     * Selected tab import mode; it starts at 0 and is replaced by the spinner's selection
     * listener.
     */
    private Integer tabModeImport = 0;

    @BindView(R.id.txt_cancel)
    TypefaceTextView btnCancel;

    @BindView(R.id.txt_ok)
    TypefaceTextView btnOk;

    @BindView(R.id.txt_import_no_planning_sessions_items)
    TypefaceTextView mTxtNoItems;

    @BindView(R.id.title_start_date)
    TypefaceTextView tvStartDate;

    @BindView(R.id.edit_start_date)
    EditText editStartDate;

    @BindView(R.id.txt_import_planning_tabs_mode)
    TypefaceTextView txtImportPlanningTabsMode;

    @BindView(R.id.tv_import_planning_tabs_mode)
    Spinner spinnerImportPlanningTabsMode;

    @BindView(R.id.lv_import_planning_sessions)
    ListView lvPlanningSessions;

    @BindView(R.id.tv_import_planning_session_warning)
    TypefaceTextView tvWarningFooter;
    
    /**
     * Keeps the structure and group in the arguments so they are read again in onCreate when the
     * fragment is recreated; the group is stored as a Serializable.
     */
    public static ImportPlanningSessionsDlgFragment newInstance(String structure, Group mGroup) {

        ImportPlanningSessionsDlgFragment f = new ImportPlanningSessionsDlgFragment();

        Bundle args = new Bundle();
        args.putString(TAG_STRUCTURE_TEXT, structure);
        args.putSerializable("Group", mGroup);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, 0);

        // Each field is set only when its key holds a value; otherwise it keeps its null default.
        if (getArguments() != null && getArguments().containsKey(TAG_STRUCTURE_TEXT) &&
                getArguments().getSerializable(TAG_STRUCTURE_TEXT) != null) {
            this.structure = getArguments().getString(TAG_STRUCTURE_TEXT);
        }

        if (getArguments() != null && getArguments().containsKey("Group") &&
                getArguments().getSerializable("Group") != null) {
            this.mGroup = (Group) getArguments().getSerializable("Group");
        }

        // The fragment instance survives configuration changes, so the loaded plannings, events
        // and items are kept; onDestroyView clears the dismiss message for this case.
        setRetainInstance(true);

        if (!Constants.DEVELOPMENT_MODE) {
            FirebaseCrashlytics.getInstance().log("ImportPlanningSessionsDlgFragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window features have to be requested before the dialog's content is set, which has not
        // happened yet at this point.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContext = getActivity();
        rootView = inflater.inflate(R.layout.dlgfragment_import_structure_session_plannings,
                container, false);

        daoSession = ((AppCommons) mContext.getApplicationContext()).getDaoSession();
        dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());

        ButterKnife.bind(self, rootView);

        // Built before initializeViews, which reads it to fill the spinner.
        tabImportModeMap = new LinkedHashMap<>();
        tabImportModeMap.put(self.getString(R.string.share_planning_options_1), Constants.TAB_MODE_SEARCH);
        tabImportModeMap.put(self.getString(R.string.share_planning_options_2), Constants.TAB_MODE_SINGLE);
        tabImportModeMap.put(self.getString(R.string.share_planning_options_3), Constants.TAB_MODE_DUPLICATE);
        tabImportModeMap.put(self.getString(R.string.share_planning_options_4), Constants.TAB_MODE_WITHOUT_ACTIVITIES);

        initializeViews();
        // Runs after initializeViews because the tasks' final steps use the adapter and the list
        // views.
        importStructure(structure);

        return rootView;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Date picker result
            case 8:
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("Date")) {
                    Date startDate = (Date) data.getExtras().get("Date");
                    editStartDate.setText(dateFormat.format(startDate));

                    Date endDate = mGroup.getEndDate() != null ? mGroup.getEndDate() : new Date();

                    loadEventsTask(structure, startDate, endDate);
                }
                break;
        }
    }
    
    /**
     * Uses the group's hex color, or additio_red when there is no group, for the list header, the
     * labels and the OK button.
     */
    private void initializeViews() {
        int defaultColor = ContextCompat.getColor(mContext, R.color.additio_red);
        int color = defaultColor;

        if (mGroup != null) {
            color = Color.parseColor(mGroup.getColorHEX());
        }

        this.adapterImportPlanningSession = new ImportPlanningSessionListAdapter(mContext, items,
                color);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated with the list as parent only for its layout params, so it is not
        // attached yet.
        ViewGroup header = (ViewGroup)inflater.inflate(R.layout.dlgfragment_import_structure_session_plannings_header, lvPlanningSessions, false);

        for (TextView columnHeader : Arrays.asList((TextView) header.findViewById(R.id.txt_column1),
                (TextView) header.findViewById(R.id.txt_column2), (TextView) header.findViewById(R.id.txt_column3))) {

            columnHeader.setTextColor(color);
        }

        // The header is added as a non-selectable row before setAdapter, which older platform
        // versions require.
        lvPlanningSessions.addHeaderView(header, null, false);
        lvPlanningSessions.setAdapter(adapterImportPlanningSession);

        // Start date

        Date startDate = mGroup.getStartDate() != null ? mGroup.getStartDate() : new Date();
        
        tvStartDate.setTextColor(color);
        editStartDate.setText(dateFormat.format(startDate));
        // Not focusable, so a tap opens the date picker instead of the keyboard.
        editStartDate.setFocusable(false);
        editStartDate.setOnClickListener(new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
            @Override
            public void onDebouncedClick(View v) {
                rootView.requestFocus();

                Date startDate = null;
                // If the shown text can't be parsed, startDate stays null and the picker opens on
                // today.
                try { startDate = dateFormat.parse(editStartDate.getText().toString());} catch (Exception e) { /* ignore */ }
                DialogFragment fragment = DatePickerDlgFragment.newInstance(startDate != null ? startDate : new Date(), null, null);
                // Request code 8 sends the picked date back to this fragment's onActivityResult.
                fragment.setTargetFragment(self, 8);
                fragment.show(self.getFragmentManager(), "datePicker");
            }
        });

        // Import tab mode

        final List<String> tabImportModeList = new ArrayList<>(tabImportModeMap.keySet());
        DropdownAdapter dataAdapter = new DropdownAdapter(getActivity(), R.layout.spinner_item_default, tabImportModeList);
        spinnerImportPlanningTabsMode.setAdapter(dataAdapter);

        spinnerImportPlanningTabsMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the label list, which follows the map's order; the label
                // then gives the mode.
                tabModeImport = tabImportModeMap.get(tabImportModeList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //  do nothing
            }
        });

        // buttons

        btnCancel.setOnClickListener(new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
            @Override
            public void onDebouncedClick(View v) {
                cancel();
            }
        });

        btnOk.setOnClickListener(new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
            @Override
            public void onDebouncedClick(View v) {

                // Defined once so the confirmed path and the direct path run the same save; the
                // tab mode is read when it runs, not when the button is pressed.
                Runnable matchPlanningsWithSessions = new Runnable() {
                    @Override
                    public void run() {
                        updateSessionPlanningsTask(events, structure, tabModeImport, new Runnable() {
                            @Override
                            public void run() {
                                // After a successful save the target fragment gets RESULT_OK with
                                // the request code it was registered with, and then this dialog
                                // closes.
                                Fragment targetFragment = getTargetFragment();
                                if (targetFragment != null) {
                                    targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                                }

                                dismiss();
                            }
                        });
                    }
                };

                // The confirmation appears only when the adapter counts at least one overwritten
                // planning; only its positive button goes on with the save.
                if (adapterImportPlanningSession.getOverwrittenPlanningsCount() > 0) {

                    DialogInterface.OnClickListener onConfirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == Dialog.BUTTON_POSITIVE) {
                                // Confirm, continue
                                matchPlanningsWithSessions.run();
                                dialog.dismiss();
                            }
                        }
                    };

                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(self, onConfirmListener);
                    customAlertDialog.showConfirmDialogWith2Buttons(getString(R.string.alert),
                            getString(R.string.share_planification_import_importPlanning_confirm));
                } else {
                    // Continue with no plannings were overwritten
                    matchPlanningsWithSessions.run();
                }
            }
        });

        // Bottom warning
        tvWarningFooter.setText("* " + tvWarningFooter.getText());

        // Set color in all views
        setColorToViews(color);
    }

    protected void setColorToViews(int color) {
        editStartDate.setHintTextColor(color);
        txtImportPlanningTabsMode.setTextColor(color);
        btnOk.setTextColor(color);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        
        // Back on key down closes the dialog through cancel; returning false leaves the event
        // unconsumed, so default handling still runs.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    cancel();
                }                                    
                
                return false;
            }
        });
        
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog's size is set again on every resume.
        setDialogDimensions();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        AppCommons appCommons = (AppCommons) mContext.getApplicationContext();

        // On devices not flagged as tablets the size is recomputed after each configuration
        // change.
        if (!appCommons.getIsTablet()) {
            setDialogDimensions();
        }
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        // With a retained instance, clearing the dismiss message stops the dialog's teardown with
        // the view from sending a dismiss message.
        if (dialog != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        // The progress dialogs are on the activity going away: they close here, not when a still running task ends.
        for (ProgressDialog progressDialog : progressDialogs) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        // Cleared so the next view starts with no stale dialogs.
        progressDialogs.clear();

        super.onDestroyView();
    }


    // =========================================================================
    // Private methods
    // =========================================================================

    /**
     * Close/Cancel the dialogfragment
     */
    private void cancel() {
        // Used by the cancel button and by the back key.
        dismiss();
    }

    /**
     * Load events from the database to be used as sessions during the import
     *
     * @param structure The structure of the shared planning
     */
    private void loadEventsTask(final String structure, final Date startDate, final Date endDate) {
        AdditioAsyncTask loadDataAsyncTask = new AdditioAsyncTask() {
            private final ProgressDialog progressDialog = new ProgressDialog(self.getActivity(), R.style.ProgressDialog);
            Boolean mSavedWithoutErrors = true;

            @Override
            public void onPreExecute() {
                this.progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
                progressDialogs.add(progressDialog);
            }

            @Override
            public void doInBackground() {

                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                // Cleared in the background step; events is shared with the adapter items and the
                // save task.
                events.clear();

                // Limits the date range query to events whose group id is this group's id.
                QueryBuilder<Event> qb = Event.queryEventListBetweenDates(daoSession, startDate, endDate)
                        .where(EventDao.Properties.GroupId.eq(mGroup.getId()));

                events.addAll(qb.build().list());


            }

            @Override
            public void onPostExecute() {

                if (mSavedWithoutErrors) {
                    // The items are replaced in place so the adapter picks up the new rows on
                    // notifyDataSetChanged.
                    items.clear();
                    items.addAll(ImportPlanningSessionItem.convertDataToItemList(mContext, events, plannings));

                    adapterImportPlanningSession.notifyDataSetChanged();
                }

                if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                }
            }
        };

        // Execute watcher, we will dismiss it when all task will end
        loadDataAsyncTask.execute();

        if (!loadDataAsyncTask.isShutdown())
            loadDataAsyncTask.shutdown();
    }

    /**
     * Read the plannings of the shared structure and then load the group's events
     *
     * @param structure The structure of the shared planning
     */
    private void importStructure(final String structure) {
        AdditioAsyncTask loadDataAsyncTask = new AdditioAsyncTask() {
            private final ProgressDialog progressDialog = new ProgressDialog(self.getActivity(), R.style.ProgressDialog);

            @Override
            public void onPreExecute() {
                this.progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
                progressDialogs.add(progressDialog);
            }

            @Override
            public void doInBackground() {

                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                // Cleared so a second parse does not add duplicate plannings.
                plannings.clear();

                Map<Planning, Map<PlanningSection, List<Pair<PlanningSectionActivity, String>>>> planningData =
                        ShareStructureHelper.readPlanningStructure(structure, false, false);

                // Sections and activities are dropped here; the save task parses them again.
                plannings.addAll(planningData.keySet());
            }

            @Override
            public void onPostExecute() {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Date startDate = mGroup.getStartDate() != null ? mGroup.getStartDate() : new Date();
                Date endDate = mGroup.getEndDate() != null ? mGroup.getEndDate() : new Date();

                // Load events
                loadEventsTask(structure, startDate, endDate);
            }
        };

        // Execute watcher, we will dismiss it when all task will end
        loadDataAsyncTask.execute();

        if (!loadDataAsyncTask.isShutdown())
            loadDataAsyncTask.shutdown();
    }

    /**
     * Build the planning sessions of the shared structure on the given events
     *
     * @param structure The structure of the shared planning to save
     */
    private void updateSessionPlanningsTask(final ArrayList<Event> events, final String structure,
                                            final Integer tabModeImport, final Runnable callback) {
        AdditioAsyncTask loadDataAsyncTask = new AdditioAsyncTask() {
            private final ProgressDialog progressDialog = new ProgressDialog(self.getActivity(), R.style.ProgressDialog);
            private Map<Planning, Map<PlanningSection, List<Pair<PlanningSectionActivity, String>>>> planningData = new HashMap<>();
            Boolean mSavedWithoutErrors = true;

            @Override
            public void onPreExecute() {
                this.progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
                progressDialogs.add(progressDialog);
            }

            @Override
            public void doInBackground() {

                try {
                    planningData = ShareStructureHelper.readPlanningStructure(structure, true, true);

                    Map<String, Integer> tabKeyStablePositionMap = new HashMap<>();

                    // The boxed Integer is compared with equals rather than by reference.
                    if (!tabModeImport.equals(Constants.TAB_MODE_WITHOUT_ACTIVITIES)) {
                        tabKeyStablePositionMap = ShareStructureHelper
                                .importPlanningTabsStructure(mContext, structure, mGroup, tabModeImport);
                    }

                    ShareStructureHelper.buildPlanningSessions(mContext, events, planningData,
                            tabModeImport, tabKeyStablePositionMap);

                } catch (Exception e) {
                    mSavedWithoutErrors = false;
                }
            }

            @Override
            public void onPostExecute() {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // On failure only the progress dialog closes, so this dialog stays open.
                if (mSavedWithoutErrors) {

                    // Tabs are refreshed only in the modes that imported a tab structure.
                    if (!tabModeImport.equals(Constants.TAB_MODE_WITHOUT_ACTIVITIES)) {
                        // Refresh main screen tab views
                        reloadGroupViewTabs();
                    }

                    if (callback != null) {
                        callback.run();
                    }
                }
            }

            // Finds the group details fragment by its tag in the activity's fragment manager; if
            // none is found, nothing is refreshed.
            private void reloadGroupViewTabs() {
                FragmentManager fm = getActivity().getSupportFragmentManager();

                GroupDetailsFragment groupDetailsFragment = (GroupDetailsFragment)
                        fm.findFragmentByTag(Constants.TAG_GROUP_DETAILS);

                if (groupDetailsFragment != null) {
                    groupDetailsFragment.refreshTabViews();
                }
            }
        };

        // Execute watcher, we will dismiss it when all task will end
        loadDataAsyncTask.execute();

        if (!loadDataAsyncTask.isShutdown())
            loadDataAsyncTask.shutdown();
    }
}
