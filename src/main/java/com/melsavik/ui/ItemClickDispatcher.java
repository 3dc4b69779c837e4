/*
 * Item-click listener keyed by a type byte. The ListPopupWindow constructor sets type 2, and the
 * byte constructor sets any other type. On a click, type 2 casts the parent to ListView and type 3
 * reads the clicked view's tag as a ConfigHolder; each branch then returns.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final byte type;

    private final void onItemSelectNoop(AdapterView adapterView, View view, int i, long j) {
    }

    private final void onItemAnimateNoop(AdapterView adapterView, View view, int i, long j) {
    }

    private final void onItemFocusNoop(AdapterView adapterView, View view, int i, long j) {
    }

    private final void onItemHoverNoop(AdapterView adapterView, View view, int i, long j) {
    }

    public ItemClickDispatcher(byte b) {
        this.type = b;
    }

    public ItemClickDispatcher(androidx.appcompat.widget.ListPopupWindow listSpec) {
        this.type = (byte) 2;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                ListView listView = (ListView) adapterView;
                return;
            case 3:
                // The clicked view's tag must be a ConfigHolder or null; any other type makes the
                // cast throw.
                ConfigHolder configHolder = (ConfigHolder) view.getTag();
                return;
            default:
        }
    }
}
