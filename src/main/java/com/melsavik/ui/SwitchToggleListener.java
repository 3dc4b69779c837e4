/*
 * Keeps AI rubric dialog controls tinted to match their checked state, with the byte passed in
 * choosing which control an instance serves.
 */
package com.melsavik.ui;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import com.melsavik.additio.R;

public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 delegates to updateAiTint, 1 tints cbEqualWeight, and any other value tints cbUseMaxValue.
     */
    public final byte kind;
    public final AiRubricGenerateDialog listener;

    public SwitchToggleListener(AiRubricGenerateDialog aiRubricGenerateDialog, byte b) {
        this.kind = b;
        this.listener = aiRubricGenerateDialog;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.kind;
        AiRubricGenerateDialog aiRubricGenerateDialog = this.listener;
        switch (i) {
            case 0:
                aiRubricGenerateDialog.updateAiTint(z);
                return;
            case 1:
                // Checked uses ai_primary_color and unchecked uses text_color_medium_gray, each
                // resolved from the dialog's activity on every toggle.
                if (z) {
                    aiRubricGenerateDialog.binding.cbEqualWeight.setBackgroundTintList(ColorStateList.valueOf(aiRubricGenerateDialog.activity.getColor(R.color.ai_primary_color)));
                    return;
                } else {
                    aiRubricGenerateDialog.binding.cbEqualWeight.setBackgroundTintList(ColorStateList.valueOf(aiRubricGenerateDialog.activity.getColor(R.color.text_color_medium_gray)));
                    return;
                }
            default:
                if (z) {
                    aiRubricGenerateDialog.binding.cbUseMaxValue.setBackgroundTintList(ColorStateList.valueOf(aiRubricGenerateDialog.activity.getColor(R.color.ai_primary_color)));
                } else {
                    aiRubricGenerateDialog.binding.cbUseMaxValue.setBackgroundTintList(ColorStateList.valueOf(aiRubricGenerateDialog.activity.getColor(R.color.text_color_medium_gray)));
                }
                // Runs after the tint in both states, so curriculum visibility follows every
                // change of this switch.
                aiRubricGenerateDialog.updateCurriculumVisibility();
                return;
        }
    }
}
