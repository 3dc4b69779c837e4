package com.melsavik.ui;

/**
 * Row tag of the mark type dialog's value list (MarkRangeAdapter's mark type value rows): the row's views.
 */
public final class MarkTypeValueHolder {
    public final CategoryItemBinding binding;

    public MarkTypeValueHolder(CategoryItemBinding binding) {
        this.binding = binding;
    }
}
