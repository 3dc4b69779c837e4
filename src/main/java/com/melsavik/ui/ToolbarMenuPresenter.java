/*
 * Lets one menu item's action view take over a Toolbar while the item is expanded.
 * expandItemActionView stores the item's view in toolbar.x and adds it and toolbar.w as children.
 * It then moves into toolbar.e0 each child that is not toolbar.f and whose gravityFlags is not 2.
 * collapseItemActionView removes those views and puts the parked children back. The presenter
 * tracks one menu and at most one expanded item, and collapses that item when the menu is replaced
 * or no longer contains it.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import androidx.appcompat.view.menu.MenuBuilder;

public final class ToolbarMenuPresenter implements MenuPresenter2 {
    public final Toolbar toolbar;
    public MenuItemImpl expandedItem;
    public MenuBuilder menu;

    public ToolbarMenuPresenter(Toolbar toolbar) {
        super();
        this.toolbar = toolbar;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        MenuBuilder currentMenu = this.menu;
        if(currentMenu != null) {
            // Collapses the expanded item through the previous menu before this presenter switches
            // to the new one.
            MenuItemImpl expandedMenuItem = this.expandedItem;
            if(expandedMenuItem != null) {
                currentMenu.collapseItemActionView(expandedMenuItem);
            }
        }

        this.menu = menu;
    }

    @Override
    public final void updateMenuView() {
        MenuItemImpl expandedMenuItem = this.expandedItem;
        if(expandedMenuItem != null) {
            MenuBuilder menu = this.menu;
            if(menu != null) {
                // Returns without collapsing as soon as the expanded item is found, compared by
                // identity, in the current menu.
                int size = menu.items.size();
                for(int i = 0; i < size; ++i) {
                    if(this.menu.getItem(i) == this.expandedItem) {
                        return;
                    }
                }
            }

            // The expanded item is no longer part of the menu
            this.collapseItemActionView(this.expandedItem);
        }
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        return false;
    }

    @Override
    public final boolean isOverflowMenuShowing() {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuItemImpl item) {
        Toolbar toolbar = this.toolbar;
        Object activeView = toolbar.x;
        if(activeView instanceof Marker9) {
           ((ActionViewHolder)((Marker9) activeView)).actionView.onActionViewCollapsed();
        }

        toolbar.removeView(toolbar.x);
        toolbar.removeView(toolbar.w);
        toolbar.x = null;
        ArrayList removedViews = toolbar.e0;
        // Children were parked starting from the last index, so walking e0 from its end restores
        // their order: children A, B, C parked as [C, B, A] are re-added as A, B, C.
        for(int i1 = removedViews.size() - 1; true; --i1) {
            if(i1 < 0) {
                break;
            }

            toolbar.addView((View)removedViews.get(i1));
        }

        removedViews.clear();
        this.expandedItem = null;
        toolbar.requestLayout();
        item.actionViewExpanded = false;
        item.menu.onItemsChanged(false);
        toolbar.t();
        return true;
    }

    @Override
    public final boolean expandItemActionView(MenuItemImpl item) {
        Toolbar toolbar = this.toolbar;
        toolbar.c();
        ViewParent vp = toolbar.w.getParent();
        // Any other parent is detached first, because ViewGroup.addView throws for a child that
        // already has a parent.
        if(vp != toolbar) {
            if(vp instanceof ViewGroup) {
                ((ViewGroup)vp).removeView(toolbar.w);
            }

            toolbar.addView(toolbar.w);
        }

        toolbar.x = item.getActionView();
        this.expandedItem = item;
        vp = toolbar.x.getParent();
        if(vp != toolbar) {
            if(vp instanceof ViewGroup) {
                ((ViewGroup)vp).removeView(toolbar.x);
            }

            ExtendedMarginLayoutParams lp = Toolbar.h();
            // 0x800003 is Gravity.START and 0x70 is Gravity.VERTICAL_GRAVITY_MASK, so the view
            // aligns to the start and takes its vertical gravity from toolbar.D.
            lp.extraMargin = 0x800003 | toolbar.D & 0x70;
            // The loop below keeps any child whose gravityFlags is 2, so this value keeps the
            // action view in the toolbar.
            lp.gravityFlags = 2;
            toolbar.x.setLayoutParams(lp);
            toolbar.addView(toolbar.x);
        }

        // Iterates backward so that removeViewAt does not shift the indices still to be visited.
        for(int i = toolbar.getChildCount() - 1; i >= 0; --i) {
            View child = toolbar.getChildAt(i);
            if(((ExtendedMarginLayoutParams)child.getLayoutParams()).gravityFlags != 2 && child != toolbar.f) {
                toolbar.removeViewAt(i);
                toolbar.e0.add(child);
            }
        }

        toolbar.requestLayout();
        // Marks the item as expanded and tells its menu that its items changed.
        item.actionViewExpanded = true;
        item.menu.onItemsChanged(false);
        View view = toolbar.x;
        if(view instanceof Marker9) {
            ((ActionViewHolder)((Marker9) view)).actionView.onActionViewExpanded();
        }

        toolbar.t();
        return true;
    }
}
