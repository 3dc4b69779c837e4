/*
 * Base for menus shown as a clickable list in a popup. Subclasses supply anchoring, offsets,
 * modality, gravity and dismissal. A click on a row is routed to the underlying menu, and
 * measureContentWidth sizes the popup from its widest row. initialize and the two MenuEntry
 * callbacks are fixed no-ops or false here.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import androidx.appcompat.view.menu.MenuBuilder;

/** Base for menus shown as a list in a popup. */
public abstract class MenuPopupBase implements ShowableMenu, MenuPresenter2, AdapterView.OnItemClickListener {

    /**
     * Rectangle available to subclasses; nothing in this class reads or writes it.
     */
    public Rect bounds;

    public abstract void setForceShowIcon(boolean forceShowIcon);

    @Override
    public final void initialize(Context context, MenuBuilder actionMenu) {
    }

    public abstract void setAnchorView(View view);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setVerticalOffset(int offset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setModal(boolean modal);

    public abstract void setDropDownGravity(int gravity);

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // A list with header or footer views wraps the MenuAdapter, so the wrapped adapter is
        // unwrapped to reach its menu. The item itself is still read from the outer adapter at the
        // clicked position. The last argument is 4 for a CascadingPopup and 0 otherwise.
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        ((MenuAdapter) (listAdapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) listAdapter).getWrappedAdapter() : (MenuAdapter) listAdapter)).menu.performItemAction((MenuItem) listAdapter.getItem(i), this, !(this instanceof CascadingPopup) ? 0 : 4);
    }

    // Widest measured item, capped at maxAllowedWidth
    public static int measureContentWidth(ListAdapter listAdapter, Context context, int maxAllowedWidth) {
        // Both specs are size 0 with mode 0, which is UNSPECIFIED, so each row reports its natural
        // size.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        int maxWidth = 0;
        View view = null;
        FrameLayout frameLayout = null;
        int itemType = 0;
        for (int i3 = 0; i3 < count; i3++) {
            int itemViewType = listAdapter.getItemViewType(i3);
            // A row view is reused as convertView only while consecutive rows share a view type. A
            // new type drops it so the adapter inflates a fresh one.
            if (itemViewType != itemType) {
                view = null;
                itemType = itemViewType;
            }
            // A single FrameLayout is created lazily and passed as parent so rows can build layout
            // params. It is never attached to the window.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            view = listAdapter.getView(i3, view, frameLayout);
            view.measure(makeMeasureSpec, makeMeasureSpec2);
            int measuredWidth = view.getMeasuredWidth();
            // Stops at the first row reaching the cap. For example, widths 120, 300, 200 with cap
            // 250 return 250 at the second row, while cap 400 returns 300. An empty adapter
            // returns 0.
            if (measuredWidth >= maxAllowedWidth) {
                return maxAllowedWidth;
            }
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth;
            }
        }
        return maxWidth;
    }

    @Override
    public final boolean onSubItemSelected(MenuEntry menuEntry) {
        return false;
    }

    public void updateMenu(MenuBuilder actionMenu) {}

    @Override
    public final boolean flagItemsVisible(MenuEntry menuEntry) {
        return false;
    }
}
