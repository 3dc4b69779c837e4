/*
 * Handles three wizard buttons of the group dialog, chosen by mode. Mode 0 moves the ViewPager2
 * back one page and never goes below page 0. Mode 1 checks the selected students against the
 * chosen group and then asks to confirm the import or shows why it can't go ahead. Any other mode
 * asks to close the dialog.
 */
package com.melsavik.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;

import java.util.ArrayList;

public final class WizardButtonListener extends DebouncedClickListener {
    public final GroupDialogFragment parent;
    public final byte mode;

    public WizardButtonListener(GroupDialogFragment parent, byte mode) {
        super(999L);

        this.mode = mode;

        this.parent = parent;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.mode) {
            case 0:
                ViewPager2 viewPager = (ViewPager2) parent.binding.iconView;
                int currentItem = viewPager.getCurrentItem();

                // From page 2 this shows page 1. Page 0 is shown again as page 0.
                parent.showPage(currentItem > 0 ? currentItem - 1 : currentItem, null);
                break;
            case 1:
                GroupDialogFragment fragment = parent.fragment;

                // With no group selected, only the "no student selected" message appears.
                if (parent.selectedGroup != null) {
                    ArrayList selectedStudents = parent.importPage.getSelectedStudents();
                    // A result of 0 opens a yes/no confirmation. -1 shows the maximum-students
                    // message and -2 shows the group-base import error. Any other value shows
                    // nothing.
                    Integer impportStudentResult = parent.group.validateStudentCount(selectedStudents, 1, parent.selectedGroup);

                    if (impportStudentResult == 0) {
                        // The listener keeps the list read here. The count in the message comes
                        // from a fresh getSelectedStudents() call.
                        DialogClickListener3 alertListener = new DialogClickListener3(parent, selectedStudents, (byte) 17);

                        new AlertDialogBuilder(fragment, alertListener).showYesNoDialog(parent.getString(R.string.alert), String.format(parent.getString(R.string.import_students_confirm_message), parent.importPage.getSelectedStudents().size(), parent.group.getName()));
                    } else if (impportStudentResult == -1) {
                        // 300 is used only as a number in the message text. This method doesn't
                        // check it.
                        int GROUPBASE_VIEW_RASTER_MAX_STUDENTS = 300;

                        new AlertDialogBuilder(fragment, null).showTwoLineMessage(parent.context.getString(R.string.alert), String.format(parent.context.getString(R.string.groupbase_view_students_max_reached), GROUPBASE_VIEW_RASTER_MAX_STUDENTS));
                    } else if (impportStudentResult == -2) {
                        //Mostramos un error por que no se puede importar el grupo
                        new AlertDialogBuilder(fragment, null).showTwoLineMessage(parent.context.getString(R.string.alert), parent.context.getString(R.string.import_student_group_base_error));
                    }
                } else {
                    AlertDialogBuilder alertDialog2 = new AlertDialogBuilder(fragment, null);
                    alertDialog2.showMessage(parent.getString(R.string.import_students_no_selected_any_student));
                }

                break;
            default:
                this.parent.showCloseConfirmation();
        }
    }
}
