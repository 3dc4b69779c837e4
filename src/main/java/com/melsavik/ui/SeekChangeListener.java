package com.melsavik.ui;

import com.melsavik.widget.AdditioSeekBar;

/**
 * The sliders of RubricDialogFragment: kind 0 the columns (shows the count, the slider position
 * plus 1), 1 the row height (shows the height, the position plus 80).
 */
public final class SeekChangeListener implements AdditioSeekBar.OnSeekChangeListener {
    public final RubricDialogFragment fragment;
    public final byte kind;

    public SeekChangeListener(RubricDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSeekChanged(int progress) {
        if (kind == 0) {
            fragment.binding.tvColumnsValue.setText(String.format("%d", progress + 1));
        } else {
            fragment.binding.tvRowHeightValue.setText(String.format("%d", progress + 80));
        }
    }
}
