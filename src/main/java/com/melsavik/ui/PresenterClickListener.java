/*
 * Routes debounced clicks on an event item to session callbacks reached through a
 * MultiModeAdapter; holder, item and kind are fixed per listener instance.
 */
package com.melsavik.ui;

import android.view.View;

/**
 * Dispatches a click to one of the SessionListener hooks on the holder's secondary object,
 * chosen by kind fixed at construction.
 */
public final class PresenterClickListener extends DebouncedClickListener {
    public final byte kind;
    public final MultiModeAdapter holder;
    public final EventItem item;

    public PresenterClickListener(MultiModeAdapter holder, EventItem item, byte kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.kind) {
            // holder.secondary is read and cast to SessionListener at each click, not at
            // construction, so it must implement that interface when the click happens.
            case 0:
                ((SessionListener) this.holder.secondary).onPaused(this.item);
                return;
            case 1:
                ((SessionListener) this.holder.secondary).onStopped(this.item);
                return;
            case 2:
                ((SessionListener) this.holder.secondary).onFailed(this.item);
                return;
            case 3:
                ((SessionListener) this.holder.secondary).onStarted(this.item);
                return;
            // Every kind outside 0 to 3, negative bytes included, reaches onResumed.
            default:
                ((SessionListener) this.holder.secondary).onResumed(this.item);
                return;
        }
    }
}
