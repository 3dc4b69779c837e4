/*
 * Handles debounced clicks in a student dialog, with the action byte choosing the behaviour. 0
 * opens the photo dialog, 1 validates and then saves or returns the student, 2 asks to close, and
 * 3 opens the student actions popup menu. Any other byte switches the dialog's tab using the
 * clicked view's Integer tag. Every branch works on the StudentDialogFragment passed in, reading
 * its student, group, account info, flags and view binding. Results go back through the parent
 * fragment manager under the RequestKeyStudent and RequestKeyStudentPicture keys.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.model.Student;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.FloatLabeledEditText;

public final class StudentActionClickListener extends DebouncedClickListener {
    /**
     * 0 to 3 pick the fixed actions; any other value means a tab switch.
     */
    public final byte action;
    public final StudentDialogFragment fragment;

    public StudentActionClickListener(StudentDialogFragment subjectFileScreen, byte b) {
        super(999L);
        this.action = b;
        this.fragment = subjectFileScreen;
    }

    @Override
    public final void onDebouncedClick(View view) {
        byte b = this.action;
        StudentDialogFragment subjectFileScreen = this.fragment;
        switch (b) {
            case 0:
                Student student = subjectFileScreen.student;
                StudentPhotoDialog studentPhotoDialog = new StudentPhotoDialog();
                Bundle bundle = new Bundle();
                // The photo dialog gets the student only when one is set; otherwise its arguments
                // bundle stays empty.
                if (student != null) {
                    bundle.putSerializable("Student", student);
                }
                studentPhotoDialog.setArguments(bundle);
                androidx.fragment.app.FragmentManager fragmentManager = subjectFileScreen.getParentFragmentManager();
                // The listener is registered before the dialog is shown, so a result posted under
                // RequestKeyStudentPicture reaches FragmentHost2 with code 19. The listener is
                // bound to the dialog fragment's lifecycle.
                fragmentManager.setFragmentResultListener("RequestKeyStudentPicture", subjectFileScreen.self, new FragmentHost2(this, (byte) 19));
                studentPhotoDialog.showSafely(fragmentManager);
                break;
            case 1:
                NetworkUtils.hideKeyboard(subjectFileScreen.context, subjectFileScreen.rootView);
                StudentPersonalFragment studentPersonalFragment = subjectFileScreen.personalFragment;
                boolean requiredFieldsFilled;
                try {
                    // Name and surname must both have non-blank text after trimming. A missing
                    // personal fragment, or any exception while reading the fields, counts as not
                    // filled.
                    requiredFieldsFilled = studentPersonalFragment != null && !((FloatLabeledAutoCompleteTextView) studentPersonalFragment.binding.nameInput).getText().toString().trim().isEmpty() && !((FloatLabeledEditText) studentPersonalFragment.binding.surnameInput).getText().toString().trim().isEmpty();
                } catch (Exception e) {
                    e.printStackTrace();
                    requiredFieldsFilled = false;
                }
                // There are three outcomes: warn about the required fields, save when the personal
                // fragment reports unsaved changes or studentChanged is set, or return the
                // unchanged student directly.
                if (!requiredFieldsFilled) {
                    new AlertDialogBuilder(subjectFileScreen.self, null).showTwoLineMessage(subjectFileScreen.getString(R.string.alert), subjectFileScreen.getString(R.string.student_required_fields));
                } else if (subjectFileScreen.personalFragment.hasUnsavedChanges() || subjectFileScreen.studentChanged) {
                    // The save is handed to StudentSaveTask. This branch neither posts a result
                    // nor dismisses the dialog.
                    new StudentSaveTask(subjectFileScreen).execute();
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("Student", subjectFileScreen.student);
                    // The unchanged student is posted with result code -1 under RequestKeyStudent
                    // before the dialog is dismissed without extra handling.
                    bundle2.putInt("ResultCode", -1);
                    subjectFileScreen.getParentFragmentManager().setFragmentResult("RequestKeyStudent", bundle2);
                    subjectFileScreen.dismissDialog(false, false);
                }
                break;
            case 2:
                subjectFileScreen.confirmClose();
                break;
            case 3:
                NetworkUtils.hideKeyboard(subjectFileScreen.context, subjectFileScreen.rootView);
                if (subjectFileScreen.group.isArchived()) {
                    subjectFileScreen.showMessage(subjectFileScreen.getString(R.string.student_no_show_settings_for_archived_groups));
                }
                // A null student id shows a warning instead of building the menu.
                if (subjectFileScreen.student.getId() == null) {
                    subjectFileScreen.showMessage(subjectFileScreen.getString(R.string.student_actions_menu_warning));
                } else {
                    PopupMenu popupMenu = new PopupMenu(subjectFileScreen.getActivity(), view);
                    popupMenu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 22));
                    popupMenu.inflate(R.menu.student_actions);
                    // The new-event and annotation items are hidden only when account info exists
                    // and refuses event creation. A null accountInfo leaves them visible.
                    if (subjectFileScreen.accountInfo != null && !subjectFileScreen.accountInfo.canCreateEvents()) {
                        popupMenu.getMenu().findItem(R.id.action_student_new_event).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.action_student_new_annotation).setVisible(false);
                    }
                    // The edvoice message item is shown only when all of these hold: the group has
                    // edvoice, flags exist, the user is logged in, the plan is limited, and the
                    // group's edvoice status is not 3.
                    if (subjectFileScreen.group.hasEdvoice() && subjectFileScreen.appFlags != null && subjectFileScreen.appFlags.isLoggedIn() && subjectFileScreen.appFlags.isLimitedPlan() && subjectFileScreen.group.getEdvoiceStatus().intValue() != 3) {
                        popupMenu.getMenu().findItem(R.id.action_edvoice_send_message).setVisible(true);
                    }
                    // The incident and follow-up items need the student's record for this group,
                    // an incident config on either that record or the group, and an external id on
                    // the record.
                    if (subjectFileScreen.student != null && subjectFileScreen.student.getStudentGroup(subjectFileScreen.group) != null && (subjectFileScreen.student.getStudentGroup(subjectFileScreen.group).getIncidentConfig() != null || subjectFileScreen.group.getIncidentConfig() != null) && subjectFileScreen.student.getStudentGroup(subjectFileScreen.group).getExternalId() != null) {
                        popupMenu.getMenu().findItem(R.id.action_student_report_incident).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.action_student_report_followUp).setVisible(true);
                    }
                    // Locked groups lose the delete item, yet markDestructive still runs on it
                    // below.
                    if (subjectFileScreen.group.isLocked()) {
                        popupMenu.getMenu().findItem(R.id.action_student_delete).setVisible(false);
                    }
                    SyncUrls.markDestructive(popupMenu.getMenu().findItem(R.id.action_student_delete), subjectFileScreen.getActivity());
                    // Contact-student is disabled, not hidden, when the email is null or empty.
                    if (subjectFileScreen.student.getEmail() == null || subjectFileScreen.student.getEmail().isEmpty()) {
                        SyncUrls.markDisabled(popupMenu.getMenu().findItem(R.id.action_student_contact_student), subjectFileScreen.getActivity());
                    }
                    // Contact-responsibles is disabled only when both responsible emails are null
                    // or empty. One address is enough to keep it enabled.
                    if ((subjectFileScreen.student.getResponsible1Email() == null || subjectFileScreen.student.getResponsible1Email().isEmpty()) && (subjectFileScreen.student.getResponsible2Email() == null || subjectFileScreen.student.getResponsible2Email().isEmpty())) {
                        SyncUrls.markDisabled(popupMenu.getMenu().findItem(R.id.action_student_contact_responsibles), subjectFileScreen.getActivity());
                    }
                    popupMenu.show();
                }
                break;
            default:
                // The tag is the tab index. A view without a tag skips straight to hiding the
                // keyboard.
                Integer num = (Integer) view.getTag();
                if (num != null) {
                    // Without a student id only tags up to 4 are accepted; tag 5 shows the
                    // save-first message.
                    if (subjectFileScreen.student.getId() != null || num.intValue() <= 4) {
                        // Tag 4 also needs a logged-in user; otherwise the feature-unavailable
                        // dialog is shown and the tab stays as it was.
                        if (num.intValue() != 4 || subjectFileScreen.appFlags.isLoggedIn()) {
                            // All six tab icons are first reset to the neutral colour, so only the
                            // chosen tab keeps the group tint afterwards.
                            int rgb = subjectFileScreen.getResources().getColor(R.color.additio_new_black);
                            subjectFileScreen.binding.iconTab0.setColorFilter(new PorterDuffColorFilter(rgb, PorterDuff.Mode.MULTIPLY));
                            subjectFileScreen.binding.iconTab1.setColorFilter(new PorterDuffColorFilter(rgb, PorterDuff.Mode.MULTIPLY));
                            subjectFileScreen.binding.iconTab2.setColorFilter(new PorterDuffColorFilter(rgb, PorterDuff.Mode.MULTIPLY));
                            subjectFileScreen.binding.iconTab4.setColorFilter(new PorterDuffColorFilter(rgb, PorterDuff.Mode.MULTIPLY));
                            subjectFileScreen.binding.iconTab3.setColorFilter(new PorterDuffColorFilter(rgb, PorterDuff.Mode.MULTIPLY));
                            subjectFileScreen.binding.iconTab5.setColorFilter(new PorterDuffColorFilter(rgb, PorterDuff.Mode.MULTIPLY));
                            if (num.intValue() == 0) {
                                subjectFileScreen.binding.iconTab0.setColorFilter(new PorterDuffColorFilter(subjectFileScreen.groupColor, PorterDuff.Mode.MULTIPLY));
                            } else if (num.intValue() == 1) {
                                subjectFileScreen.binding.iconTab1.setColorFilter(new PorterDuffColorFilter(subjectFileScreen.groupColor, PorterDuff.Mode.MULTIPLY));
                            } else if (num.intValue() == 2) {
                                subjectFileScreen.binding.iconTab2.setColorFilter(new PorterDuffColorFilter(subjectFileScreen.groupColor, PorterDuff.Mode.MULTIPLY));
                            } else if (num.intValue() == 3) {
                                subjectFileScreen.binding.iconTab3.setColorFilter(new PorterDuffColorFilter(subjectFileScreen.groupColor, PorterDuff.Mode.MULTIPLY));
                            } else if (num.intValue() == 4) {
                                subjectFileScreen.binding.iconTab4.setColorFilter(new PorterDuffColorFilter(subjectFileScreen.groupColor, PorterDuff.Mode.MULTIPLY));
                            } else if (num.intValue() == 5) {
                                subjectFileScreen.binding.iconTab5.setColorFilter(new PorterDuffColorFilter(subjectFileScreen.groupColor, PorterDuff.Mode.MULTIPLY));
                            }
                            // The pager moves to the tag's index with smooth scrolling, so tag 2
                            // tints iconTab2 and shows page 2.
                            subjectFileScreen.binding.pager.setCurrentItem(num.intValue(), true);
                        } else {
                            subjectFileScreen.accountInfo.getClass();
                            AccountInfo.showFeatureUnavailableDialog(subjectFileScreen.self);
                        }
                    } else {
                        subjectFileScreen.showMessage(subjectFileScreen.getString(R.string.student_save_student_first));
                    }
                }
                ((InputMethodManager) subjectFileScreen.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(subjectFileScreen.rootView.getWindowToken(), 0);
                break;
        }
    }
}
