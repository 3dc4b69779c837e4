package com.melsavik.ui;

import android.widget.AbsListView;

import com.melsavik.widget.SortListView;

public final class SortListScrollListener implements AbsListView.OnScrollListener {
    /* ATTRIBUTES */

    /**
     * SortListView that this listener keeps informed of scroll changes
     */
    public final SortListView listView;

    /**
     * First visible item and visible items count both calculated in onScroll method
     */
    public int firstVisible;
    public int visibleCount;

    /**
     * First visible item and visible items count in previous onScroll call (to detect slide changes)
     */
    public int prevFirstVisible;
    public int prevVisibleCount;

    /* FULL CONSTRUCTORS */

    /**
     * Inits instance with 'listView'
     *
     * @param listView SortListView that has to be notified of scroll events
     */
    public SortListScrollListener(final SortListView listView) {
        this.listView = listView;
        // -1 means no onScroll call has been seen yet, so the first call adopts the current values
        // as the previous ones and never counts as a change.
        this.prevFirstVisible = -1;
        this.prevVisibleCount = -1;
    }

    /* AbsListView.OnScrollListener IMPLEMENTATION */
    @Override
    public final void onScroll(final AbsListView view,
                               final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

        this.firstVisible = firstVisibleItem;
        this.visibleCount = visibleItemCount;

        // The previous values are captured before being overwritten at the end, so both
        // comparisons below see the window from the last call.
        final int prevFirst = (this.prevFirstVisible == -1) ? firstVisibleItem : this.prevFirstVisible;
        this.prevFirstVisible = prevFirst;
        final int prevVisible = (this.prevVisibleCount == -1) ? visibleItemCount : this.prevVisibleCount;
        this.prevVisibleCount = prevVisible;

        // Only an active sort with a valid dragged item id (not -1) triggers an update; both
        // checks can fire in one call, refreshing twice.
        if ((firstVisibleItem != prevFirst) && this.listView.sorting
            && (this.listView.sortedItemId != -1)) {
            this.listView.updateSortedItem(this.listView.sortedItemId);
            this.listView.refreshItems();
        }
        // The second check catches a change at the bottom edge, e.g. first 3 with count 5 (end 8)
        // against first 3 with count 6 (end 9), even when the first visible item has not moved.
        if (((this.firstVisible + this.visibleCount) != (this.prevFirstVisible + this.prevVisibleCount)) && this.listView.sorting
            && (this.listView.sortedItemId != -1)) {
            this.listView.updateSortedItem(this.listView.sortedItemId);
            this.listView.refreshItems();
        }

        this.prevFirstVisible = this.firstVisible;
        this.prevVisibleCount = this.visibleCount;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        this.listView.scrollState = scrollState;
        // Nothing is completed until the list has been laid out with at least one visible row and
        // scrolling has stopped; a requested drop takes priority over a pending refresh.
        if ((this.visibleCount > 0) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
            if (this.listView.sorting && this.listView.dropRequested) {
                this.listView.completeSort();
            } else {
                if (this.listView.pendingRefresh) {
                    this.listView.applyPendingRefresh();
                }
            }
        }
    }


}
