/*
 * Callback for short and long clicks on an item, receiving the clicked view and a boxed item id.
 */
package com.melsavik.ui;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, Long itemId);

    void onItemLongClick(View view, Long itemId);
}
