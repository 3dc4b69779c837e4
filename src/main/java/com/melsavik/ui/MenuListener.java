package com.melsavik.ui;

import android.view.MenuItem;

public interface MenuListener {

    /**
     * Called when a menu item is chosen.
     */
    void onItemSelected(ActionMenu menu, MenuItem item);

    /**
     * Called when the selected menu item changes.
     */
    void onSelectionChanged(ActionMenu menu, ActionMenuItem menuItem);

}
