package com.melsavik.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melsavik.ui.SortAnimationPreDrawListener;
import com.melsavik.ui.SortListScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List whose rows the user sorts by dragging: a long press lifts the row as a floating image
 * (hoverCell), which follows the finger; when it passes the middle of the row above or below, the
 * two items swap in the list and the rows slide into place. The list scrolls by itself while the
 * image is held at its top or bottom edge, and on release the image settles into the row's new
 * place. The adapter must have stable ids, one per item of the list given to setListItems.
 */
public class SortListView extends ListView {

    private static final int INVALID_POINTER_ID = -1;
    private static final long INVALID_ID = -1;
    private static final int SMOOTH_SCROLL_AMOUNT_AT_EDGE = 15;
    private static final int MOVE_DURATION = 150;

    public List sortedListItems = new ArrayList();

    public int lastEventY = -1;
    public int downY = -1;
    public int activePointerId = INVALID_POINTER_ID;
    public int totalOffset = 0;
    public int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    public int smoothScrollAmountAtEdge;

    /** A row is being dragged. */
    public boolean sorting = false;
    /** The dragged image is held at an edge and the list scrolls under it. */
    public boolean pendingRefresh = false;
    /** The finger went up while the list was still scrolling: drop once it stops. */
    public boolean dropRequested = false;

    public long aboveItemId = INVALID_ID;
    public long sortedItemId = INVALID_ID;
    public long belowItemId = INVALID_ID;

    public BitmapDrawable hoverCell;
    public Rect hoverCellCurrentBounds;
    public Rect hoverCellOriginalBounds;

    public SortListView(Context context) {
        super(context);
        init(context);
    }

