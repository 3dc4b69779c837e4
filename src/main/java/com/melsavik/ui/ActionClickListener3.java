package com.melsavik.ui;

import android.view.View;

public final class ActionClickListener3 extends DebouncedClickListener {
    public final byte actionType;
    public final ActionHolder holder;
    public final EventItem item;

    public ActionClickListener3(ActionHolder holder, EventItem item, byte actionType) {
        this.actionType = actionType;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (actionType) {
            case 0:
                ((SessionListener) holder.listener).showItem(item);
                return;
            case 1:
                ((SessionListener) holder.listener).editItem(item);
                return;
            case 2:
                ((SessionListener) holder.listener).copyItem(item);
                return;
            case 3:
                ((SessionListener) holder.listener).shareItem(item);
                return;
            default:
                ((SessionListener) holder.listener).deleteItem(item);
                return;
        }
    }
}
