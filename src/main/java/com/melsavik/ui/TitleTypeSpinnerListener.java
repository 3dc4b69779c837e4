package com.melsavik.ui;

import android.view.View;
import android.widget.AdapterView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The column settings screen's spinners (ColumnConfigDialog), by kind: 0 the column's visibility
 * (VISIBILITY = the position chosen), 1 the title type of a date tab's column: position 0 a date
 * title (the title field opens the date picker and shows the title date, today when there is none),
 * 1 a text title (typed, no title date).
 */
public final class TitleTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ColumnConfigDialog screen;
    public final byte kind;

    public TitleTypeSpinnerListener(ColumnConfigDialog screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 0) {
            screen.columnConfig.setVisibility(position);
            return;
        }
        String selected = String.valueOf(parent.getItemAtPosition(position));
        if (selected.equals(screen.titleType)) {
            return;
        }
        screen.titleType = selected;
        if (position == 0) {
            if (screen.columnConfig.getTitleDate() == null) {
                screen.columnConfig.setTitleDate(new Date());
            }
            DateFormat df = new SimpleDateFormat("EEE d MMM yy", screen.getResources().getConfiguration().locale);
            screen.binding.editTitle.getEditText().setFocusable(false);
            screen.binding.editTitle.getEditText().setOnClickListener(screen.dateClickListener);
            screen.binding.editTitle.setText(df.format(screen.columnConfig.getTitleDate()));
        } else {
            screen.columnConfig.setTitleDate(null);
            screen.binding.editTitle.getEditText().setOnClickListener(null);
            screen.binding.editTitle.getEditText().setFocusable(true);
            screen.binding.editTitle.getEditText().setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
