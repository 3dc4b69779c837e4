/*
 * A horizontal scroll view that mirrors its horizontal scroll position onto sibling views and only
 * takes over a touch gesture once it is clearly horizontal. onInterceptTouchEvent records the down
 * point and claims the gesture only after the finger moves past the touch slop with dx at least
 * dy. onScrollChanged then copies each horizontal change to every other view in the synchronizer's
 * list. The synchronizer's syncing flag is shared by all of those views; it is held true during
 * propagation so that the scrollTo calls on siblings, which fire their own onScrollChanged, return
 * early instead of echoing back. setScrollListener must be given a ScrollSynchronizer, because
 * onScrollChanged casts the listener to one.
 */
package com.melsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import com.melsavik.ui.ScrollListener;
import com.melsavik.ui.ScrollSynchronizer;

import java.util.ArrayList;
import java.util.Iterator;

public class SyncedScrollView extends HorizontalScrollView {

    /**
     * Distance in pixels, scaled for the screen density, that a move must exceed before it counts
     * as a drag.
     */
    public final int touchSlop;
    public ScrollListener scrollListener = null;
    public float downX, downY;
    public boolean dragging = false;

    public SyncedScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SyncedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    // With a slop of 16, dx 20 and dy 10 starts a drag, but dx 20 and dy 25 does
                    // not, which leaves mostly vertical moves to other views.
                    if (dx > touchSlop && dx >= dy * 1f) {
                        dragging = true;
                    } else {
                        // Returning false without calling super keeps delivering this move to the
                        // children.
                        return false;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Requests to disallow interception are ignored; only clearing is passed on.
        if(disallowIntercept) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener == null) {
            return;
        }

        // A listener that is not a ScrollSynchronizer makes this cast throw ClassCastException.
        ScrollSynchronizer scrollSynchronizer = (ScrollSynchronizer) scrollListener;
        if (scrollSynchronizer.syncing) {
            return;
        }
        scrollSynchronizer.syncing = true;

        int scrollType = 0;
        if (l != oldl) {
            scrollType = 1;
        } else if(t != oldt) {
            scrollType = 2;
        } else {
            // The flag is cleared before this early return; otherwise every later scroll on any
            // linked view would be blocked.
            scrollSynchronizer.syncing = false;
            return;
        }

        ArrayList<SyncedScrollView> views = scrollSynchronizer.views;
        Iterator<SyncedScrollView> it = views.iterator();

        // Only horizontal scrolls are mirrored to the other views.
        while (it.hasNext()) {
            SyncedScrollView view = it.next();

            if (view != this && scrollType == 1 && view != null) {
                // Both coordinates are passed, so the sibling also takes this view's vertical
                // position.
                view.scrollTo(l, t);
            }
        }
        scrollSynchronizer.syncing = false;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
