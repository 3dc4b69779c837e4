/*
 * Broadcasts adapter change notifications to the RecyclerView observers held in the platform
 * Observable's mObservers list.
 */
package com.melsavik.ui;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterDataObservable extends Observable<RecyclerView.AdapterDataObserver> {
    /**
     * True when at least one observer is registered.
     */
    public final boolean hasObservers() {
        return !this.mObservers.isEmpty();
    }

    /**
     * Each notify method walks the observer list from the last entry to the first and calls the
     * matching observer callback.
     */
    public final void notifyChanged() {
        for(int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onChanged();
        }

    }

    /**
     * Reports a single removed item as a range of one that starts at position.
     */
    public final void notifyItemRemoved(int position) {
        for(int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onItemRangeRemoved(position, 1);
        }

    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        for(int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onItemRangeChanged(positionStart, itemCount);
        }

    }

    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for(int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onItemRangeRemoved(positionStart, itemCount);
        }

    }
}
