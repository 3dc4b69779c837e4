package com.melsavik.custom.swipelist;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Swipes the rows of a SwipeListView. A row is a ViewGroup whose first child is the back view (its actions)
 * and whose last child is the front view drawn over it; dragging the front view to the left reveals the back
 * view, and a row is opened by the width of the back view's actions (half the row when it has none).
 */
public final class SwipeListViewTouchListener implements View.OnTouchListener, AbsListView.OnScrollListener {

    public static final long ANIMATION_TIME = 200L;

    public final SwipeListView listView;
    public final int touchSlop;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    /** Opened state per adapter position. */
    public boolean[] opened = new boolean[0];
    /** Every row open (edit mode of the lists that swipe all their rows at once). */
    public boolean allOpened = false;

    public float downX;
    public float downY;
    public int downPosition = AbsListView.INVALID_POSITION;
    public View downFront;
    public View downRow;
    public boolean swiping = false;
    public VelocityTracker velocityTracker;

    public SwipeListViewTouchListener(SwipeListView listView) {
        this.listView = listView;
        ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public static View getFrontView(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() >= 2) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1);
        }
        return null;
    }

    public static View getBackView(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() >= 2) {
            return ((ViewGroup) row).getChildAt(0);
        }
        return null;
    }

    /** How far the front view moves to show the row's actions. */
    public static int getOpenDistance(View row) {
        View back = getBackView(row);
        int width = 0;
        if (back instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) back;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    width += child.getWidth();
                }
            }
        }
        if (width <= 0 || width > row.getWidth()) {
            width = row.getWidth() / 2;
        }
        return width;
    }

    /** How far a row of this list opens: all but the list's offsetLeft when it has one. */
    public int openDistance(View row) {
        if (listView.offsetLeft >= 0) {
            return Math.max(0, row.getWidth() - listView.offsetLeft);
        }
        return getOpenDistance(row);
    }

    public boolean isOpened(int position) {
        if (allOpened) {
            return true;
        }
        return position >= 0 && position < opened.length && opened[position];
    }

    /** Forgets every row's state, after the adapter's data changed. */
    public void resetItems() {
        ListAdapter adapter = listView.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        boolean[] states = new boolean[count];
        for (int i = 0; i < Math.min(count, opened.length); i++) {
            states[i] = opened[i];
        }
        opened = states;
    }

    /** Closes every opened row, with an animation for the rows on screen. */
    public void closeOpenedItems() {
        allOpened = false;
        for (int position = 0; position < opened.length; position++) {
            if (opened[position]) {
                close(position);
            }
        }
        int first = listView.getFirstVisiblePosition();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View front = getFrontView(listView.getChildAt(i));
            if (front != null && front.getTranslationX() != 0f && !isOpened(first + i)) {
                front.animate().translationX(0f).setDuration(ANIMATION_TIME);
            }
        }
    }

    /** Opens every row, or closes them all when they are open. */
    public void swipeAllItems() {
        if (allOpened) {
            closeOpenedItems();
            return;
        }
        allOpened = true;
        int first = listView.getFirstVisiblePosition();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            View front = getFrontView(row);
            if (front != null) {
                front.animate().translationX(-openDistance(row)).setDuration(ANIMATION_TIME);
                notifyOpened(first + i);
            }
        }
    }

    /** Puts a recycled row's front view where its position's state says. */
    public void bind(View row, int position) {
        View front = getFrontView(row);
        if (front == null) {
            return;
        }
        front.animate().cancel();
        if (isOpened(position)) {
            row.post(new Runnable() {
                @Override
                public void run() {
                    front.setTranslationX(-openDistance(row));
                }
            });
        } else {
            front.setTranslationX(0f);
        }
    }

    public void open(int position) {
        View row = getRow(position);
        if (position >= 0 && position < opened.length) {
            opened[position] = true;
        }
        SwipeListViewListener listener = listView.swipeListViewListener;
        if (listener != null) {
            listener.onStartOpen(position, 0, false);
        }
        if (row != null) {
            View front = getFrontView(row);
            if (front != null) {
                front.animate().translationX(-openDistance(row)).setDuration(ANIMATION_TIME);
            }
        }
        notifyOpened(position);
    }

    public void close(int position) {
        View row = getRow(position);
        if (position >= 0 && position < opened.length) {
            opened[position] = false;
        }
        SwipeListViewListener listener = listView.swipeListViewListener;
        if (listener != null) {
            listener.onStartClose(position, false);
        }
        if (row != null) {
            View front = getFrontView(row);
            if (front != null) {
                front.animate().translationX(0f).setDuration(ANIMATION_TIME);
            }
        }
        if (listener != null) {
            listener.onClosed(position, false);
        }
    }

    public void notifyOpened(int position) {
        SwipeListViewListener listener = listView.swipeListViewListener;
        if (listener != null) {
            listener.onOpened(position, false);
        }
    }

    public View getRow(int position) {
        int index = position - listView.getFirstVisiblePosition();
        if (index < 0 || index >= listView.getChildCount()) {
            return null;
        }
        return listView.getChildAt(index);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                downY = event.getRawY();
                swiping = false;
                downRow = null;
                downFront = null;
                downPosition = AbsListView.INVALID_POSITION;
                Rect rect = new Rect();
                int[] location = new int[2];
                listView.getLocationOnScreen(location);
                int x = (int) event.getRawX() - location[0];
                int y = (int) event.getRawY() - location[1];
                for (int i = 0; i < listView.getChildCount(); i++) {
                    View child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downRow = child;
                        downFront = getFrontView(child);
                        downPosition = listView.getFirstVisiblePosition() + i;
                        break;
                    }
                }
                if (downFront != null) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (downFront == null || velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                if (!swiping && Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    int distance = openDistance(downRow);
                    float start = isOpened(downPosition) ? -distance : 0f;
                    float translation = Math.max(-distance, Math.min(0f, start + deltaX));
                    downFront.setTranslationX(translation);
                    SwipeListViewListener listener = listView.swipeListViewListener;
                    if (listener != null) {
                        listener.onMove(downPosition, translation);
                    }
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean handled = swiping;
                if (swiping && downFront != null && velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityX = velocityTracker.getXVelocity();
                    int distance = openDistance(downRow);
                    boolean open;
                    if (Math.abs(velocityX) >= minFlingVelocity) {
                        open = velocityX < 0;
                    } else {
                        open = -downFront.getTranslationX() > distance / 2f;
                    }
                    if (open) {
                        open(downPosition);
                    } else {
                        close(downPosition);
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                swiping = false;
                downRow = null;
                downFront = null;
                return handled;
            }
            default:
                return false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && !allOpened) {
            closeOpenedItems();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
