/*
 * Reacts to focus changes on AiGeneratePlanningFragment's selector fields, with type choosing the
 * field. For subject (0), stage (2) and course (any other value), the typed text is looked up when
 * focus is lost, and the stage and course results are stored in the fragment. For methodology (1),
 * the underline is recoloured on every change, and the dropdown opens with an up arrow on gaining
 * focus.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.additio.R;

/**
 * Focus listener for the input fields of {@link AiGeneratePlanningFragment}; the type selects the field.
 */
public final class FieldFocusListener2 implements View.OnFocusChangeListener {

    public final AiGeneratePlanningFragment owner;
    public final byte type;

    public FieldFocusListener2(AiGeneratePlanningFragment instance, final byte type) {
        this.type = type;
        owner = instance;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        switch (type) {
            case 0:
                if (!hasFocus) {
                    owner.findSubjectByName(owner.binding.selectorSubject.getText().toString());
                }
                break;
            case 1:
                owner.binding.underlineMethodology.setBackgroundColor(owner.activityContext
                        .getColor(hasFocus ? R.color.ai_primary_color : R.color.ai_black));
                if (hasFocus) {
                    owner.binding.selectorMethodology.showDropDown();
                    owner.binding.ivMethodology.setImageResource(
                            R.drawable.filled_arrow_up);
                }
                break;
            case 2:
                if (!hasFocus) {
                    // The stored stage is replaced on each focus loss by whatever the lookup
                    // returns for the current text.
                    owner.selectedStage =
                            owner.findStageByName(owner.binding.selectorEducationalStage.getText().toString());
                }
                break;
            default:
                if (!hasFocus) {
                    owner.selectedCourse =
                            owner.findCourseByName(owner.binding.selectorCourse.getText().toString());
                }
                break;
        }
    }

}
