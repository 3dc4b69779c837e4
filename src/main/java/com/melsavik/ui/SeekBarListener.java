package com.melsavik.ui;

import com.melsavik.widget.AdditioSeekBar;

/**
 * Shows a seek bar's value next to it: the AI rubric generator's performance levels, kind 4 (progress + 1).
 * The group editor's sliders are ValueTextSetter's.
 */
public final class SeekBarListener implements AdditioSeekBar.OnSeekChangeListener {
    public final Object owner;
    public final byte kind;

    public SeekBarListener(AiRubricGenerateDialog owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onSeekChanged(int progress) {
        ((AiRubricGenerateDialog) owner).binding.tvPerformanceValue.setText(String.format("%d", progress + 1));
    }
}
