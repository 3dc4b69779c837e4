/*
 * Dialog fragment for setting up a report. It offers checkboxes for all groups, attendance, marks,
 * notes and personal info, from and to date fields, and generate and close actions. onCreate reads
 * the StudentGroup from the arguments. onCreateView verifies every required view and builds the
 * binding. It then colors the checkboxes and action texts with the group's primary color and
 * attaches listeners that are told apart by a byte. onActivityResult writes a picked date into the
 * from field for request code 8 and into the to field for code 9.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.TypefaceTextView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Report Generator Dialog fragment.
 *
 */
public class ReportGeneratorDialog extends BaseDialogFragment {
    public AttachmentBinding binding;
    public Context appContext;
    public RelativeLayout rootLayout;
    /**
     * onCreateView reads its color config without a null check, so the "StudentGroup" argument
     * must be present before the view is created.
     */
    public StudentGroup studentGroup;
    public final ReportGeneratorDialog self = this;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and theme are both passed as 0.
        setStyle(0, 0);

        BaseBundle args = self.getArguments();
        // Checking the key first keeps the field null, rather than failing, when the arguments
        // lack it.
        if (args != null && args.containsKey("StudentGroup")) {
            studentGroup = (StudentGroup) self.getArguments().getSerializable("StudentGroup");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Also used by onActivityResult to format picked dates.
        appContext = getContext().getApplicationContext();

        final View view = inflater.inflate(R.layout.dlgfragment_report_generator, container, false);

        // Each lookup sets missingId before the check, so a break leaves it naming the first
        // absent view.
        int missingId;
        // Leaves the block at the first required view that the layout lacks
        bindViews:
        {
            missingId = R.id.cb_all_groups;
            CheckBox cbAllGroups = (CheckBox) ViewFinder.findChildViewById(view, R.id.cb_all_groups);
            if (cbAllGroups == null) break bindViews;
            missingId = R.id.cb_attendance;
            CheckBox cbAttendance = (CheckBox) ViewFinder.findChildViewById(view, R.id.cb_attendance);
            if (cbAttendance == null) break bindViews;
            missingId = R.id.cb_marks;
            CheckBox cbMarks = (CheckBox) ViewFinder.findChildViewById(view, R.id.cb_marks);
            if (cbMarks == null) break bindViews;
            missingId = R.id.cb_notes;
            CheckBox cbNotes = (CheckBox) ViewFinder.findChildViewById(view, R.id.cb_notes);
            if (cbNotes == null) break bindViews;
            missingId = R.id.cb_personal_info;
            CheckBox cbPersonalInfo = (CheckBox) ViewFinder.findChildViewById(view, R.id.cb_personal_info);
            if (cbPersonalInfo == null) break bindViews;
            missingId = R.id.edit_from;
            EditText editFrom = (EditText) ViewFinder.findChildViewById(view, R.id.edit_from);
            if (editFrom == null) break bindViews;
            missingId = R.id.edit_to;
            EditText editTo = (EditText) ViewFinder.findChildViewById(view, R.id.edit_to);
            if (editTo == null) break bindViews;
            // The title layout, divider line, row layouts, attendance labels and title text are
            // required but are not kept in the binding.
            missingId = R.id.layout_title;
            if ((RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout_title) == null) break bindViews;
            missingId = R.id.line;
            if (ViewFinder.findChildViewById(view, R.id.line) == null) break bindViews;
            missingId = R.id.rl_all_groups;
            if ((RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_all_groups) == null) break bindViews;
            missingId = R.id.rl_attendance;
            if ((RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_attendance) == null) break bindViews;
            missingId = R.id.rl_check1;
            if ((RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_check1) == null) break bindViews;
            missingId = R.id.rl_marks;
            if ((RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_marks) == null) break bindViews;
            missingId = R.id.rl_notes;
            if ((RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_notes) == null) break bindViews;
            missingId = R.id.tv_attendance_title;
            if ((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.tv_attendance_title) == null) break bindViews;
            missingId = R.id.tv_attendance_to;
            if ((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.tv_attendance_to) == null) break bindViews;
            missingId = R.id.tv_generate_report;
            TypefaceTextView tvGenerateReport = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.tv_generate_report);
            if (tvGenerateReport == null) break bindViews;
            missingId = R.id.txt_close;
            TypefaceTextView txtClose = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_close);
            if (txtClose == null) break bindViews;
            missingId = R.id.txt_title;
            if ((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_title) == null) break bindViews;

