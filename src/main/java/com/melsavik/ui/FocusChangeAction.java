/*
 * Reacts to focus changes in the AI rubric generation dialog, with kind choosing the field. Kinds
 * 0, 1 and any value above 3 resolve the typed course, subject or stage text when their input
 * loses focus. Kind 2 recolors the dropdown container and opens its drop-down on focus, and kind 3
 * recolors the indicator; in both, focus gain uses the primary color and focus loss black.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.additio.R;

public final class FocusChangeAction implements View.OnFocusChangeListener {
    public final byte kind;
    public final AiRubricGenerateDialog owner;

    public FocusChangeAction(AiRubricGenerateDialog owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        AiRubricGenerateDialog self = this.owner;
        int inactiveColorRes = R.color.ai_black;
        switch (this.kind) {
            case 0:
                if (!hasFocus) {
                    String courseText = self.binding.courseInput.getText().toString();
                    // The lookup runs only on focus loss, so selectedCourse matches the text as it
                    // was when focus moved away.
                    self.selectedCourse = self.findCourse(courseText);
                }
                return;
            case 1:
                if (!hasFocus) {
                    String subjectText = self.binding.subjectInput.getText().toString();
                    self.findSubject(subjectText);
                }
                return;
            case 2:
                View container = self.binding.container;
                int colorRes = R.color.ai_primary_color;
                if (!hasFocus) {
                    colorRes = inactiveColorRes;
                }
                int color = self.activity.getColor(colorRes);
                container.setBackgroundColor(color);
                // Losing focus only restores the black background; the arrow image and the
                // drop-down are left as they are.
                if (hasFocus) {
                    self.binding.dropdown.showDropDown();
                    self.binding.arrow.setImageResource(R.drawable.filled_arrow_up);
                }
                return;
            case 3:
                AiRubricGenerateBinding binding = self.binding;
                if (hasFocus) {
                    binding.indicator.setBackgroundColor(self.activity.getColor(R.color.ai_primary_color));
                } else {
                    binding.indicator.setBackgroundColor(self.activity.getColor(inactiveColorRes));
                }
                return;
            default:
                if (!hasFocus) {
                    String stageText = self.binding.stageInput.getText().toString();
                    self.selectedStage = self.findStage(stageText);
                }
                return;
        }
    }
}
