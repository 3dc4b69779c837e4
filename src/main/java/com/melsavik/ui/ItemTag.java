package com.melsavik.ui;

/**
 * The tag of a list row: the position of its item (CheckableItemAdapter) or the id of the item it
 * shows (the files sync list, which finds a transfer's row by it), and the row's views when the
 * adapter reuses the row.
 */
public final class ItemTag {
    public int position;
    public long id;
    public ListItemBinding binding;
}
