package com.melsavik.ui;

/**
 * Row tag of the student files list (ItemListAdapter mode 0, a list_item_file row): the row's
 * views and the id of the file it shows. The row's link text hands it to AlertActionListener 2,
 * which opens that file's menu.
 */
public final class EntryViewHolder {
    public final SelectItemsViews binding;
    public long itemId;

    public EntryViewHolder(SelectItemsViews binding) {
        this.binding = binding;
    }
}
