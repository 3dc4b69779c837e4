/*
 * Contract for a view that is bound to one ListItemData and can return that data later.
 */
package com.melsavik.ui;

public interface ItemView {
    public void initialize(ListItemData item);
    public ListItemData getItemData();
}
