package com.melsavik.ui;

/**
 * Row tag of ActionHolder's option list: the row's views (CheckableItemBinding.inflate) and the
 * option's name shown in it.
 */
public final class OptionViewHolder {
    public final CheckableItemBinding binding;
    public String text;

    public OptionViewHolder(CheckableItemBinding binding) {
        this.binding = binding;
    }
}
