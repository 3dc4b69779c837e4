package com.melsavik.ui;

import com.melsavik.widget.AdditioSeekBar;

/** The criteria slider of the AI rubric generator: shows the number of criteria (position + 1). */
public final class CriteriaSeekListener implements AdditioSeekBar.OnSeekChangeListener {
    public final AiRubricGenerateDialog dialog;

    public CriteriaSeekListener(AiRubricGenerateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSeekChanged(int progress) {
        dialog.binding.tvCriteriaValue.setText(String.format("%d", progress + 1));
    }
}