            // The layout's root must be a RelativeLayout, or this cast throws.
            RelativeLayout layout = (RelativeLayout) view;
            binding = new AttachmentBinding(layout, cbAllGroups, cbAttendance, cbMarks, cbNotes, cbPersonalInfo,
                    editFrom, editTo, tvGenerateReport, txtClose);

            // Same view as the binding's root; it is the value returned below.
            rootLayout = layout;

            // Handed to both date listeners.
            final androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();

            // Each checkbox background is mutated before tinting, so the color is not shared with
            // other views using the same drawable state. MULTIPLY blends in the group's primary
            // color. The generate and close texts get the same color below. The date fields are
            // made non-focusable, so a tap goes to their click listeners instead of giving them
            // keyboard focus.
            Drawable drawable = ((CheckBox)binding.cbPersonalInfo).getBackground();
            drawable = drawable.mutate();

            drawable.setColorFilter(
                    studentGroup.getColorConfig().getPrimaryColor(),
                    PorterDuff.Mode.MULTIPLY
            );

            ((CheckBox)binding.cbMarks).getBackground().mutate().setColorFilter(
                    studentGroup.getColorConfig().getPrimaryColor(),
                    PorterDuff.Mode.MULTIPLY
            );
            ((CheckBox)binding.cbAttendance).getBackground().mutate().setColorFilter(
                    studentGroup.getColorConfig().getPrimaryColor(),
                    PorterDuff.Mode.MULTIPLY
            );
            ((CheckBox)binding.cbNotes).getBackground().mutate().setColorFilter(
                    studentGroup.getColorConfig().getPrimaryColor(),
                    PorterDuff.Mode.MULTIPLY
            );
            ((CheckBox)binding.cbAllGroups).getBackground().mutate().setColorFilter(
                    studentGroup.getColorConfig().getPrimaryColor(),
                    PorterDuff.Mode.MULTIPLY
            );

            ((EditText)binding.editFrom).setFocusable(false);
            ((EditText)binding.editFrom).setOnClickListener(new DatePickerClickListener(this, fragmentManager, (byte)0));
            ((EditText)binding.editTo).setFocusable(false);
            ((EditText)binding.editTo).setOnClickListener(new DatePickerClickListener(this, fragmentManager, (byte)1));

            ((TypefaceTextView)binding.tvGenerateReport).setTextColor(studentGroup.getColorConfig().getPrimaryColor());
            ((TypefaceTextView)binding.tvGenerateReport).setOnClickListener(new ReportOptionsClickListener(this, (byte)0));
            ((TypefaceTextView)binding.txtClose).setTextColor(studentGroup.getColorConfig().getPrimaryColor());
            ((TypefaceTextView)binding.txtClose).setOnClickListener(new ReportOptionsClickListener(this, (byte)1));

            return rootLayout;
        }
        // Reports which view is missing and returns null, so the dialog shows no content.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void applyDialogSize() {
        setWideDialogSize();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code other than 8 or 9 is ignored.
        if (requestCode == 8) {
            // "from" date picked
            if ((resultCode == Activity.RESULT_OK) && (data != null) && (data.getExtras() != null) && data.getExtras().containsKey("Date")) {
                final Date date = (Date) data.getExtras().get("Date");
                // Uses the user's locale date format from the application context saved in
                // onCreateView.
                final DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(appContext);
                final String dateString = dateFormat.format(date);
                ((EditText)binding.editFrom).setText(dateString);
            }
        } else if (requestCode == 9) {
            // "to" date picked
            if ((resultCode == Activity.RESULT_OK) && (data != null) && (data.getExtras() != null) && data.getExtras().containsKey("Date")) {
                // Same steps as the from branch, writing to the to field instead.
                final Date date = (Date) data.getExtras().get("Date");
                final DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(appContext);
                final String dateString = dateFormat.format(date);
                ((EditText)binding.editTo).setText(dateString);
            }
        }
    }
}
