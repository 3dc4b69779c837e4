/*
 * Debounced click handler for a work-group dialog, where actionId chooses the action. Action 0
 * opens a student picker with the current group and students and listens for its result. Action 1
 * asks to confirm deleting an existing work group, 2 asks the dialog to close, and 3 validates and
 * saves. Any other value toggles a shared flag and refreshes the list. Saving needs a non-blank
 * name and at least one selected student; otherwise an alert says which one is missing.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.model.Group;
import com.melsavik.widget.FloatLabeledEditText;

import java.util.ArrayList;

public final class WorkGroupClickListener extends DebouncedClickListener {

    public final byte actionId;
    public final WorkGroupDialogFragment fragment;

    public WorkGroupClickListener(final WorkGroupDialogFragment fragment, final byte actionId) {
        super();

        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(final View view) {

        switch (actionId) {

            case 0: {

                // The shared flag is forced to false and any swiped-open rows are closed before
                // the picker opens.
                WorkGroupDialogFragment.defaultFlag = Boolean.FALSE;
                ((SwipeListView) fragment.binding.listView).touchListener.closeOpenedItems();

                final Group group = fragment.group;
                final ArrayList students = fragment.students;
                final StudentsFragment studentsFragment = new StudentsFragment();

                final Bundle args = new Bundle();

                if (group != null) {
                    // The group is prepared before being put into the bundle as a Serializable.
                    group.prepareForSerialization();
                    args.putSerializable("Group", group);
                }

                if (students != null) {
                    args.putSerializable("StudentsID", students);
                }

                studentsFragment.setArguments(args);

                final androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                // The listener is registered before the picker is shown, so its result under
                // "RequestKeyStudentsWorkGroup" reaches handler type 7.
                fragmentManager.setFragmentResultListener("RequestKeyStudentsWorkGroup", fragment.self,
                        new FragmentResultHandler(this, (byte) 7));

                studentsFragment.showSafely(fragmentManager);
                break;
            }

            case 1:

                // Without an existing work group there is nothing to delete, so no dialog appears.
                if (fragment.workGroup != null) {
                    final DialogClickHandler dialogClickHandler =
                            new DialogClickHandler(fragment, (byte) 1);
                    new AlertDialogBuilder(fragment.self, dialogClickHandler)
                            .showYesNoDialog(
                                    fragment.getString(R.string.alert),
                                    fragment.getString(R.string.workgroup_delete_message));
                }
                break;

            case 2:

                fragment.confirmClose();
                break;

            case 3:

                final WorkGroupDialogFragment self = fragment.self;
                // The keyboard is hidden before any alert or dismissal.
                NetworkUtils.hideKeyboard(fragment.context, fragment.rootView);

                // The name is checked after trimming, so text of only spaces counts as empty, but
                // the untrimmed text is what gets saved.
                if (((FloatLabeledEditText) fragment.binding.nameField).getText().toString().trim().isEmpty()) {
                    final MessageProvider dialogCallback = new MessageProvider((byte) 9);
                    new AlertDialogBuilder(self, dialogCallback)
                            .showTwoLineMessage(
                                    fragment.getString(R.string.alert),
                                    fragment.getString(R.string.workgroup_warning_empty_name));
                } else if (!fragment.students.isEmpty()) {
                    // Create mode always saves and then resets the group's work-group list. Edit
                    // mode saves only when there are unsaved changes, and only then posts
                    // RESULT_OK under "RequestKeyWorkGroup".
                    if (fragment.createMode) {
                        final SaveWorkGroupTask createWorkGroupTask =
                                new SaveWorkGroupTask(
                                        fragment.context,
                                        fragment.workGroup,
                                        ((FloatLabeledEditText) fragment.binding.nameField).getText().toString(),
                                        fragment.group,
                                        fragment.students);
                        createWorkGroupTask.execute();
                        fragment.group.resetWorkGroupList();
                    } else {
                        if (fragment.hasUnsavedChanges()) {

                            final SaveWorkGroupTask task =
                                    new SaveWorkGroupTask(
                                            fragment.context,
                                            ((FloatLabeledEditText) fragment.binding.nameField).getText().toString(),
                                            fragment.workGroup,
                                            fragment.students);
                            task.execute();

                            final Bundle result = new Bundle();
                            result.putInt("ResultCode", Activity.RESULT_OK);

                            final androidx.fragment.app.FragmentManager fm = fragment.getParentFragmentManager();
                            fm.setFragmentResult("RequestKeyWorkGroup", result);
                        }
                    }
                    // The dialog closes after a save, and also in edit mode when nothing changed.
                    fragment.dismiss();
                } else {
                    final MessageProvider dialogCallback = new MessageProvider((byte) 10);
                    new AlertDialogBuilder(self, dialogCallback)
                            .showTwoLineMessage(
                                    fragment.getString(R.string.alert),
                                    fragment.getString(R.string.import_students_no_selected_any_student));
                }
                break;

            default:

                // This toggles the same static flag that action 0 resets to false, then redraws
                // the list.
                WorkGroupDialogFragment.defaultFlag = !WorkGroupDialogFragment.defaultFlag;
                ((SwipeListView) fragment.binding.listView).refresh();
                break;
        }
    }
}
