/*
 * Data-set observer that relays adapter changes to a SwipeListView: a change also resets the
 * list's touch-listener items, while invalidation only runs the default handling.
 */
package com.melsavik.ui;

import android.database.DataSetObserver;

import com.melsavik.custom.swipelist.SwipeListView;

/**
 * The SwipeListView's adapter observer. (Kind 0, appcompat ListPopupWindow's own observer, is in
 * ObservableAdapterObserverLibraryCopy: nothing in the app creates it.)
 */
public final class ObservableAdapterObserver extends DataSetObserver {
    public final byte kind;
    public final Object target;

    public ObservableAdapterObserver(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * Every kind takes the default branch, so target must be a SwipeListView, or the cast throws a
     * ClassCastException.
     */
    @Override
    public final void onChanged() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            default:
                super.onChanged();
                ((SwipeListView) obj).touchListener.resetItems();
                return;
        }
    }

    @Override
    public void onInvalidated() {
        switch (this.kind) {
            default:
                super.onInvalidated();
                return;
        }
    }
}
