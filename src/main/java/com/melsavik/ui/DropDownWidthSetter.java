/*
 * Resizes one of three autocomplete drop-downs on an AiGeneratePlanningFragment so it matches the
 * current width of its underline view, minus the offset on both sides.
 */
package com.melsavik.ui;

public final class DropDownWidthSetter implements Runnable {
    public final byte mode;
    public final AiGeneratePlanningFragment holder;
    public final int offset;

    public DropDownWidthSetter(AiGeneratePlanningFragment holder, int offset, byte mode) {
        this.mode = mode;
        this.holder = holder;
        this.offset = offset;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 sizes the educational-stage selector, mode 1 the course selector, and any
                // other mode the subject selector. The width is read when run() executes, so an
                // underline 600 px wide with offset 16 gives a 568 px drop-down.
                holder.binding.selectorEducationalStage.getAutoCompleteTextView().setDropDownWidth(holder.binding.underlineEducationalStage.getWidth() - (offset * 2));
                return;
            case 1:
                holder.binding.selectorCourse.getAutoCompleteTextView().setDropDownWidth(holder.binding.underlineCourse.getWidth() - (offset * 2));
                return;
            default:
                holder.binding.selectorSubject.getAutoCompleteTextView().setDropDownWidth(holder.binding.underlineSubject.getWidth() - (offset * 2));
                return;
        }
    }
}
