package com.melsavik.ui;

import com.melsavik.widget.AdditioSeekBar;

/**
 * The column settings screen's width slider (ColumnConfigDialog, kind 27): the label shows the
 * width the column will get, progress + 75 px (applyViewsToConfig stores the same).
 */
public final class SelectionCallback implements AdditioSeekBar.OnSeekChangeListener {
    public final ColumnConfigDialog screen;
    public final byte kind;

    public SelectionCallback(ColumnConfigDialog screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onSeekChanged(int progress) {
        screen.binding.txtColumnWidthValue.setText((progress + 75) + " px");
    }
}
