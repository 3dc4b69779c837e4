/*
 * A dropdown popup for menus that builds its list as a ToolbarDropdownListView with this popup set
 * as hover listener. It forwards item-selected and selection-changed events to an optional
 * listener.
 */
package com.melsavik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;

public final class ToolbarMenuView extends DropdownPopupWindow implements MenuListener {
    /**
     * May stay null; the callbacks read it on every event, so it can be set or replaced at any
     * time.
     */
    public GalleryResultCallback listener;

    public ToolbarMenuView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public final DropdownListView createDropDownListView(Context context, boolean hijackFocus) {
        ToolbarDropdownListView toolbarDropdownListView = new ToolbarDropdownListView(context, hijackFocus);
        toolbarDropdownListView.setHoverListener(this);
        return toolbarDropdownListView;
    }

    @Override
    public final void onItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // Both callbacks drop the event when no listener is set.
        if (this.listener != null) {
            this.listener.onItemSelected(menu, menuItem);
        }
    }

    @Override
    public final void onSelectionChanged(MenuBuilder menu, SelectionInfo selectionInfo) {
        if (this.listener != null) {
            this.listener.onSelectionChanged(menu, selectionInfo);
        }
    }
}
