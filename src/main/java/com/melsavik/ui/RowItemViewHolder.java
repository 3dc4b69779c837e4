package com.melsavik.ui;

/**
 * The view tag of a recycled ActionHolder row: keeps the row's binding.
 */
public final class RowItemViewHolder {
    public final RowItemBinding binding;

    public RowItemViewHolder(RowItemBinding binding) {
        this.binding = binding;
    }
}
