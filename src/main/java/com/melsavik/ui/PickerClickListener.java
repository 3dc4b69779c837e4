/*
 * Opens one of four pickers on a debounced click, choosing the picker by the kind byte fixed at
 * construction. Each branch builds the dialog from values held by the host fragment. It then
 * registers a fragment-result listener on the supplied manager, using the host's lifecycle owner,
 * and shows the dialog. The byte passed to CallBatch or CallbackListener tells that callback which
 * branch the result belongs to.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class PickerClickListener extends DebouncedClickListener {
    public final byte kind;
    public final GroupLessonsDialogFragment host;
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public PickerClickListener(GroupLessonsDialogFragment groupLessonsDialogFragment, androidx.fragment.app.FragmentManager manager, byte kind) {
        this.kind = kind;
        this.host = groupLessonsDialogFragment;
        this.fragmentManager = manager;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // Kind 0 picks a week day, 1 the start time and 2 the end time. Any other value falls to
        // the repetition spinner, so there is no error path.
        switch (this.kind) {
            case 0: {
                GroupLessonsDialogFragment fragment = this.host;
                Bundle arguments = new Bundle();
                // The week-day list is copied into a new ArrayList so the dialog gets its own
                // list, and the clicked view's location anchors the spinner.
                BaseDialogFragment dialog = SpinnerDialogFragment.newInstance(new ArrayList(fragment.weekDays), DimensionUtils.locationOf(view), arguments);
                androidx.fragment.app.FragmentManager manager = this.fragmentManager;
                manager.setFragmentResultListener("RequestKeySpinner", fragment.self, new CallBatch(this, (byte) 25));
                dialog.showSafely(manager);
                break;
            }
            case 1: {
                GroupLessonsDialogFragment fragment = this.host;
                Bundle arguments = new Bundle();
                BaseDialogFragment dialog = TimePickerDialog.newInstance(fragment.startTime, null, null, arguments);
                androidx.fragment.app.FragmentManager manager = this.fragmentManager;
                // Cases 1 and 2 share this request key, and androidx keeps one listener per key,
                // so the latest registration wins and its byte (0 here, 1 in the end-time branch)
                // marks which time was edited.
                manager.setFragmentResultListener("RequestKeyTimePicker", fragment.self, new CallbackListener(this, (byte) 0));
                dialog.showSafely(manager);
                break;
            }
            case 2: {
                GroupLessonsDialogFragment fragment = this.host;
                Bundle arguments = new Bundle();
                Calendar calendar = Calendar.getInstance();
                // Fields 11, 12 and 13 are Calendar.HOUR_OF_DAY, MINUTE and SECOND, so this builds
                // 23:59:59 of the current day and passes it after the start time.
                calendar.set(11, 23);
                calendar.set(12, 59);
                calendar.set(13, 59);
                BaseDialogFragment dialog = TimePickerDialog.newInstance(fragment.endTime, fragment.startTime, calendar.getTime(), arguments);
                androidx.fragment.app.FragmentManager manager = this.fragmentManager;
                manager.setFragmentResultListener("RequestKeyTimePicker", fragment.self, new CallbackListener(this, (byte) 1));
                dialog.showSafely(manager);
                break;
            }
            default: {
                GroupLessonsDialogFragment fragment = this.host;
                Bundle arguments = new Bundle();
                // Only this spinner gets an explicit width, read from the spinner_max_width
                // dimension and rounded to whole pixels.
                arguments.putInt("width", Math.round(fragment.context.getResources().getDimension(R.dimen.spinner_max_width)));
                BaseDialogFragment dialog = SpinnerDialogFragment.newInstance(new ArrayList(fragment.repetitions), DimensionUtils.locationOf(view), arguments);
                androidx.fragment.app.FragmentManager manager = this.fragmentManager;
                manager.setFragmentResultListener("RequestKeySpinner", fragment.self, new CallBatch(this, (byte) 26));
                dialog.showSafely(manager);
                break;
            }
        }
    }
}
