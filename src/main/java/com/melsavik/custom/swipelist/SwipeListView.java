package com.melsavik.custom.swipelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melsavik.ui.ObservableAdapterObserver;

/**
 * A ListView whose rows swipe to the left to show their actions (see SwipeListViewTouchListener for the
 * row layout). Adapters call recycle (or bindItem) from getView, so a recycled row shows its position's state.
 * The edit screens toggle all rows open with refresh/refreshMode/swipeAllItems, and after adding a row
 * they close them all with reset/refreshItems.
 */
public class SwipeListView extends ListView {

    public SwipeListViewTouchListener touchListener;
    public SwipeListViewListener swipeListViewListener;
    /** Width of the front view left showing when a row is open; negative: the row's actions decide. */
    public int offsetLeft = -1;

    public SwipeListView(Context context) {
        super(context);
        init();
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        touchListener = new SwipeListViewTouchListener(this);
        setOnTouchListener(touchListener);
        setOnScrollListener(touchListener);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        touchListener.resetItems();
        if (adapter != null) {
            // Kind 1: a data change resets the rows' swipe state.
            adapter.registerDataSetObserver(new ObservableAdapterObserver(this, (byte) 1));
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (swipeListViewListener != null) {
            if (touchListener.isOpened(position)) {
                swipeListViewListener.onClickBackView(position);
            } else {
                swipeListViewListener.onClickFrontView(position);
            }
        }
        return super.performItemClick(view, position, id);
    }

    /** Opened rows keep offsetLeft pixels of their front view showing. */
    public void setOffsetLeft(int offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        swipeListViewListener = listener;
    }

    /** Puts a row that the adapter (re)binds where its position's swipe state says. */
    public void recycle(View convertView, int position) {
        touchListener.bind(convertView, position);
    }

    public void bindItem(View convertView, int position) {
        touchListener.bind(convertView, position);
    }

    public void closeOpenedItems() {
        touchListener.closeOpenedItems();
    }

    public void swipeAllItems() {
        touchListener.swipeAllItems();
    }

    /** Edit mode toggled: all rows open, or all close. */
    public void refresh() {
        touchListener.swipeAllItems();
    }

    public void refreshMode() {
        touchListener.swipeAllItems();
    }

    /** A row was added: the list leaves edit mode with every row closed. */
    public void reset() {
        touchListener.closeOpenedItems();
        touchListener.resetItems();
    }

    public void refreshItems() {
        touchListener.closeOpenedItems();
        touchListener.resetItems();
    }
}
