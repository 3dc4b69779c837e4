package com.melsavik.ui;

/**
 * Posted when the AI rubric generator's curriculum form opens: the stage (1), course (2) and
 * subject (3) lists are as wide as their underline less the padding on both sides.
 */
public final class UnderlinePaddingTask implements Runnable {
    public final AiRubricGenerateDialog dialog;
    public final int padding;
    public final byte kind;

    public UnderlinePaddingTask(AiRubricGenerateDialog dialog, int padding, byte kind) {
        this.dialog = dialog;
        this.padding = padding;
        this.kind = kind;
    }

    @Override
    public void run() {
        AiRubricGenerateBinding binding = dialog.binding;
        switch (kind) {
            case 1:
                binding.selectorEducationalStage.getAutoCompleteTextView().setDropDownWidth(binding.underlineEducationalStage.getWidth() - padding * 2);
                return;
            case 2:
                binding.selectorCourse.getAutoCompleteTextView().setDropDownWidth(binding.underlineCourse.getWidth() - padding * 2);
                return;
            default:
                binding.selectorSubject.getAutoCompleteTextView().setDropDownWidth(binding.underlineSubject.getWidth() - padding * 2);
        }
    }
}
