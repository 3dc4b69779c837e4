/*
 * Serves both buttons of ReportGeneratorDialog through one debounced listener chosen by kind. Kind
 * 0 reads the dialog's checkboxes and date fields, packs them into a Bundle and shows a
 * ReportFragment, or shows an alert when no content box is ticked; any other kind dismisses the
 * dialog.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melsavik.additio.R;
import com.melsavik.model.StudentGroup;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ReportOptionsClickListener extends DebouncedClickListener {
    public ReportOptionsClickListener(ReportGeneratorDialog reportGeneratorDialog, byte kind) {
        super(999L);
        this.kind = kind;
        owner = reportGeneratorDialog;
    }

    @Override
    public final void onDebouncedClick(View view) {

        switch (this.kind) {
            case 0:

                String str;
                Date date;
                Date date2 = null;
                // Example: a managed group with attendance disabled by the flag leaves this false
                // even when its box is ticked; an ordinary group follows the box.
                boolean isChecked = false;
                // Attendance is left out for restricted or managed groups when the app flag disables it
                if ((!owner.studentGroup.isRestrictedGroup() && !owner.studentGroup.isManagedGroup()
                        || !AppFlags.getInstance2().isAttendanceDisabled())
                        && ((CheckBox) owner.binding.attendanceCheckBox).isChecked()) {
                    isChecked = true;
                }
                // This check reads the attendance box directly, so a ticked attendance box alone
                // lets the report go ahead even when the value above stays false.
                if (((CheckBox) owner.binding.personalInfoCheckBox).isChecked() || ((CheckBox) owner.binding.marksCheckBox).isChecked() || ((CheckBox) owner.binding.attendanceCheckBox).isChecked() || ((CheckBox) owner.binding.notesCheckBox).isChecked()) {
                    StudentGroup studentGroup = owner.studentGroup;
                    // An empty From field, or one that fails to parse with the device's date
                    // format, leaves date null; a parse error is only printed.
                    if (!((EditText) owner.binding.fromDateEditText).getText().toString().isEmpty()) {
                        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(owner.getActivity());
                        try {
                            str = ((EditText) owner.binding.fromDateEditText).getText().toString();
                            date = dateFormat.parse(str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            date = null;
                        }
                    } else {
                        date = null;
                    }
                    // The To field follows the same rules, with date2 staying null on empty or bad
                    // input.
                    if (!((EditText) owner.binding.toDateEditText).getText().toString().isEmpty()) {
                        DateFormat dateFormat2 = android.text.format.DateFormat.getDateFormat(owner.getActivity());
                        try {
                            str = ((EditText) owner.binding.toDateEditText).getText().toString();
                            Calendar instance = Calendar.getInstance();
                            instance.setTime(dateFormat2.parse(str));
                            // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so
                            // the end moves to 23:59:59 of the chosen day; for example a parsed
                            // midnight becomes 23:59:59 the same day.
                            instance.set(11, 23);
                            instance.set(12, 59);
                            instance.set(13, 59);
                            date2 = instance.getTime();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    boolean isChecked2 = ((CheckBox) owner.binding.personalInfoCheckBox).isChecked();
                    boolean isChecked3 = ((CheckBox) owner.binding.marksCheckBox).isChecked();
                    boolean isChecked4 = ((CheckBox) owner.binding.notesCheckBox).isChecked();
                    // All groups is taken straight from its box, with no group or flag check.
                    boolean isChecked5 = ((CheckBox) owner.binding.allGroupsCheckBox).isChecked();
                    ReportFragment reportFragment = new ReportFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("StudentGroup", studentGroup);
                    // Null dates are stored as null under From and To.
                    bundle.putSerializable("From", date);
                    bundle.putSerializable("To", date2);
                    bundle.putBoolean("PersonalInfo", isChecked2);
                    bundle.putBoolean("Marks", isChecked3);
                    bundle.putBoolean("Attendance", isChecked);
                    bundle.putBoolean("Notes", isChecked4);
                    bundle.putBoolean("AllGroups", isChecked5);
                    reportFragment.setArguments(bundle);
                    // The return skips the alert below.
                    reportFragment.showSafely(owner.getParentFragmentManager());
                    return;
                }
                // Reached only when none of the four content boxes is ticked.
                new AlertDialogBuilder(owner.self, null).showTwoLineMessage(owner.getString(R.string.alert), owner.getString(R.string.report_student_any_option_selected));
                break;
            default:

                // Every kind other than 0 only closes the dialog.
                owner.dismiss();
                break;
        }
    }

    public final byte kind;
    public final ReportGeneratorDialog owner;

}
