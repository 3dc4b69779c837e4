package com.melsavik.ui;

import android.view.View;

import com.melsavik.additio.R;

/**
 * Focus of the AI rubric generator's fields (AiRubricGenerateDialog): when the stage (4), course (0)
 * or subject (1) field loses focus its typed name is looked up; the result type field (2) opens its
 * list on focus; the result type (2) and the maximum (3) underline take the AI colour while focused.
 */
public final class DialogFocusListener implements View.OnFocusChangeListener {
    public final AiRubricGenerateDialog dialog;
    public final byte kind;

    public DialogFocusListener(AiRubricGenerateDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                if (!hasFocus) {
                    dialog.selectedCourse = dialog.findCourse(dialog.binding.selectorCourse.getText().toString());
                }
                return;
            case 1:
                if (!hasFocus) {
                    dialog.findSubject(dialog.binding.selectorSubject.getText().toString());
                }
                return;
            case 2:
                dialog.binding.underlineResultType.setBackgroundColor(dialog.activity.getColor(hasFocus ? R.color.ai_primary_color : R.color.ai_black));
                if (hasFocus) {
                    dialog.binding.selectorResultType.showDropDown();
                    dialog.binding.ivResultType.setImageResource(R.drawable.filled_arrow_up);
                }
                return;
            case 3:
                dialog.binding.underlineMaxValue.setBackgroundColor(dialog.activity.getColor(hasFocus ? R.color.ai_primary_color : R.color.ai_black));
                return;
            default:
                if (!hasFocus) {
                    dialog.selectedStage = dialog.findStage(dialog.binding.selectorEducationalStage.getText().toString());
                }
        }
    }
}
