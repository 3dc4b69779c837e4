/*
 * Runs one of five background jobs, chosen by the constructor's mode. Mode 0 exports a group's
 * mark tabs as CSV files, then shares them or hands a report to a callback. Mode 1 imports a
 * shared structure and its plannings, mode 2 fetches shared structures by code or for the school,
 * mode 3 lists work groups and mode 4 lists student groups. onPrepareTask shows the progress
 * dialog, start does the work and fills items, and onStart updates the owning UI and dismisses the
 * dialog. The untyped fields primary, secondary, result and name mean different things in each
 * mode, so every cast depends on mode matching the constructor that set them.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.connector.SharedStructureConnector;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.dto.SharedStructure;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.model.WorkGroup;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.widget.TypefaceTextView;

import de.greenrobot.dao.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.RetrofitError;

public final class ImportStructureTask extends AbstractAndroidBackend implements TableExporter
{
    /**
     * Set once by the constructor to a value from 0 to 4 and read by all three switch statements.
     * Mode 4 has no case label and is handled by each default branch.
     */
    public final byte mode;
    public final ProgressDialog progressDialog;
    /**
     * The object results go back to: the CsvExporter in mode 0, the importing fragment in modes 1
     * and 2, the ListView in mode 3 and the SwipeListView in mode 4.
     */
    public final Object owner;
    /**
     * primary, secondary, result and name are untyped slots whose contents depend on mode, set by
     * each constructor and later by start. result, name and primary also serve as success flags in
     * some modes.
     */
    public Object primary;
    public Object secondary;
    public Object result;
    public Object name;
    /**
     * Output list of start: CSV paths in mode 0, ImportRequest entries in mode 2, WorkGroupItem
     * rows in mode 3 and StudentSelection entries in mode 4. In mode 1 it is the caller's settings
     * list, which is passed on to savePlannings.
     */
    public ArrayList items;

    /**
     * Mode 4, student groups: primary is the context, secondary the groups to sort and owner the
     * swipe list. result is the success flag, which stays TRUE until start fails.
     */
    public ImportStructureTask(Context context, ArrayList studentGroups, SwipeListView swipeListView)
    {
        super((byte) 0);
        this.mode = 4;
        this.primary = context;
        this.secondary = studentGroups;
        this.owner = swipeListView;
        this.progressDialog = new ProgressDialog(context, R.style.ProgressDialog);
        this.result = Boolean.TRUE;
    }

    /**
     * Mode 3, work groups: result is the context, primary the work groups, secondary the
     * empty-state view and owner the list. name starts as TRUE and becomes FALSE when there are no
     * work groups.
     */
    public ImportStructureTask(Context context, ArrayList workGroups, TypefaceTextView emptyView, ListView list)
    {
        super((byte) 0);
        this.mode = 3;
        this.result = context;
        this.primary = workGroups;
        this.secondary = emptyView;
        this.owner = list;
        this.progressDialog = new ProgressDialog(context, R.style.ProgressDialog);
        this.name = Boolean.TRUE;
    }

    /**
     * Mode 1: name is the structure string, primary the value compared with AppConstants.IMPORT_MODE_NONE, items
     * the settings passed to savePlannings. secondary runs on success and result is the success
     * flag.
     */
    public ImportStructureTask(ImportStructureSessionsFragment fragment, String structure, Integer tab, ArrayList settings, ActionRunnable3 actionRunnable3)
    {
        super((byte) 0);
        this.mode = 1;
        this.owner = fragment;
        this.name = structure;
        this.primary = tab;
        this.items = settings;
        this.secondary = actionRunnable3;
        this.progressDialog = new ProgressDialog(fragment.self.getActivity(), R.style.ProgressDialog);
        this.result = Boolean.TRUE;
    }

    /**
     * Mode 2, shared structures: name is the structure code, which may be null or empty to list
     * the school's structures, and primary is the success flag. start later puts the fetched
     * structure in result and any RetrofitError in secondary. items is created here because
     * onPrepareTask leaves it alone in this mode.
     */
    public ImportStructureTask(BaseImportFragment dialog, String structure)
    {
        super((byte) 0);
        this.mode = 2;
        this.owner = dialog;
        this.name = structure;
        this.progressDialog = new ProgressDialog(dialog.self.getActivity(), R.style.ProgressDialog);
        this.items = new ArrayList();
        this.primary = Boolean.TRUE;
    }

    /**
     * Mode 0, marks export: primary is the group and secondary an optional callback whose presence
     * switches the task to loading mode. result is the separator string, and onPrepareTask fills
     * name with the zip path.
     */
    public ImportStructureTask(CsvExporter exportContext, Group exportCore, StandardGroupMapper callbackHandler, String group)
    {
        super((byte) 0);
        this.mode = 0;
        this.owner = exportContext;
        this.primary = exportCore;
        this.secondary = callbackHandler;
        this.result = group;
        this.progressDialog = new ProgressDialog(exportContext.fragment.getActivity(), R.style.ProgressDialog);
    }

    /** Mode 0's tables (AlertDialogBuilder 6 rows) read the export's separator (the 4th argument, in result). */
    @Override
    public Object getSeparator()
    {
        return result;
    }

    /** Mode 0: the exporter's settings (CsvExporter). */
    @Override
    public ExportConfig getConfig()
    {
        return (ExportConfig) owner;
    }

    @Override
    public void onPrepareTask()
    {
        // Shows the progress dialog before start runs. Modes 0, 3 and 4 also create the items list
        // that start appends to; mode 2 created it in its constructor, and mode 1 keeps the
        // caller's list.
        switch (mode)
        {
            case 0:
            {
                final CsvExporter exportContext = (CsvExporter) owner;
                // The zip path is the exporter's directory plus the group name with each run of
                // non-word characters turned into one underscore. Example: group "Math 1-A" gives
                // ".../Math_1_A-ExportMarks.zip".
                name = exportContext.directory.getAbsolutePath() + "/" + ((Group) primary).getGroupName().replaceAll("\\W+",
                        "_") + "-ExportMarks.zip";
                // With a callback the export runs in loading mode: no CSV paths are collected and
                // no archive is shared. onStart then hands the exporter's result to the callback
                // instead of delivering the zip.
                exportContext.loading = secondary != null;
                // Neither a touch outside nor the back key cancels the dialog, so it stays up
                // until onStart dismisses it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                final Context context = (Context) exportContext.context;
                progressDialog.setMessage(exportContext.loading ? context.getString(R.string.loading) :
                        context.getString(R.string.message_exporting));
                progressDialog.show();
                items = new ArrayList();
                break;
            }
            // Mode 1 must not replace items here, since items holds the settings passed to its
            // constructor.
            case 1:
                progressDialog.setMessage(((ImportStructureSessionsFragment) owner).getString(R.string.loading));
                progressDialog.show();
                break;
            case 2:
                progressDialog.setMessage(((BaseImportFragment) owner).getString(R.string.loading));
                progressDialog.show();
                break;
            case 3:
                // Mode 3 keeps its context in result, while mode 4 below keeps it in primary.
                progressDialog.setMessage(((Context) result).getString(R.string.loading));
                progressDialog.show();
                items = new ArrayList();
                break;
            default:
                progressDialog.setMessage(((Context) primary).getString(R.string.loading));
                progressDialog.show();
                items = new ArrayList();
                break;
        }
    }

    @Override
    public void start()
    {
        switch (mode)
        {
            case 0:
            {
                final CsvExporter exportContext = (CsvExporter) owner;
                final Group group = (Group) primary;
                group.prepareForSerialization();
                try {
                    // Only tabs that are not assistance tabs and whose type is null or at most 1
                    // are exported, one CSV file per tab.
                    final Iterator<Tab> iterator = group.getTabs().iterator();
                    while (iterator.hasNext())
                    {
                        final Tab tab = iterator.next();
                        if ((tab.getIsAssistance() == null || !tab.getIsAssistance()) && (tab.getType() == null || (tab.getType() != null && tab.getType() <= 1)))
                        {
                            // The CSV path is the sanitized group name, then "_ExportMarks-", the
                            // sanitized tab title and the tab id. Example: group "Math 1", title
                            // "Term 1" and id 7 give "/Math_1_ExportMarks-Term_1_7.csv"; a null
                            // title gives "/Math_1_ExportMarks-_7.csv".
                            final String concat = "/" + group.getGroupName().replaceAll("\\W+", "_") + "_ExportMarks" + "-" + ((tab
                                    .getTitle() != null) ? tab.getTitle().replaceAll("\\W+", "_") : "") + "_" + tab.getId() + ".csv";
                            tab.clearColumnConfigCache();
                            final List<ColumnValue> columnValues = tab.getColumnValues(true);
                            // Grid cell (n, n2) holds the value for the n-th column config and the
                            // n2-th student group, in the order returned by collectColumnConfigs
                            // and getStudentGroups.
                            final ColumnValueGrid columnValueGrid = new ColumnValueGrid();
                            int n = 0;
                            final Iterator<ColumnConfig> iterator2 = Tab.collectColumnConfigs(tab, true, true).iterator();
                            while (iterator2.hasNext())
                            {
                                final ColumnConfig columnConfig = iterator2.next();
                                int n2 = 0;
                                for (final StudentGroup studentGroup : (List<StudentGroup>) group.getStudentGroups())
                                {
                                    final Iterator<ColumnValue> iterator4 = columnValues.iterator();
                                    // Scans the remaining values for the first one that matches
                                    // this student group and column config. A match is placed and
                                    // removed, so each value fills at most one cell and later
                                    // scans are shorter. With no match the cell stays empty, but
                                    // n2 still advances so later students keep their positions.
                                    while (true)
                                    {
                                        if (iterator4.hasNext())
                                        {
                                            final ColumnValue columnValue = iterator4.next();
                                            if (columnValue.getStudentGroupId() != studentGroup.getId() || columnValue.getColumnConfigId() != columnConfig
                                                    .getId())
                                            {
                                                continue;
                                            }
                                            columnValueGrid.put(n, n2, columnValue);
                                            iterator4.remove();
                                        }
                                        ++n2;
                                        break;
                                    }
                                }
                                ++n;
                            }
                            tab.clearColumnConfigCache();
                            AlertDialogBuilder action = new AlertDialogBuilder(tab, group, columnValueGrid, this, (byte) 6);

                            try
                            {
                                // writeFile receives the relative path and the builder, which
                                // reads the separator and config back from this task. A failed
                                // write is recorded to Crashlytics, and the loop goes on with the
                                // next tab.
                                exportContext.writeFile(concat, action);
                            }
                            catch (IOException e)
                            {
                                int error = ErrorReporter.state;
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                            // Outside loading mode, each tab's path is added to items, which
                            // shareArchive receives after the loop.
                            if (!exportContext.loading)
                            {
                                items.add(concat);
                            }
                        }
                    }
                } catch (DaoException ex) {
                    // The group could not be read through its own session; retry with a freshly loaded copy.
                    final Long id = group.getId();
                    // The retry needs a stored id. With a null or non-positive id, or when the
                    // load returns nothing, no further CSV files are written.
                    if (id != null && id > 0L) {
                        // Loads the group again by id through the exporter's DaoSession and
                        // repeats the same tab filter, grid building and file writing on that
                        // copy.
                        final Group group2 = (Group) ((DaoSession) exportContext.session).getGroupDao().load(id);
                        if (group2 != null) {
                            for (final Tab tab : (List<Tab>) group2.getTabs()) {
                                if (tab.getIsAssistance() != null && tab.getIsAssistance()
                                        || tab.getType() != null && (tab.getType() == null || tab.getType() > 1)) {
                                    continue;
                                }
                                final String concat = StringUtils.join("/", group2.getGroupName().replaceAll("\\W+", "_"), "_ExportMarks");
                                String concat2;
                                if (tab.getTitle() != null) {
                                    concat2 = tab.getTitle().replaceAll("\\W+", "_");
                                }
                                else {
                                    concat2 = "";
                                }
                                final String concat3 = concat.concat("-" + concat2 + "_" + tab.getId() + ".csv");
                                tab.clearColumnConfigCache();
                                final List<ColumnValue> columnValues2 = tab.getColumnValues(true);
                                final ColumnValueGrid columnValueGrid2 = new ColumnValueGrid();
                                final ArrayList<ColumnConfig> collection = Tab.collectColumnConfigs(tab, true, true);
                                int n3 = 0;
                                for (final ColumnConfig columnConfig : collection) {
                                    int n4 = 0;
                                    for (final StudentGroup studentGroup2 : (List<StudentGroup>) group2.getStudentGroups()) {
                                        final Iterator<ColumnValue> iterator4 = columnValues2.iterator();
                                        while (iterator4.hasNext()) {
                                            final ColumnValue columnValue2 = iterator4.next();
                                            // Same first-match rule as above: the matched value is
                                            // placed and removed, and the scan stops.
                                            if (columnValue2.getStudentGroupId() == studentGroup2.getId() && columnValue2.getColumnConfigId() == columnConfig.getId()) {
                                                columnValueGrid2.put(n3, n4, columnValue2);
                                                iterator4.remove();
                                                break;
                                            }
                                        }
                                        ++n4;
                                    }
                                    ++n3;
                                }
                                tab.clearColumnConfigCache();
                                final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(tab, group2, columnValueGrid2, this, (byte)6);
                                try {
                                    exportContext.writeFile(concat3, alertDialogBuilder);
                                }
                                catch (IOException mex) {
                                    final int generic2 = ErrorReporter.state;
                                    FirebaseCrashlytics.getInstance().recordException(mex);
                                }
                                if (!exportContext.loading) {
                                    this.items.add(concat3);
                                }
                            }
                        }
                    }
                }
                // Outside loading mode, shareArchive receives the zip path built in onPrepareTask
                // and every CSV path collected above, whichever branch produced them.
                if (!exportContext.loading) {
                    final ArrayList items = this.items;
                    exportContext.shareArchive((String) this.name, items);
                }
                break;
            }
            case 1:
            {
                final ImportStructureSessionsFragment importStructureSessionsFragment = (ImportStructureSessionsFragment) owner;
                final String s = (String) name;
                final Integer n = (Integer) primary;
                try {
                    // The structure string is parsed into plannings first. Any exception from
                    // parsing, importing or saving sets result to FALSE, which onStart reports as
                    // an unknown error.
                    final LinkedHashMap plannings = ShareStructureHelper.parsePlannings(s, true, true);
                    final HashMap rollDescriptions = new HashMap();
                    HashMap map;
                    // When primary equals AppConstants.IMPORT_MODE_NONE, the structure import is skipped and
                    // plannings are saved with an empty map.
                    if (!n.equals(AppConstants.IMPORT_MODE_NONE))
                    {
                        // The import uses the fragment's session, activity and group together with
                        // the chosen value n. Its returned map goes to savePlannings.
                        map = ShareStructureHelper.importStructureJson(importStructureSessionsFragment.daoSession, importStructureSessionsFragment.activity, s, importStructureSessionsFragment.group, n);
                    }
                    else map =  rollDescriptions;
                    ShareStructureHelper.savePlannings(importStructureSessionsFragment.activity, this.items, plannings, n, map);
                } catch (Exception ex2) {
                    result = Boolean.FALSE;
                }
                break;
            }
            case 2:
            {
                final BaseImportFragment importStructureDialogBase = (BaseImportFragment) owner;
                final String s2 = (String) name;
                try
                {
                    final Object syncState = SyncClient.instance;
                    // Builds the shared-structure Retrofit interface from SyncClient's Retrofit
                    // instance. Its calls return their results directly here, and failures surface
                    // as RetrofitError.
                    final SharedStructureConnector sharedStructureConnector = SyncClient.getRetrofit().create(SharedStructureConnector.class);
                    // A non-empty code fetches that single structure. A null or empty code lists
                    // every structure of the school for the dialog's query type.
                    if (s2 != null && !s2.isEmpty()) {
                        result = sharedStructureConnector.getStructureWithCode(s2);
                        final ShareTarget structureQuery = importStructureDialogBase.getStructureQuery();
                        final SharedStructure sharedStructure = (SharedStructure) result;
                        // A structure whose type differs from the dialog's query counts as not
                        // found: result is cleared, and onStart then shows the not-found message.
                        if (sharedStructure != null && sharedStructure.getType() != structureQuery.getValue()) {
                            result = null;
                        }
                    } else {
                        final ArrayList<SharedStructure> structuresFromSchool = sharedStructureConnector.getStructuresFromSchool(importStructureDialogBase.getStructureQuery().getValue());
                        int n5 = 0;
                        // Each school structure becomes an ImportRequest with ids numbered 0, 1, 2
                        // in list order. The name, the description as label, the key as code and
                        // the structure body are copied over.
                        for (Iterator i = structuresFromSchool.iterator(); i.hasNext(); ++n5) {
                            final SharedStructure sharedStructure = (SharedStructure) i.next();
                            final ImportRequest importRequest = new ImportRequest();
                            importRequest.id = n5;
                            importRequest.name = sharedStructure.getName();
                            importRequest.label = sharedStructure.getDescription();
                            importRequest.code = sharedStructure.getKey();
                            importRequest.structure = sharedStructure.getStructure();
                            items.add(importRequest);
                        }
                    }
                }
                catch (RetrofitError retrofitError) {
                    // A RetrofitError is kept in secondary so onStart can show the not-found
                    // message for a 404. Other exceptions only clear the success flag, and onStart
                    // then shows nothing.
                    primary = false;
                    secondary = retrofitError;
                }
                catch (Exception ex5) {
                    primary = false;
                }
                break;
            }
            case 3:
            {
                final ArrayList list = (ArrayList) primary;
                // An empty list sets name to FALSE, so onStart shows the empty view, hides the list
                // and builds no adapter.
                if (!list.isEmpty()) {
                    // Work groups are sorted with WorkGroupComparator and copied into
                    // WorkGroupItem rows. Each row gets the id, the group's title as label, the
                    // group's colour as an int and the work group's name.
                    Collections.sort(list, WorkGroup.WorkGroupComparator);
                    final ArrayList items = this.items;
                    final ArrayList workGroupItems = new ArrayList();
                    final int size = list.size();
                    for (int index = 0; index < size; index++) {
                        final WorkGroup workGroup = (WorkGroup) list.get(index);
                        final WorkGroupItem workGroupItem = new WorkGroupItem();
                        workGroupItem.id = workGroup.getId();
                        workGroupItem.groupLabel = workGroup.getGroup().getTitle();
                        workGroupItem.color = workGroup.getGroup().getColor().intValue();
                        workGroupItem.name = workGroup.getName();
                        workGroupItems.add(workGroupItem);
                    }
                    items.addAll(workGroupItems);
                }
                else {
                    name = Boolean.FALSE;
                }
                break;
            }
            default:
            {
                // Mode 4: the student groups are sorted and converted with
                // StudentSelection.fromList. Any exception sets result to FALSE, and onStart then
                // builds no adapter.
                final ArrayList list2 = (ArrayList) secondary;
                try {
                    Collections.sort(list2, StudentGroup.StudentGroupComparator);
                    items.addAll(StudentSelection.fromList(list2));
                }
                catch (Exception ex4) {
                    result = Boolean.FALSE;
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {
        // Publishes what start left behind. Every branch dismisses the progress dialog: modes 0
        // and 1 do so before touching the UI, and the other modes do so at the end.
        switch (mode) {
            case 0: {
                DialogUtils.dismissDialogSafely(progressDialog);
                final CsvExporter exportContext = (CsvExporter) owner;
                final StandardGroupMapper multiCallbackHandler = (StandardGroupMapper) secondary;
                // loading is true exactly when the callback exists, since onPrepareTask set it
                // that way. The callback gets the StringBuilder held in the exporter's result;
                // otherwise the zip path in name is delivered.
                if (exportContext.loading && multiCallbackHandler != null) {
                    multiCallbackHandler.onReportBuilt((StringBuilder) exportContext.result);
                } else {
                    exportContext.deliver((String) name);
                }
                break;
            }
            case 1: {
                final ImportStructureSessionsFragment importStructureSessionsFragment = (ImportStructureSessionsFragment) owner;
                DialogUtils.dismissDialogSafely(progressDialog);
                // On success, if a structure was actually imported, the fragment tagged
                // "GroupDetails" re-selects its current tab when it is found. The completion
                // runnable then runs in every successful case.
                if ((boolean) result) {
                    if (!((Integer) primary).equals(AppConstants.IMPORT_MODE_NONE)) {
                        final GroupDetailsFragment groupDetailsFragment = (GroupDetailsFragment) importStructureSessionsFragment.getFragmentManager().findFragmentByTag("GroupDetails");
                        if (groupDetailsFragment != null) {
                            groupDetailsFragment.reselectCurrentTab();
                        }
                    }
                    ((ActionRunnable3) secondary).run();
                } else {
                    new AlertDialogBuilder((Context) importStructureSessionsFragment.activity, (DialogInterface.OnClickListener) null).showMessage(importStructureSessionsFragment.activity.getString(R.string.unknown_error));
                }
                break;
            }
            case 2: {
                final ArrayList items = this.items;
                final BaseImportFragment importStructureDialogBase = (BaseImportFragment) owner;
                final ArrayList extraItems = importStructureDialogBase.extraItems;
                final ArrayList structures = importStructureDialogBase.structures;
                final BaseImportFragment self = importStructureDialogBase.self;
                // primary is the success flag from start. When a code was given, result holds the
                // matching structure or null.
                if ((boolean) primary) {
                    final String s = (String) name;
                    if (s != null && !s.isEmpty()) {
                        if ((SharedStructure) result != null) {
                            final ImportRequest importRequest = new ImportRequest();
                            // The fetched structure becomes an ImportRequest with id 0 and no
                            // label. DialogClickListener3 in mode 10 receives the answer to the
                            // yes/no confirmation built from getItemLabel.
                            importRequest.id = 0;
                            importRequest.name = ((SharedStructure) result).getName();
                            importRequest.code = ((SharedStructure) result).getKey();
                            importRequest.structure = ((SharedStructure) result).getStructure();
                            final DialogClickListener3 clickListener = new DialogClickListener3(importStructureDialogBase, importRequest, (byte) 10);
                            final String itemLabel = importStructureDialogBase.getItemLabel(importRequest);
                            // If showing the dialog through the fragment throws, the same dialog
                            // is shown again through the fragment's context.
                            try {
                                new AlertDialogBuilder(self, clickListener).showYesNoDialog(importStructureDialogBase.getString(R.string.alert), itemLabel);
                            } catch (Exception e) {
                                new AlertDialogBuilder(importStructureDialogBase.context, clickListener).showYesNoDialog(importStructureDialogBase.getString(R.string.alert), itemLabel);
                            }
                        } else {
                            // No structure matched this code and type, so a two-line message with
                            // the import title and getSubtitleText is shown.
                            final String subtitle = importStructureDialogBase.getSubtitleText();
                            new AlertDialogBuilder(self, null).showTwoLineMessage(importStructureDialogBase.getString(R.string.import_students_confirm_title), subtitle);
                        }
                    } else if (!items.isEmpty()) {
                        // A non-empty school list replaces both structures and extraItems with the
                        // fetched entries, refreshes the adapter, enables item clicks and hides
                        // the hint. An empty list shows the hint instead.
                        structures.clear();
                        extraItems.clear();
                        structures.addAll(items);
                        importStructureDialogBase.extraItems.addAll(items);
                        importStructureDialogBase.listAdapter.notifyDataSetChanged();
                        ((ListView) importStructureDialogBase.binding.list).setOnItemClickListener(importStructureDialogBase.itemClickListener);
                        importStructureDialogBase.binding.hintText.setVisibility(View.GONE);
                    } else {
                        importStructureDialogBase.binding.hintText.setVisibility(View.VISIBLE);
                    }
                } else {
                    final RetrofitError retrofitError = (RetrofitError) secondary;
                    // Only a 404 response gets the not-found message; any other failure just
                    // closes the dialog.
                    if (retrofitError != null && retrofitError.getResponse() != null
                            && ((RetrofitError) secondary).getResponse().getStatus() == 404) {
                        final String subtitle = importStructureDialogBase.getSubtitleText();
                        new AlertDialogBuilder(self, null).showTwoLineMessage(importStructureDialogBase.getString(R.string.import_students_confirm_title), subtitle);
                    }
                }
                DialogUtils.dismissDialogSafely(progressDialog);
                break;
            }
            case 3: {
                // The views change here, on the main thread, not in start() on the worker.
                ((TypefaceTextView) secondary).setVisibility((boolean) name ? View.GONE : View.VISIBLE);
                if ((boolean) name) {
                    // The adapter is MultiTypeListAdapter in mode 8 over the WorkGroupItem rows.
                    // With no work groups the list itself is hidden, leaving the empty view
                    // visible.
                    final BaseAdapter arrayAdapter = new MultiTypeListAdapter((Context) result, items, (byte) 8);
                    ((ListView) owner).setAdapter(arrayAdapter);
                    arrayAdapter.notifyDataSetChanged();
                } else {
                    ((ListView) owner).setVisibility(View.GONE);
                }
                DialogUtils.dismissDialogSafely(progressDialog);
                break;
            } default: {
                if ((boolean) result) {
                    final StudentAdapter name2 = new StudentAdapter((Context) primary, items, new ListHolder(this, (byte) 5));
                    // In this mode name is reused to hold the StudentAdapter, which is built over
                    // the StudentSelection items with a ListHolder in mode 5.
                    name = name2;
                    ((SwipeListView) owner).setAdapter(name2);
                    ((StudentAdapter) name).notifyDataSetChanged();
                }
                DialogUtils.dismissDialogSafely(progressDialog);
                break;
            }
        }
    }
}
