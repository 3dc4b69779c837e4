package com.melsavik.ui;

import com.melsavik.widget.AdditioSeekBar;

/**
 * The sliders of RubricDialogFragment: direction 0 the columns (shows the count, the slider position plus 1), 1 the
 * row height (shows the height, the position plus 80).
 */
public final class SeekChangeListener implements AdditioSeekBar.OnSeekChangeListener {
    public final byte type;
    public final RubricDialogFragment holder;

    public SeekChangeListener(RubricDialogFragment view, byte direction) {
        this.type = direction;
        this.holder = view;
    }

    @Override
    public final void onSeekChanged(int progress) {
        byte direction = this.type;
        RubricDialogFragment fragment = this.holder;
        switch (direction) {
            case 0:
                fragment.binding.valueLabel.setText(String.format("%d", progress + 1));
                return;
            default:
                fragment.binding.offsetLabel.setText(String.format("%d", progress + 80));
        }
    }
}