    public SortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startSort(position);
            }
        });
        setOnScrollListener(new SortListScrollListener(this));
        smoothScrollAmountAtEdge = (int) (SMOOTH_SCROLL_AMOUNT_AT_EDGE / context.getResources().getDisplayMetrics().density);
    }

    public void setListItems(List items) {
        this.sortedListItems = items;
    }

    public List getSortedListItems() {
        return sortedListItems;
    }

    private boolean startSort(int position) {
        totalOffset = 0;
        int itemNum = position - getFirstVisiblePosition();
        View selectedView = getChildAt(itemNum);
        if (selectedView == null) {
            return false;
        }
        sortedItemId = getAdapter().getItemId(position);
        hoverCell = getAndAddHoverView(selectedView);
        selectedView.setVisibility(INVISIBLE);
        sorting = true;
        updateSortedItem(sortedItemId);
        return true;
    }

    /**
     * The floating image of the row, drawn over the list at the row's place.
     */
    private BitmapDrawable getAndAddHoverView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        int top = view.getTop();
        int left = view.getLeft();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        hoverCellOriginalBounds = new Rect(left, top, left + w, top + h);
        hoverCellCurrentBounds = new Rect(hoverCellOriginalBounds);
        drawable.setBounds(hoverCellCurrentBounds);
        return drawable;
    }

    /**
     * Notes the ids of the rows above and below the dragged one.
     */
    public void updateSortedItem(long itemId) {
        int position = getPositionForId(itemId);
        ListAdapter adapter = getAdapter();
        aboveItemId = position - 1 >= 0 ? adapter.getItemId(position - 1) : INVALID_ID;
        belowItemId = position + 1 < adapter.getCount() ? adapter.getItemId(position + 1) : INVALID_ID;
    }

    public View getViewForId(long itemId) {
        int firstVisiblePosition = getFirstVisiblePosition();
        ListAdapter adapter = getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (adapter.getItemId(firstVisiblePosition + i) == itemId) {
                return v;
            }
        }
        return null;
    }

    public int getPositionForId(long itemId) {
        View v = getViewForId(itemId);
        return v == null ? -1 : getPositionForView(v);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hoverCell != null) {
            hoverCell.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER_ID) {
                    break;
                }
                int pointerIndex = event.findPointerIndex(activePointerId);
                lastEventY = (int) event.getY(pointerIndex);
                int deltaY = lastEventY - downY;
                if (sorting && hoverCell != null) {
                    hoverCellCurrentBounds.offsetTo(hoverCellOriginalBounds.left,
                            hoverCellOriginalBounds.top + deltaY + totalOffset);
                    hoverCell.setBounds(hoverCellCurrentBounds);
                    invalidate();
                    refreshItems();
                    pendingRefresh = false;
                    applyPendingRefresh();
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                completeSort();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelSort();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (event.getPointerId(index) == activePointerId) {
                    completeSort();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Swaps the dragged item with its neighbour once the floating image has passed the middle of
     * the neighbour's row, and slides that row into the place the dragged one left.
     */
    public void refreshItems() {
        if (hoverCellCurrentBounds == null || sortedListItems == null) {
            return;
        }
        final int deltaY = lastEventY - downY;
        int deltaYTotal = hoverCellOriginalBounds.top + totalOffset + deltaY;

        View belowView = getViewForId(belowItemId);
        View mobileView = getViewForId(sortedItemId);
        View aboveView = getViewForId(aboveItemId);

        boolean isBelow = belowView != null && deltaYTotal > belowView.getTop();
        boolean isAbove = aboveView != null && deltaYTotal < aboveView.getTop();
        if (!(isBelow || isAbove) || mobileView == null) {
            return;
        }
        final long switchItemId = isBelow ? belowItemId : aboveItemId;
        View switchView = isBelow ? belowView : aboveView;
        final int originalItem = getPositionForView(mobileView);

        Collections.swap(sortedListItems, originalItem, getPositionForView(switchView));
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();

        downY = lastEventY;
        final int switchViewStartTop = switchView.getTop();
        mobileView.setVisibility(View.VISIBLE);
        switchView.setVisibility(View.INVISIBLE);
        updateSortedItem(sortedItemId);

        final ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new SortAnimationPreDrawListener(this, observer, switchItemId, deltaY, switchViewStartTop));
    }

    /**
     * While the floating image touches the top or bottom edge, scrolls the list a step that way.
     */
    public void applyPendingRefresh() {
        if (hoverCellCurrentBounds != null) {
            pendingRefresh = scrollAtEdge(hoverCellCurrentBounds);
        }
    }

    private boolean scrollAtEdge(Rect r) {
        int offset = computeVerticalScrollOffset();
        int height = getHeight();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        if (r.top <= 0 && offset > 0) {
            smoothScrollBy(-smoothScrollAmountAtEdge, 0);
            return true;
        }
        if (r.top + r.height() >= height && (offset + extent) < range) {
            smoothScrollBy(smoothScrollAmountAtEdge, 0);
            return true;
        }
        return false;
    }

    /**
     * Settles the floating image into the dragged row's new place. While the list still scrolls,
     * the drop waits for the scroll to stop (dropRequested).
     */
    public void completeSort() {
        final View mobileView = getViewForId(sortedItemId);
        if (sorting || dropRequested) {
            pendingRefresh = false;
            activePointerId = INVALID_POINTER_ID;
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The scroll listener calls back here once the list stops.
                dropRequested = true;
                return;
            }
            sorting = false;
            dropRequested = false;
            if (mobileView == null || hoverCell == null) {
                cancelSort();
                return;
            }
            hoverCellCurrentBounds.offsetTo(hoverCellOriginalBounds.left, mobileView.getTop());
            ObjectAnimator hoverViewAnimator = ObjectAnimator.ofObject(hoverCell, "bounds",
                    BOUNDS_EVALUATOR, hoverCellCurrentBounds);
            hoverViewAnimator.addUpdateListener(animation -> invalidate());
            hoverViewAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The list ignores input for the whole drop animation.
                    setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    aboveItemId = INVALID_ID;
                    sortedItemId = INVALID_ID;
                    belowItemId = INVALID_ID;
                    mobileView.setVisibility(VISIBLE);
                    hoverCell = null;
                    setEnabled(true);
                    invalidate();
                }
            });
            hoverViewAnimator.setDuration(MOVE_DURATION);
            hoverViewAnimator.start();
        } else {
            cancelSort();
        }
    }

    private void cancelSort() {
        View mobileView = getViewForId(sortedItemId);
        if (sorting) {
            aboveItemId = INVALID_ID;
            sortedItemId = INVALID_ID;
            belowItemId = INVALID_ID;
            if (mobileView != null) {
                mobileView.setVisibility(VISIBLE);
            }
            hoverCell = null;
            invalidate();
        }
        sorting = false;
        pendingRefresh = false;
        activePointerId = INVALID_POINTER_ID;
    }

    /**
     * Moves a rectangle between two others, for the drop animation of the floating image.
     */
    private static final TypeEvaluator<Rect> BOUNDS_EVALUATOR = new TypeEvaluator<Rect>() {
        @Override
        public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
            return new Rect(interpolate(startValue.left, endValue.left, fraction),
                    interpolate(startValue.top, endValue.top, fraction),
                    interpolate(startValue.right, endValue.right, fraction),
                    interpolate(startValue.bottom, endValue.bottom, fraction));
        }

        private int interpolate(int start, int end, float fraction) {
            return (int) (start + fraction * (end - start));
        }
    };
}
