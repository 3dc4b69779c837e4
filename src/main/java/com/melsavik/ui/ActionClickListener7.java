/*
 * Handles taps on the controls of an event dialog, choosing one of several sub-dialogs by the kind
 * byte fixed at construction. Each branch gathers input from the host fragment's event, its bound
 * text fields or its label lists. It then registers a result listener on the fragment manager
 * under that dialog's request key, with host.self as lifecycle owner, and only then shows the
 * dialog, so the answer comes back to the host. Kinds 0 to 6 each have a branch, and every other
 * value falls to the default visibility spinner.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Event;
import com.melsavik.model.Note;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class ActionClickListener7
        extends DebouncedClickListener {
    public final byte kind;
    public final EventDialogFragment host;
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public ActionClickListener7(final EventDialogFragment host, final androidx.fragment.app.FragmentManager fragmentManager,
            final byte kind) {
        // Passes 999L to the DebouncedClickListener base, while the four-argument constructor
        // calls the base's no-argument constructor instead and stores the same three fields.
        super(999L);
        this.kind = kind;
        this.host = host;
        this.fragmentManager = fragmentManager;
    }

    public ActionClickListener7(final EventDialogFragment host, final androidx.fragment.app.FragmentManager fragmentManager,
            final byte kind, final boolean noDelay) {
        super();
        this.kind = kind;
        this.host = host;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onDebouncedClick(final View v) {
        final byte kind = this.kind;
        final androidx.fragment.app.FragmentManager fragmentManager = this.fragmentManager;
        final EventDialogFragment host = this.host;
        switch (kind) {
            case 0 -> {
                // A tagged view carries an existing Note, and an untagged one gets a new Note
                // holding the host event's group and date and linked to that event.
                Note note = (Note) v.getTag();
                if (note == null) {
                    note = new Note();
                    note.setGroup(host.event.getGroup());
                    note.setDate(host.event.getDate());
                    note.setEvent(host.event);
                }
                final BaseDialogFragment noteFragment = GroupScreen.newInstance(note, Boolean.TRUE, Boolean.TRUE);
                // The listener is registered before the dialog is shown so that its answer under
                // RequestKeyAnnotation reaches the host; a new listener for a key replaces the
                // previous one.
                fragmentManager
                        .setFragmentResultListener("RequestKeyAnnotation", host.self, new FormulaResultListener(this, (byte) 4));
                noteFragment.showSafely(fragmentManager);
            }

            case 1 -> {
                final EventDialogFragment eventDialogFragment = host.self;
                final AccountInfo accountInfo = ((AppCommons) host.activity.getApplicationContext()).accountInfo;
                // Without a paid plan the files screen is never opened and the feature-unavailable
                // dialog is shown on the host instead; the getClass call only dereferences
                // accountInfo, so a null one throws first.
                if (!host.session.hasPaidPlan()) {
                    accountInfo.getClass();
                    AccountInfo.showFeatureUnavailableDialog(eventDialogFragment);
                } else {
                    final Event event = host.event;
                    final BaseDialogFragment relatedFiles = RelatedFilesFragment.newInstance(event, event.getGroup());
                    fragmentManager
                            .setFragmentResultListener("RequestKeyFileRelationsList", eventDialogFragment, new ResultWrapper(this, (byte) 15));
                    relatedFiles.showSafely(fragmentManager);
                }
            }

            case 2 -> {
                // Keeps the current moment when parsing throws, so an empty or malformed start
                // date opens the picker on today; the parse only succeeds if the field's text
                // matches the host activity's locale date format.
                Date currentDate = new Date();
                final DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(host.getActivity());
                try {
                    currentDate = dateFormat.parse(((EditText) host.binding.editStartdate).getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final BaseDialogFragment picker = DatePickerDialog.newInstance(currentDate, null, null, false);
                fragmentManager.setFragmentResultListener("RequestKeyDatePicker", host.self, new CallBatch(this, (byte) 10));
                picker.showSafely(fragmentManager);
            }

            case 3 -> {
                // Unlike the date branch, an unreadable start time leaves this null, and the
                // picker then gets null as its first argument.
                Date currentTime = null;
                try {
                    currentTime = host.timeFormat.parse(((EditText) host.binding.editStarttime).getText().toString());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                final BaseDialogFragment timePicker = TimePickerDialog.newInstance(currentTime, null, null, null);
                fragmentManager.setFragmentResultListener("RequestKeyTimePicker", host.self, new FormulaResultListener(this, (byte) 5));
                timePicker.showSafely(fragmentManager);
            }

            case 4 -> {
                final DateFormat sdf = host.timeFormat;
                Date time = null;
                Date startTime = null;
                try {
                    // Both parses share one try block: if the start time fails, the end time is
                    // never read and both stay null; if only the end time fails, time keeps the
                    // start value.
                    time = sdf.parse(((EditText) host.binding.editStarttime).getText().toString());
                    startTime = sdf.parse(((EditText) host.binding.editEndtime).getText().toString());
                } catch (Exception e3) {
                    e3.printStackTrace();
                }

                // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so this is
                // 23:59:59 today, passed to the picker third, after the parsed end time and the
                // parsed start time.
                final Calendar maxTime = Calendar.getInstance();
                maxTime.set(11, 23);
                maxTime.set(12, 59);
                maxTime.set(13, 59);
                final BaseDialogFragment timePicker2 = TimePickerDialog
                        .newInstance(startTime, time, maxTime.getTime(), null);
                // Shares RequestKeyTimePicker with kind 3, so whichever branch ran last owns the
                // key and its listener handles the picked time.
                fragmentManager.setFragmentResultListener("RequestKeyTimePicker", host.self, new ResultWrapper(this, (byte) 16));
                timePicker2.showSafely(fragmentManager);
            }

            case 5 -> {
                final Bundle args = new Bundle();
                // The dimension is a float in pixels, rounded to an int for the bundle's width
                // entry.
                args.putInt("width",
                        Math.round(host.activity.getApplicationContext().getResources()
                                .getDimension(R.dimen.spinner_medium_width)));
                final BaseDialogFragment mNumSpinnerDialog = SpinnerDialogFragment
                        .newInstance(new ArrayList<>(host.alarmLabels), DimensionUtils.getViewLocation(v),
                                args);
                fragmentManager.setFragmentResultListener("RequestKeySpinner", host.self, new CallBatch(this, (byte) 11));
                mNumSpinnerDialog.showSafely(fragmentManager);
            }

            case 6 -> {
                final Bundle args = new Bundle();
                args.putInt("width",
                        Math.round(host.activity.getApplicationContext().getResources()
                                .getDimension(R.dimen.spinner_medium_width)));
                final BaseDialogFragment mNumSpinnerDialog = SpinnerDialogFragment
                        .newInstance(new ArrayList<>(host.repeatLabels),
                                DimensionUtils.getViewLocation(v), args);
                // Kinds 5, 6 and the default share RequestKeySpinner, so the listener registered
                // by the latest tap receives the spinner's choice.
                fragmentManager.setFragmentResultListener("RequestKeySpinner", host.self, new FormulaResultListener(this, (byte) 6));
                mNumSpinnerDialog.showSafely(fragmentManager);
            }

            // Any kind outside 0 to 6 lands here, with the wider spinner_big_width and the
            // visibility labels.
            default -> {
                final Bundle args = new Bundle();
                args.putInt("width",
                        Math.round(host.activity.getApplicationContext().getResources()
                                .getDimension(R.dimen.spinner_big_width)));
                final BaseDialogFragment mNumSpinnerDialog = SpinnerDialogFragment
                        .newInstance(new ArrayList<>(host.visibilityLabels),
                                DimensionUtils.getViewLocation(v), args);
                fragmentManager.setFragmentResultListener("RequestKeySpinner", host.self, new ResultWrapper(this, (byte) 17));
                mNumSpinnerDialog.showSafely(fragmentManager);
            }
        }
    }
}
