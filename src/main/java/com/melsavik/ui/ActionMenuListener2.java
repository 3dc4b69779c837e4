package com.melsavik.ui;

import android.view.MenuItem;

/**
 * Callbacks for an ActionMenu closing and for an item being chosen in it.
 */
public interface ActionMenuListener2 {
    void onClosed(ActionMenu menu);
    boolean onItemSelected(ActionMenu menu, MenuItem item);
}
