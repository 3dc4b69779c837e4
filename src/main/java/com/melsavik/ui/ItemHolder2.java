package com.melsavik.ui;

/**
 * View holder for list items.
 */
public final class ItemHolder2 {
    /**
     * Holds the id of the selected item.
     */
    public Long selectedId;
    public final AiJobAlertViews binding;

    /**
     * @param binding binding
     */
    public ItemHolder2(final AiJobAlertViews binding) {
        this.binding = binding;
    }
}
