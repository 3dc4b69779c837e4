/*
 * Handles the clicks of an event dialog, with 999L passed to the debounced base and an action byte
 * choosing the behaviour. Action 0 opens the actions popup, 1 opens a date picker, 2 returns the
 * chosen group to the parent, and 3 validates and saves the event. Every other value hides the
 * keyboard and asks to close if anything changed. Results go through the parent fragment manager,
 * and the menu and dialog callbacks are further listener objects that receive this instance and a
 * code byte.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.FloatLabeledEditText;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public final class EventClickListener extends DebouncedClickListener {
    public final byte action;
    public final EventDialogFragment fragment;

    public EventClickListener(EventDialogFragment eventDialogFragment, byte action) {
        super(999L);
        this.action = action;
        this.fragment = eventDialogFragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        byte action = this.action;
        EventDialogFragment eventDialogFragment = this.fragment;
        switch (action) {
            case 0:
                // The keyboard is hidden before the popup is anchored to the clicked view.
                NetworkUtils.hideKeyboard(eventDialogFragment.activity, eventDialogFragment.getDialog());
                PopupMenu popupMenu = new PopupMenu(eventDialogFragment.getActivity(), view);
                popupMenu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 5));
                popupMenu.inflate(R.menu.event_actions);
                // Send is shown only for an existing event whose current group is shared while the
                // session is logged in; delete is shown for any existing event.
                boolean canSend = false;
                if (!eventDialogFragment.isNewEvent && eventDialogFragment.event.getCurrentGroup() != null) {
                    Group group = eventDialogFragment.event.getCurrentGroup();
                    if (eventDialogFragment.session.isLoggedIn() && group.isShared()) {
                        canSend = true;
                    }
                }
                popupMenu.getMenu().findItem(R.id.action_event_delete).setVisible(!eventDialogFragment.isNewEvent);
                popupMenu.getMenu().findItem(R.id.action_event_send).setVisible(canSend);
                popupMenu.show();
                break;
            case 1:
                Date date = new Date();
                // The date text is parsed with the activity's locale date format.
                DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(eventDialogFragment.getActivity());
                try {
                    String text = ((EditText) eventDialogFragment.binding.dateInput).getText().toString();
                    // If the text is empty or does not parse, the picker opens on the current date
                    // that date already holds.
                    date = dateFormat.parse(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(date, null, null, false);
                androidx.fragment.app.FragmentManager fragmentManager = eventDialogFragment.getParentFragmentManager();
                // The result listener is registered on the parent manager before the picker is
                // shown. It is keyed "RequestKeyDatePicker", tied to the dialog fragment's
                // lifecycle, and handled by ResultWrapper with code 14.
                fragmentManager.setFragmentResultListener("RequestKeyDatePicker", eventDialogFragment.self, new ResultWrapper(this, (byte) 14));
                datePickerDialog.showSafely(fragmentManager);
                break;
            case 2:
                Bundle bundle = new Bundle();
                // The group is read from the selector view's tag and sent with ResultCode -1 under
                // "RequestKeyEvent", and only then is the dialog dismissed.
                bundle.putSerializable("Group", (Group) eventDialogFragment.binding.groupSelector.getTag());
                bundle.putInt("ResultCode", -1);
                eventDialogFragment.getParentFragmentManager().setFragmentResult("RequestKeyEvent", bundle);
                eventDialogFragment.dismiss();
                break;
            case 3:
                EventDialogFragment parentFragment = eventDialogFragment.self;
                boolean titleEmpty = StringUtils.isEmpty((FloatLabeledEditText) eventDialogFragment.binding.titleInput);
                // Title, start time, end time and duration must all be non-empty; if any is empty,
                // the required-fields alert is shown and nothing is saved.
                if (!titleEmpty && !((EditText) eventDialogFragment.binding.startTimeInput).getText().toString().isEmpty() && !((EditText) eventDialogFragment.binding.endTimeInput).getText().toString().isEmpty() && !((EditText) eventDialogFragment.binding.durationInput).getText().toString().isEmpty()) {
                    // New events and non-repeating events are saved directly, passing null as the
                    // task's second argument.
                    if (eventDialogFragment.isNewEvent || !eventDialogFragment.event.isRepeating()) {
                        new EventSaveTask(eventDialogFragment, null).execute();
                    } else {
                        List repeatedEvents = eventDialogFragment.event.getRepeatedEvents();
                        // A repeating event without stored repeats is also saved directly.
                        // Otherwise a three-button alert (all, current, cancel) is shown, handled
                        // by DialogClickListener3 with code 5, which is given the repeats list.
                        if (repeatedEvents != null && !repeatedEvents.isEmpty()) {
                            new AlertDialogBuilder(parentFragment, new DialogClickListener3(this, repeatedEvents, (byte) 5)).showThreeButtonDialog(eventDialogFragment.activity.getString(R.string.alert), eventDialogFragment.activity.getString(R.string.event_edit_block_events), eventDialogFragment.activity.getString(R.string.event_all), eventDialogFragment.activity.getString(R.string.event_current), eventDialogFragment.activity.getString(R.string.cancel));
                        } else {
                            new EventSaveTask(eventDialogFragment, null).execute();
                        }
                    }
                } else {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(eventDialogFragment.self, null);
                    alertDialogBuilder.showTwoLineMessage(eventDialogFragment.activity.getString(R.string.alert), eventDialogFragment.activity.getString(R.string.event_required_fields));
                    break;
                }
                break;
            default:
                eventDialogFragment.hideKeyboard();
                eventDialogFragment.confirmCloseIfChanged();
                break;
        }
    }
}
