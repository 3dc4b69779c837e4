/*
 * Carries spinner selections from two dialogs into their models. With a rubric fragment attached,
 * the chosen position becomes its result type and its views refresh. Otherwise mode 0 stores the
 * position as the column's visibility. Any other mode compares the chosen title type string with
 * the dialog's current one. When it changes, the date input switches between free typing and a
 * picker seeded with the current date and time. The new title type is then stored on the dialog.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melsavik.model.ColumnConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    /** ColumnConfigDialog's spinners: 0 the visibility (position = stored value), 1 a date tab column's title type. */
    public final byte mode;
    public final ColumnConfigDialog owner;

    /** Mode 4: the result type spinner of the rubric form (its position is the result type). */
    public RubricDialogFragment rubricFragment;

    public ItemSelectListener(ColumnConfigDialog owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public ItemSelectListener(RubricDialogFragment rubricFragment, byte mode) {
        this.mode = mode;
        this.owner = null;
        this.rubricFragment = rubricFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The rubric check comes before the mode switch, so an instance built with the second
        // constructor ignores its mode byte entirely.
        if (rubricFragment != null) {
            rubricFragment.resultType = position;
            rubricFragment.updateResultTypeViews();
            return;
        }
        switch (this.mode) {
            case 0: {
                // Positions 0 to 5 are stored unchanged as the visibility value.
                switch (position) {
                    case 0:
                        this.owner.columnConfig.setVisibility(0);
                        return;
                    case 1:
                        this.owner.columnConfig.setVisibility(1);
                        return;
                    case 2:
                        this.owner.columnConfig.setVisibility(2);
                        return;
                    case 3:
                        this.owner.columnConfig.setVisibility(3);
                        return;
                    case 4:
                        this.owner.columnConfig.setVisibility(4);
                        return;
                    case 5:
                        this.owner.columnConfig.setVisibility(5);
                        return;
                    // Any other position, such as 7 or -1, falls back to visibility 0.
                    default: {
                        ColumnConfig config = this.owner.columnConfig;
                        config.setVisibility(0);
                    }
                    return;
                }
            }
            default: {
                // The adapter's items are cast to String, so this spinner must be backed by String
                // items.
                String auxTitleType = (String) adapterView.getItemAtPosition(position);
                // Selecting the title type that is already current changes nothing, so text
                // already in the date input is kept.
                if (!auxTitleType.equals(this.owner.titleType)) {
                    // A non-zero position clears the field and makes it focusable again for
                    // typing. It also removes the picker click listener and drops the stored
                    // assistance date.
                    if (position != 0) {
                        this.owner.binding.dateInput.setText("");
                        this.owner.binding.dateInput.getEditText().setFocusable(true);
                        this.owner.binding.dateInput.getEditText().setFocusableInTouchMode(true);
                        this.owner.binding.dateInput.getEditText().setOnClickListener(null);
                        this.owner.binding.dateInput.getEditText().invalidate();
                        this.owner.columnConfig.setAssistanceDate(null);
                    } else {
                        // Position 0 hides the keyboard and fills both fields with the current
                        // moment. The input is made non-focusable so a tap reaches
                        // dateClickListener instead of opening the keyboard.
                        NetworkUtils.hideKeyboard(this.owner.context, this.owner.getDialog());
                        // Both formats use the device's configured locale: the first gives
                        // weekday, day, short month and two-digit year, the second hours and
                        // minutes.
                        SimpleDateFormat rateFormat = new SimpleDateFormat("EEE d MMM yy", owner.context.getResources().getConfiguration().locale);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", owner.context.getResources().getConfiguration().locale);
                        Date actualDate = new Date();
                        this.owner.binding.dateInput.setText(rateFormat.format(actualDate));
                        this.owner.binding.dateText.setText(dateFormat.format(actualDate));
                        this.owner.binding.dateInput.getEditText().setFocusable(false);
                        this.owner.binding.dateInput.getEditText().setOnClickListener(this.owner.dateClickListener);
                        this.owner.binding.dateInput.getEditText().invalidate();
                        this.owner.columnConfig.setAssistanceDate(actualDate);
                    }
                    // Stored only after a real change, so the next callback compares against the
                    // newest title type.
                    this.owner.titleType = auxTitleType;
                }
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // No branch acts on an empty selection, so every model keeps its last value.
        if (rubricFragment != null) {
            return;
        }
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
        }
    }
}
