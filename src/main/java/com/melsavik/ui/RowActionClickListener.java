package com.melsavik.ui;

import android.view.View;

/**
 * Click on one of an ActionHolder row's five action icons: kind is the icon (0 first ... 4 fifth)
 * and runs the row item's action of that icon.
 */
public final class RowActionClickListener implements View.OnClickListener {
    public final ActionHolder adapter;
    public final RowItem item;
    public final byte kind;

    public RowActionClickListener(ActionHolder adapter, RowItem item, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Runnable action = item.getAction(kind);
        if (action != null) {
            action.run();
        }
    }
}
