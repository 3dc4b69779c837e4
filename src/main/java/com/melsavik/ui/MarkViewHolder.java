package com.melsavik.ui;

/**
 * Row tag of the mark type list (ItemListAdapter's mark rows): the row's views and the id of the
 * mark type it shows, which the picker's click looks up.
 */
public final class MarkViewHolder {
    public final AiJobAlertViews binding;
    public Long itemId;

    public MarkViewHolder(AiJobAlertViews binding) {
        this.binding = binding;
    }
}
