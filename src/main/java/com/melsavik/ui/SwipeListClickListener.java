/*
 * Debounced click handler for a SwipeListFragment. Type 0 flips the fragment's edit mode and
 * refreshes the swipe list. Any other type appends a new ValueRange, resets the list, turns edit
 * mode off, notifies the adapter and posts a UiTask onto the list's queue.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.model.ValueRange;

public final class SwipeListClickListener extends DebouncedClickListener {

    public final byte type;

    public final SwipeListFragment fragment;

    public SwipeListClickListener(SwipeListFragment swipeListFragment, byte type) {
        this.type = type;
        this.fragment = swipeListFragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        SwipeListFragment swipeListFragment = this.fragment;
        switch (this.type) {
            case 0:
                // Refreshes the list after flipping the flag so that rows are drawn in the new
                // mode.
                swipeListFragment.editMode = !swipeListFragment.editMode;
                ((SwipeListView) swipeListFragment.viewBinding.swipeList).refresh();
                break;
            default:
                // Appends an empty range, from included and to excluded (as a new colour range),
                // and scrolls to it
                ValueRange range = new ValueRange();
                range.setFromIncluded(Boolean.TRUE);
                range.setToIncluded(Boolean.FALSE);
                // Position equals the old size, so with 3 existing ranges the new one gets
                // position 3, its index after add.
                range.setPosition(swipeListFragment.valueRanges.size());
                range.setFromValue(Double.valueOf(0.0d));
                range.setToValue(Double.valueOf(0.0d));
                // The range takes its type from the fragment's current spinner selection.
                range.setType(swipeListFragment.spinnerSelection);
                range.setText("");
                swipeListFragment.valueRanges.add(range);
                ((SwipeListView) swipeListFragment.viewBinding.swipeList).reset();
                swipeListFragment.editMode = false;
                swipeListFragment.adapter.notifyDataSetChanged();
                ((SwipeListView) swipeListFragment.viewBinding.swipeList).post(new UiTask(this, (byte) 24));
                break;
        }
    }
}
