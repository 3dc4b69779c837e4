/*
 * Connects a dialog that lists a MenuBuilder's items to that menu. A click performs the chosen
 * item. When the menu closes, the dialog is dismissed. When the dialog is dismissed, adapterOwner
 * is told that all menus are closing. Menu and Back presses are tracked so a full press closes the
 * menu, and other keys are tried as menu shortcuts. The fields menu, dialog and adapterOwner must
 * be set before the dialog sends any event.
 */
package com.melsavik.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import androidx.appcompat.view.menu.MenuBuilder;

public final class MenuDialogListener implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuPresenter {
    public MenuBuilder menu;
    public AlertDialog2 dialog;
    public ColumnValue2 adapterOwner;

    @Override
    public final void onMenuClosed(MenuBuilder closedMenu, boolean allMenusAreClosing) {
        // The dialog is dismissed when every menu is closing or when this menu itself closes. When
        // a different menu closes on its own, the dialog stays open.
        if (!allMenusAreClosing) {
            if (closedMenu != this.menu) {
                return;
            }
        }
        AlertDialog2 alertDialog2 = this.dialog;
        if (alertDialog2 != null) {
            alertDialog2.dismiss();
        }
    }

    @Override // com.melsavik.ui.MenuPresenter
    public final boolean onSubMenuSelected(MenuBuilder subMenu) {
        return false;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int position) {
        MenuBuilder menu = this.menu;
        ColumnValue2 adapterOwner = this.adapterOwner;
        MenuListAdapter adapter = adapterOwner.adapter;
        // The adapter is created on the first click and stored on adapterOwner, so later clicks
        // reuse it. position indexes into its items.
        if (adapter == null) {
            adapter = new MenuListAdapter(adapterOwner);
            adapterOwner.adapter = adapter;
        }
        menu.performItemAction(adapter.getItem(position), null, 0);
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        this.adapterOwner.onMenuClosed(this.menu, true);
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        MenuBuilder menu = this.menu;
        // 82 is KEYCODE_MENU and 4 is KEYCODE_BACK. On the first key-down (action 0, repeat 0),
        // tracking starts so that the matching key-up can be recognised.
        if (keyCode == 82 || keyCode == 4) {
            if (event.getAction() == 0) {
                if (event.getRepeatCount() == 0) {
                    Window window = this.dialog.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
                            if (dispatcherState != null) {
                                dispatcherState.startTracking(event, this);
                                return true;
                            }
                        }
                    }
                }
            } else if (event.getAction() == 1 && !event.isCanceled()) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
                        if (dispatcherState != null && dispatcherState.isTracking(event)) {
                            menu.close(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Any other key, and any Menu or Back event that could not be tracked, is offered to the
        // menu as a shortcut.
        return menu.performShortcut(keyCode, event, 0);
    }
}
