/*
 * Presents a menu's items as a clickable list and opens each non-empty submenu in a dialog backed
 * by a fresh instance of the same presenter. A list click maps its position to an adapter item and
 * hands it back to the menu, with this presenter as the source. Close events are forwarded to the
 * callback when one is set, and menu changes refresh the adapter if one exists.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;
import androidx.appcompat.view.menu.MenuBuilder;

public final class ColumnValue2 implements MenuPresenter2, AdapterView.OnItemClickListener {

    public MenuBuilder menu;
    public ExpandedMenuView menuView;
    public MenuCallback callback;
    public MenuListAdapter adapter;
    public Context context;
    public LayoutInflater inflater;



    /**
     * Derives the inflater from the wrapper up front, so inflater is non-null from construction
     * on.
     */
    public ColumnValue2(ContextWrapper context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setCallback(MenuCallback callback) {
        throw null;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Item expansion, collapse and action-item flagging are not supported: these three methods
     * always report false.
     */
    @Override
    public boolean expandItem(MenuEntry item) {
        return false;
    }

    @Override
    public boolean collapseItem(MenuEntry item) {
        return false;
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        if (this.context != null) {
            this.context = context;
            if (inflater == null) {
                inflater = LayoutInflater.from(this.context);
            }
        }
        // Stores the menu, then refreshes the adapter if one exists, so the list reflects the
        // newly attached menu.
        this.menu = menu;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemsChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onSubMenuSelected(SubActionMenu subMenu) {
        // A submenu with no visible items opens no dialog and reports false.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }

        // Creating a new Menu presenter to create a new menu dialog
        MenuDialogListener subMenuPresenter = new MenuDialogListener();
        subMenuPresenter.menu = subMenu;

        DialogBuilder dialogBuilder = new DialogBuilder(subMenu.context);
        AlertBuilder alertBuilder = (AlertBuilder) dialogBuilder.value;
        // The nested presenter uses the dialog builder's context for its inflater. Its callback is
        // the dialog listener, so onCloseMenu calls inside the dialog reach that listener.
        subMenuPresenter.adapterOwner = new ColumnValue2(alertBuilder.context);
        subMenuPresenter.adapterOwner.callback = subMenuPresenter;


        subMenu.addMenuPresenter(subMenuPresenter.adapterOwner,
                subMenu.context);


        // Reuses the nested presenter's adapter if it has one; otherwise it creates one and stores
        // it there. The dialog list and that presenter's onItemClick and onItemsChanged then share
        // one adapter.
        alertBuilder.adapter = subMenuPresenter.adapterOwner.adapter == null
                ? (subMenuPresenter.adapterOwner.adapter = new MenuListAdapter(
                subMenuPresenter.adapterOwner)) : subMenuPresenter.adapterOwner.adapter;
        alertBuilder.clickListener = subMenuPresenter;

        // Set the title to the Sub Menu's header view, or else its header icon and title.
        View headerView = subMenu.headerView;
        if (headerView != null) {
            alertBuilder.customTitleView = headerView;
        } else {
            alertBuilder.icon = subMenu.headerIcon;
            alertBuilder.title = subMenu.headerTitle;
        }

        alertBuilder.keyListener = subMenuPresenter;

        (subMenuPresenter.dialog = dialogBuilder.build()).setOnDismissListener(subMenuPresenter);
        // The window attributes are edited in place before show(), setting the attached-dialog
        // window type and adding FLAG_ALT_FOCUSABLE_IM.
        WindowManager.LayoutParams lp = subMenuPresenter.dialog.getWindow().getAttributes();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        lp.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        subMenuPresenter.dialog.show();

        // The callback hears about the submenu only after its dialog is shown. Returning true
        // reports the selection as handled.
        if (callback != null) {
            callback.onOpenSubMenu(subMenu);
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Both menu and adapter must be set before a click arrives. The clicked position indexes
        // the adapter, and 0 is passed as the flags.
        menu.performItemAction(adapter.getItem(i), this, 0);
    }
}
