/*
 * Exports a group's data to CSV in one of three variants chosen by kind, then either shares the
 * result as a zip or hands the CSV text to a callback. The task expects onPrepareTask to run
 * first: it builds the file names, sets the exporter's returnText flag, creates the file list and
 * shows a blocking progress dialog. start then writes the CSV through the exporter and, in file
 * mode, zips it. onStart closes the dialog and delivers the output. The exporter's returnText and
 * textOutput fields carry the state between these steps.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.ProgressDialog;
import android.content.Context;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class ExportTask extends AbstractAndroidBackend {

    public final CsvExporter exporter;
    public final Group group;
    /**
     * When non-null, the export returns text to onReportBuilt instead of producing a zip; null
     * means file export followed by sharing.
     */
    public final StandardGroupMapper callback;
    public final ProgressDialog progressDialog;
    public final String tag;
    // 0: students, 1: attendance, any other value: attendance anomalies
    public final byte kind;

    /**
     * Set in onPrepareTask. It starts with "/" and is passed to the exporter as the CSV name, then
     * listed in files for zipping.
     */
    public String fileName;
    public String zipFileName;
    /**
     * Names of the files to put into the zip. It is recreated empty in each onPrepareTask, so it
     * holds only this run's CSV.
     */
    public ArrayList files;

    public ExportTask(CsvExporter exportContext, Group group, StandardGroupMapper multiCallbackHandler, String tag, byte kind) {
        super((byte) 0);
        this.kind = kind;
        this.exporter = exportContext;
        this.group = group;
        this.callback = multiCallbackHandler;
        this.tag = tag;
        switch (kind) {
            case 0:
                // All three kinds build the same dialog from the activity of the exporter's
                // fragment, so that fragment should be attached at construction time.
                progressDialog = new ProgressDialog(exportContext.fragment.getActivity(), R.style.ProgressDialog);
                break;
            case 1:
                progressDialog = new ProgressDialog(exportContext.fragment.getActivity(), R.style.ProgressDialog);
                break;
            default:
                progressDialog = new ProgressDialog(exportContext.fragment.getActivity(), R.style.ProgressDialog);
                break;
        }
    }

    @Override
    public void onPrepareTask() {
        switch (kind) {
            case 0:
                // Runs of non-word characters become one underscore. For example, group "Math 2A
                // (B)" gives "/Math_2A_B__ExportStudents.csv" and a zip in exportDir named
                // "Math_2A_B_-ExportStudents.zip".
                fileName = "/" + this.group.getName().replaceAll("\\W+", "_") + "_ExportStudents.csv";
                zipFileName = exporter.exportDir.getAbsolutePath() + "/" + this.group.getName().replaceAll("\\W+", "_") + "-ExportStudents.zip";

                // With a callback the CSV text is handed back instead of being exported
                exporter.returnText =  this.callback != null;

                // The user cannot dismiss the dialog; only onStart closes it, after the export
                // work.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);

                // Text mode shows the loading message, and file mode shows the exporting message.
                progressDialog.setMessage(exporter.returnText ? ((Context) exporter.context).getString(R.string.loading) : ((Context) exporter.context).getString(R.string.message_exporting));
                progressDialog.show();
                files = new ArrayList<>();
                break;
            case 1:
                fileName = "/" + this.group.getName().replaceAll("\\W+", "_") + "_ExportAttendance.csv";
                zipFileName = exporter.exportDir.getAbsolutePath() + "/" + this.group.getName().replaceAll("\\W+", "_") + "-ExportAttendance.zip";

                exporter.returnText =  this.callback != null;

                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);

                progressDialog.setMessage(exporter.returnText ? ((Context) exporter.context).getString(R.string.loading) : ((Context) exporter.context).getString(R.string.message_exporting));
                progressDialog.show();
                files = new ArrayList<>();
                break;
            default:
                fileName = "/" + this.group.getName().replaceAll("\\W+", "_") + "_ExportAttendanceAnomalies.csv";
                zipFileName = exporter.exportDir.getAbsolutePath() + "/" + this.group.getName().replaceAll("\\W+", "_") + "-ExportAttendanceAnomalies.zip";

                exporter.returnText =  this.callback != null;

                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);

                progressDialog.setMessage(exporter.returnText ? ((Context) exporter.context).getString(R.string.loading) : ((Context) exporter.context).getString(R.string.message_exporting));
                progressDialog.show();
                files = new ArrayList<>();
                break;
        }
    }

    @Override
    public void start() {
        switch (kind){
            case 0:
                try {
                    // An IOException is only recorded to Crashlytics. Execution then continues to
                    // the zip step, as it would after a successful write.
                    exporter.writeCsv(fileName, new ResultWrapper(this, (byte) 8));
                } catch (IOException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                }
                // In text mode the CSV content stays in the exporter and no zip is made.
                if (!exporter.returnText) {
                    this.files.add(fileName);
                    exporter.zipFiles(zipFileName, files);
                }
                break;
            case 1:
                Tab tab1 = group.getTab();
                try {
                    exporter.writeCsv(fileName, new AttendanceExportRows(this, tab1));
                } catch (IOException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                }
                if (!exporter.returnText) {
                    this.files.add(fileName);
                    exporter.zipFiles(zipFileName, files);
                }
                break;
            default:
                Tab tab = group.getTab();
                ArrayList students = new ArrayList<>();
                String present = ((Context) exporter.context).getString(R.string.attendance_present);
                // Students with at least one attendance value other than "present"
                Iterator studentIterator = group.getStudentGroups().iterator();
                while (studentIterator.hasNext()) {
                    StudentGroup studentGroup = (StudentGroup) studentIterator.next();
                    // The column list is rebuilt for each student. Each non-present value adds the
                    // student again, so a student can appear several times in the list.
                    Iterator columnIterator = Tab.collectColumnConfigs(tab, true, true).iterator();
                    while (columnIterator.hasNext()) {
                        ColumnConfig columnConfig = (ColumnConfig) columnIterator.next();
                        // Cells with no value are skipped. Any text other than the localized
                        // present string, including a null text, counts as an anomaly.
                        if (columnConfig.getValueFor(studentGroup) != null && !present.equals(columnConfig.getValueFor(studentGroup).getTextValue())) {
                            students.add(studentGroup);
                        }
                    }
                }
                // The LinkedHashSet removes repeats and keeps first-seen order. For example, a
                // student added once for an absent column and once for a late column ends up
                // listed once, in its first position.
                LinkedHashSet<StudentGroup> set = new LinkedHashSet<StudentGroup>((Collection<? extends StudentGroup>) students);
                students.clear();
                students.addAll(set);

                try {
                    exporter.writeCsv(fileName, new ProductDetailsRequest(this, tab, students, (byte) 11, false));
                } catch (IOException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                }
                if (!exporter.returnText) {
                    this.files.add(fileName);
                    exporter.zipFiles(zipFileName, files);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        switch (kind){
            case 0:
                // The dialog is dismissed before the callback or sharing UI runs.
                DialogUtils.dismissDialogSafely(progressDialog);

                // returnText was set from callback != null in onPrepareTask. textOutput is cast to
                // StringBuilder, so the exporter must have collected the text in one.
                if (exporter.returnText && callback != null) {
                    callback.onReportBuilt((StringBuilder) exporter.textOutput);
                } else {
                    // Shares the zip that start built in the file branch.
                    exporter.shareFile(zipFileName);
                }
                break;
            case 1:
                DialogUtils.dismissDialogSafely(progressDialog);

                if (exporter.returnText && callback != null) {
                    callback.onReportBuilt((StringBuilder) exporter.textOutput);
                } else {
                    exporter.shareFile(zipFileName);
                }
                break;
            default:
                DialogUtils.dismissDialogSafely(progressDialog);

                if (exporter.returnText && callback != null) {
                    callback.onReportBuilt((StringBuilder) exporter.textOutput);
                } else {
                    exporter.shareFile(zipFileName);
                }
                break;
        }
    }
}
