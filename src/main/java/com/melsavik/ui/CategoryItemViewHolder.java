/*
 * Holds one CategoryItemBinding, fixed at construction, for a category item.
 */
package com.melsavik.ui;

public final class CategoryItemViewHolder {
    public final CategoryItemBinding settings;

    public CategoryItemViewHolder(CategoryItemBinding categoryItemBinding) {
        this.settings = categoryItemBinding;
    }
}
