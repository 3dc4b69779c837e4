package com.melsavik.ui;

import com.melsavik.widget.AdditioSeekBar;

/**
 * Shows a seek bar's value next to it; kind picks the screen and the bar. Group editor
 * (GroupDialogFragment2): 0 row height (progress + 50 px), 1 row width (progress + 240 px), the
 * offsets saveFormToGroup stores. AI rubric generator: 4 performance levels (progress + 1).
 */
public final class SeekBarListener implements AdditioSeekBar.OnSeekChangeListener {
    public final Object owner;
    public final byte kind;

    public SeekBarListener(GroupDialogFragment2 owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public SeekBarListener(AiRubricGenerateDialog owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onSeekChanged(int progress) {
        switch (kind) {
            case 0:
                ((GroupDialogFragment2) owner).binding.txtRowHeightValue.setText(progress + 50 + " px");
                return;
            case 1:
                ((GroupDialogFragment2) owner).binding.txtRowWidthValue.setText(progress + 240 + " px");
                return;
            default:
                ((AiRubricGenerateDialog) owner).binding.tvPerformanceValue.setText(String.format("%d", progress + 1));
        }
    }
}
