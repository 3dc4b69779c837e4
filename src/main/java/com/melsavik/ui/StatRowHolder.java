package com.melsavik.ui;

/**
 * Row tag of the mark statistics list (MultiTypeListAdapter kind 1): the row's views.
 */
public final class StatRowHolder {
    public final StatRowBinding binding;

    public StatRowHolder(StatRowBinding binding) {
        this.binding = binding;
    }
}
