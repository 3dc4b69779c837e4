package com.melsavik.ui;

/**
 * Row tag of the calculated attendance check list (MultiTypeListAdapter kind 3): the row's views and
 * the id of its CheckItem, which OnItemClickDispatcher 5 toggles.
 */
public final class CheckItemHolder {
    public final AiJobAlertViews binding;
    public Long selectedId;

    public CheckItemHolder(AiJobAlertViews binding) {
        this.binding = binding;
    }
}
