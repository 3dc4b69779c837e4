package com.melsavik.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * The column settings screen's rounding mode spinner (ColumnConfigDialog, kind 0): the rounding
 * status line shows the chosen mode's label (the one buildRoundingModes gives for it), as the
 * screen sets it when it loads a stored column.
 */
public final class RoundingSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ColumnConfigDialog screen;
    public final List modes;
    public final byte kind;

    public RoundingSpinnerListener(ColumnConfigDialog screen, List modes, byte kind) {
        this.screen = screen;
        this.modes = modes;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < modes.size()) {
            screen.binding.tvRoundingStatus.setText((CharSequence) modes.get(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
