package com.melsavik.ui;

import android.view.View;

/**
 * A click on one of an ActionHolder row's five icons (Today's lists): the icon's kind goes to the list's
 * SessionListener as PresenterClickListener sends the same five icons of the group screen's rows: 0 onPaused
 * (the group), 1 onStopped (the group with the event's student), 2 onFailed, 3 onStarted (the event's note),
 * 4 onResumed (its planning).
 */
public final class RowActionClickListener extends DebouncedClickListener {
    public final byte actionType;
    public final ActionHolder holder;
    public final EventItem item;

    public RowActionClickListener(ActionHolder holder, EventItem item, byte actionType) {
        this.actionType = actionType;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (actionType) {
            case 0:
                ((SessionListener) holder.listener).onPaused(item);
                return;
            case 1:
                ((SessionListener) holder.listener).onStopped(item);
                return;
            case 2:
                ((SessionListener) holder.listener).onFailed(item);
                return;
            case 3:
                ((SessionListener) holder.listener).onStarted(item);
                return;
            default:
                ((SessionListener) holder.listener).onResumed(item);
                return;
        }
    }
}
