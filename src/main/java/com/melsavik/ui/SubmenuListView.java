/*
 * Drop-down list used for menus. It reports hover moves between items to a listener and maps the
 * horizontal D-pad keys to opening and closing submenus. The constructor chooses which key opens
 * and which closes from the layout direction. Hover and key handling both reach the menu through
 * the MenuListAdapter, unwrapping a HeaderViewListAdapter when header rows are present.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Drop-down list for menus. Hovering reports the items entered and left to the hover listener,
 * and the horizontal D-pad keys open or close submenus according to the layout direction.
 */
public final class SubmenuListView extends BaseDropDownListView {

    /**
     * Null until setHoverListener is called; while null, hover events go straight to the
     * superclass.
     */
    public MenuListener hoverListener;
    /**
     * The item last reported as entered, kept so each hover event can tell whether the pointer
     * moved to a different item.
     */
    public MenuEntry hoveredItem;

    public final byte openSubmenuKey;
    public final byte closeSubmenuKey;

    public SubmenuListView(Context context, boolean flag) {
        super(context, flag);

        // Layout direction 1 is right-to-left, where the keys swap: left opens a submenu and right
        // closes it.
        int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
        if (1 == layoutDirection) {
            openSubmenuKey = KeyEvent.KEYCODE_DPAD_LEFT;
            closeSubmenuKey = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else {
            openSubmenuKey = KeyEvent.KEYCODE_DPAD_RIGHT;
            closeSubmenuKey = KeyEvent.KEYCODE_DPAD_LEFT;
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent ev) {
        if (hoverListener != null) {
            ListAdapter adapter = getAdapter();
            int headerCount, position;
            MenuListAdapter wrappedAdapter;
            // List positions count header rows first, so the header count is subtracted to get an
            // index into the wrapped menu adapter.
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter hadapter = (HeaderViewListAdapter) adapter;
                headerCount = hadapter.getHeadersCount();
                wrappedAdapter = (MenuListAdapter) hadapter.getWrappedAdapter();
            } else {
                headerCount = 0;
                wrappedAdapter = (MenuListAdapter) adapter;
            }

            MenuEntry selectedItem = null;
            // A hover exit, or a point outside any row, leaves selectedItem null, so the previous
            // item is reported as left and none as entered.
            if (ev.getAction() != MotionEvent.ACTION_HOVER_EXIT
                    && (position = pointToPosition((int) ev.getX(), (int) ev.getY()))
                    != AdapterView.INVALID_POSITION) {
                position = position - headerCount;
                // Guards against positions that fall on header or footer rows. For example, with 1
                // header, list position 3 becomes wrapped index 2, and list position 0 becomes -1,
                // which is rejected.
                if (position >= 0 && position < wrappedAdapter.getCount()) {
                    selectedItem = wrappedAdapter.getItem(position);
                }
            }

            MenuEntry oldItem = hoveredItem;
            // Fires only when the item changes: first for the old item, then for the new one, with
            // hoveredItem updated in between.
            if (oldItem != selectedItem) {
                MenuBuilder menu = wrappedAdapter.menu;
                if (oldItem != null) {
                    hoverListener.onItemSelected(menu, oldItem);
                }

                hoveredItem = selectedItem;

                if (selectedItem != null) {
                    hoverListener.onSelectionChanged(menu, selectedItem);
                }
            }
        }
        // Always hands the event to the superclass, whether or not the listener was called.
        return super.onHoverEvent(ev);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Assumes every row view is a ListMenuItemView; the cast throws otherwise.
        ListMenuItemView selectedView = (ListMenuItemView) getSelectedView();

        if (selectedView != null && keyCode == openSubmenuKey) {
            if (selectedView.isEnabled() && selectedView.getItemData().hasSubMenu()) {
                performItemClick(selectedView, getSelectedItemPosition(), getSelectedItemId());
            }
            // The open key is consumed even when the row is disabled or has no submenu, so it
            // never reaches the superclass while a row is selected.
            return true;
        }
        if (selectedView != null && keyCode == closeSubmenuKey) {

            // Clears the selection before closing the menu.
            setSelection(-1);

            ListAdapter adapter = getAdapter();
            MenuListAdapter wrappedAdapter;

            if (adapter instanceof HeaderViewListAdapter) {
                wrappedAdapter = (MenuListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            } else {
                wrappedAdapter = (MenuListAdapter) adapter;
            }
            // Passing false closes this menu without asking that all menus close.
            wrappedAdapter.menu.close(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setHoverListener(MenuListener listener) {
        hoverListener = listener;
    }
}
