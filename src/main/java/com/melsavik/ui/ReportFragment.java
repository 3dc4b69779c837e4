/*
 * Collects report options from the fragment arguments and starts one of two report tasks. onCreate
 * copies each optional argument into a field. onCreateView builds the dialog builder and planning
 * callbacks. onDataReady passes all the options either to a StudentReportTask together with those
 * helpers, or to an ExportReportTask together with the fragment, so it relies on onCreateView
 * having run first.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.StudentGroup;

import java.io.File;
import java.util.Date;

public class ReportFragment extends ReportPresenter {
    /**
     * Holds the same object as this, used wherever a Fragment reference is handed on.
     */
    public final ReportFragment self = this;
    public StudentGroup studentGroup;
    public Date fromDate;
    public Date toDate;
    /**
     * These flags are boxed so that a missing argument leaves null, distinct from false; the tasks
     * receive any null unchanged.
     */
    public Boolean personalInfo;
    public Boolean marks;
    public Boolean attendance;
    public Boolean notes;
    public Boolean allGroups;
    public AlertDialogBuilder dialogBuilder;
    public PlanningCallbacks callbacks;
    public ReportFragment() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setStyle(0, 0);
        androidx.fragment.app.Fragment baseFragment = this.self;

        // Each key is read only when present, so an absent key leaves the field at its current
        // value, which is null on a fresh instance.
        if (baseFragment.getArguments() != null && baseFragment.getArguments().containsKey("StudentGroup")) {
            this.studentGroup = (StudentGroup) baseFragment.getArguments().getSerializable("StudentGroup");
        }

        if (baseFragment.getArguments() != null && baseFragment.getArguments().containsKey("From")) {
            this.fromDate = (Date) baseFragment.getArguments().getSerializable("From");
        }

        if (baseFragment.getArguments() != null && baseFragment.getArguments().containsKey("To")) {
            this.toDate = (Date) baseFragment.getArguments().getSerializable("To");
        }

        if (baseFragment.getArguments() != null && baseFragment.getArguments().containsKey("PersonalInfo")) {
            this.personalInfo = baseFragment.getArguments().getBoolean("PersonalInfo");
        }

        if (baseFragment.getArguments() != null && baseFragment.getArguments().containsKey("Marks")) {
            this.marks = baseFragment.getArguments().getBoolean("Marks");
        }

        if (baseFragment.getArguments() != null && baseFragment.getArguments().containsKey("Attendance")) {
            this.attendance = baseFragment.getArguments().getBoolean("Attendance");
        }

        if (baseFragment.getArguments() != null && baseFragment.getArguments().containsKey("Notes")) {
            this.notes = baseFragment.getArguments().getBoolean("Notes");
        }

        if (baseFragment.getArguments() != null && baseFragment.getArguments().containsKey("AllGroups")) {
            this.allGroups = baseFragment.getArguments().getBoolean("AllGroups");
        }

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Both helpers are rebuilt each time the view is created. If onDataReady runs with
        // useBuilder true before this, dialogBuilder is null and its getClass call throws.
        this.dialogBuilder = new AlertDialogBuilder(this.activity, this.self);
        this.callbacks = new PlanningCallbacks(this, (byte) 18);
        return view;
    }

    @Override
    public final void onDataReady(boolean useBuilder) {
        Context context = this.activity;
        AppCommons appCommons = ((AppCommons) context.getApplicationContext());
        appCommons.getDaoSession();

        new File(context.getExternalFilesDir("reports"), "report.doc");
        if (useBuilder) {
            AlertDialogBuilder dialogBuilder = this.dialogBuilder;
            PlanningCallbacks callbacks = this.callbacks;
            StudentGroup studentGroup = this.studentGroup;
            Date date = this.fromDate;
            Date toDate = this.toDate;
            Boolean personalInfo = this.personalInfo;
            Boolean marks = this.marks;
            Boolean attendance = this.attendance;
            Boolean notes = this.notes;
            Boolean allGroups = this.allGroups;
            dialogBuilder.getClass();
            // This constructor takes allGroups before attendance and notes last, unlike
            // ExportReportTask, so keep each argument order exactly as written when editing.
            StudentReportTask studentReportTask = new StudentReportTask(
                    dialogBuilder, studentGroup, personalInfo, marks, allGroups, attendance, date, toDate, notes, callbacks);
            studentReportTask.execute();
        } else {
            // Here the fragment itself is passed, with attendance, notes and allGroups placed
            // before the dates.
            ExportReportTask reportDocumentTask = new ExportReportTask(
                    this, this.studentGroup, this.personalInfo, this.marks, this.attendance, this.notes, this.allGroups, this.fromDate, this.toDate);
            reportDocumentTask.execute();
        }

    }
}
