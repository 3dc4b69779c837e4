package com.melsavik.ui;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Callbacks for an MenuBuilder closing and for an item being chosen in it.
 */
public interface ActionMenuListener2 {
    void onClosed(MenuBuilder menu);
    boolean onItemSelected(MenuBuilder menu, MenuItem item);
}
