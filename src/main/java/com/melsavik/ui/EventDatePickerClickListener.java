/*
 * Handles a debounced tap on the group details screen in one of two ways, chosen by the mode byte.
 * Mode 0 opens an editor for a new event in the host's group. Any other mode opens a date picker
 * set to now. In each branch a fragment-result listener is registered on the fragment manager
 * under a request key, tied to host.self, and only then is the dialog shown.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.model.Event;

import java.util.Calendar;

public final class EventDatePickerClickListener extends DebouncedClickListener {

    public final GroupDetailsFragment host;
    public final androidx.fragment.app.FragmentManager fragmentManager;
    // 0 opens the event editor, any other value the date picker
    public final byte mode;

    public EventDatePickerClickListener(
            GroupDetailsFragment host, androidx.fragment.app.FragmentManager fragmentManager, byte mode) {
        this.mode = mode;
        this.host = host;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onDebouncedClick(View view) {
        GroupDetailsFragment host = this.host;
        androidx.fragment.app.FragmentManager fragmentManager = this.fragmentManager;
        switch (mode) {
            case 0:
                // When the group is not editable, the tap does nothing.
                if (host.group.isEditable()) {
                    Event event = new Event();
                    // The new event takes the host group's id before applyDefaults runs on it.
                    event.setGroupId(host.group.getId());
                    Event.applyDefaults(event);
                    BaseDialogFragment eventEditDialogFragment =
                            EventDialogFragment.newInstanceFromGroup(event, Boolean.TRUE);
                    // The listener is registered before showDialog, so it is already in place when
                    // the dialog posts its result.
                    fragmentManager.setFragmentResultListener(
                            "RequestKeyEvent",
                            host.self,
                            new ResultWrapper(this, (byte) 28));
                    eventEditDialogFragment.showSafely(fragmentManager);
                }
                break;
            default:
                BaseDialogFragment datePickerDialog =
                        DatePickerDialog.newInstance(Calendar.getInstance().getTime(), null, null, false);
                fragmentManager.setFragmentResultListener(
                        "RequestKeyDatePicker",
                        host.self,
                        new DialogPhotoPreviewBinding(this, (byte) 21));
                datePickerDialog.showSafely(fragmentManager);
        }
    }
}
