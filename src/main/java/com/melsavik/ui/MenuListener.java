/*
 * Callback pair that receives the menu builder with either a chosen MenuItem or an ActionMenuItem.
 */
package com.melsavik.ui;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuListener {

    void onItemSelected(MenuBuilder menu, MenuItem item);

    void onSelectionChanged(MenuBuilder menu, ActionMenuItem menuItem);

}
