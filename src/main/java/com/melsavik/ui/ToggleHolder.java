package com.melsavik.ui;

/**
 * Row tag of the switch lists (MultiTypeListAdapter kind 4): the row's views and the label it shows,
 * which the storage picker (OnItemClickDispatcher kind 10) compares on a tap.
 */
public final class ToggleHolder {
    public final ToggleBinding binding;
    public String label;

    public ToggleHolder(ToggleBinding binding) {
        this.binding = binding;
    }
}
