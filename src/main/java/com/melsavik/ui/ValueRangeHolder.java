package com.melsavik.ui;

/**
 * The tag of a value range row of MarkRangeAdapter (mode 4): the row's views.
 */
public final class ValueRangeHolder {
    public final FragmentFileListBinding binding;

    public ValueRangeHolder(FragmentFileListBinding binding) {
        this.binding = binding;
    }
}
