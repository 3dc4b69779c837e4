/*
 * Opens a time picker or the lesson editor for one row of a lessons adapter, chosen by type: 0
 * opens a picker for the start time, 1 for the end time, and any other value opens
 * GroupLessonsDialogFragment when the adapter is editable. Each action runs only while the adapter
 * has an owner, its items exist and position is still inside them, so a click kept by a row that
 * no longer exists does nothing. The row position travels in the arguments bundle so the result
 * handler can find the row.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.model.GroupLessons;

import java.util.Calendar;

/**
 * Click listener for a lesson row; {@code type} selects the action.
 */
public final class LessonTimeClickListener extends DebouncedClickListener {

    public final byte type;
	public final GroupLessonsAdapter holder;
	public final int position;
	public final GroupLessons lessons;
	public final androidx.fragment.app.FragmentManager fragmentManager;

    public LessonTimeClickListener(final GroupLessonsAdapter holder,
                                    final int position,
                                    final GroupLessons lessons,
                                    final androidx.fragment.app.FragmentManager fragmentManager,
                                    final byte type) {
        this.type = type;
        this.holder = holder;
        this.position = position;
        this.lessons = lessons;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onDebouncedClick(View view) {
        byte type = this.type;
        androidx.fragment.app.FragmentManager fm = this.fragmentManager;
        GroupLessons lessons = this.lessons;
        GroupLessonsAdapter holder = this.holder;
        int position = this.position;
        switch (type) {
            case 0:
                if (holder.owner != null && holder.items != null && holder.items.size() > position) {
                    Bundle arguments = BundleUtils.createBundle(position, "position");
                    BaseDialogFragment timePicker = TimePickerDialog.newInstance(lessons.getStartTime(), null, null, arguments);

                    // The result listener is registered under the picker's request key before the
                    // dialog is shown, tied to the owner's lifecycle. Registering under the same
                    // key replaces any earlier listener, so the start and end pickers take turns
                    // owning it.
                    fm.setFragmentResultListener("RequestKeyTimePicker", holder.owner, new FormulaResultListener(this, (byte) 21));

                    timePicker.showSafely(fm);
                }
                break;
            case 1:
                if (holder.owner != null && holder.items != null && holder.items.size() > position) {
                    Bundle arguments = BundleUtils.createBundle(position, "position");

                    // The end picker is bounded between the lesson's start time and 23:59:59 on
                    // the current date; milliseconds keep their current value.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    BaseDialogFragment timePicker = TimePickerDialog.newInstance(lessons.getEndTime(), lessons.getStartTime(), calendar.getTime(), arguments);

                    fm.setFragmentResultListener("RequestKeyTimePicker", holder.owner, new CallbackListener(this, (byte) 3));

                    timePicker.showSafely(fm);
                }
                break;
            default:
                if (holder.editable && holder.owner != null && holder.items != null && holder.items.size() > position) {
                    Bundle arguments = BundleUtils.createBundle(position, "position");
                    GroupLessonsDialogFragment dialog = new GroupLessonsDialogFragment();

                    arguments.putSerializable("GroupLessons", lessons);
                    arguments.putInt("Position", position);
                    dialog.setArguments(arguments);
                    // The dialog's parent fragment is set to the adapter owner directly instead of
                    // through the bundle.
                    dialog.self.parentFragment = holder.owner;

                    dialog.showSafely(fm);
                }
                break;
        }
    }
}
