/*
 * Sends one menu item, built once from the toolbar's context and title, to the window callback on
 * each click, but only after the toolbar's menu is prepared.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class OverflowMenuClickListener implements View.OnClickListener {
    public final ToolbarWrapper owner;
    public final ToolbarMenuItem menu;

    public OverflowMenuClickListener(ToolbarWrapper owner) {
        ToolbarWrapper toolbarWrapper = owner;
        this.owner = toolbarWrapper;
        Context toolbarContext = toolbarWrapper.toolbar.getContext();
        CharSequence charSequence = toolbarWrapper.title;
        ToolbarMenuItem overflowMenu = new ToolbarMenuItem();
        // 4096 is KeyEvent.META_CTRL_ON, used as the default modifier for both shortcut kinds.
        overflowMenu.numericModifiers = 4096;
        overflowMenu.alphabeticModifiers = 4096;
        overflowMenu.iconTintList = null;
        overflowMenu.iconTintMode = null;
        overflowMenu.hasIconTint = false;
        overflowMenu.hasIconTintMode = false;
        overflowMenu.flags = 16;
        overflowMenu.context = toolbarContext;
        overflowMenu.title = charSequence;
        ToolbarMenuItem menuItem = overflowMenu;
        this.menu = menuItem;
    }

    @Override
    public final void onClick(View view) {
        Window.Callback callback = this.owner.windowCallback;
        // Feature id 0 is Window.FEATURE_OPTIONS_PANEL; without a callback or a prepared menu, the
        // click is ignored.
        if (callback != null && this.owner.menuPrepared) {
            callback.onMenuItemSelected(0, this.menu);
        }
    }
}
