/*
 * Casts the attachment binding's delegate to the attendance summary binding and refreshes it with
 * the config, position plus one (so position 0 becomes 1), and false, then returns null.
 */
package com.melsavik.ui;

/**
 * Refreshes the attendance summary for one item.
 */
public final class AttendanceSummaryTask implements ResultTask2 {

    public final AttachmentBinding binding;
    public final ConfigValue2 config;
    public final int position;

    public AttendanceSummaryTask(AttachmentBinding binding, ConfigValue2 config, int position) {
        this.binding = binding;
        this.config = config;
        this.position = position;
    }

    @Override
    public final Object execute() {
        ((AttendanceSummaryBinding) binding.delegate).refresh(config, position + 1, false);
        return null;
    }
}
