/*
 * Recomputes scrollbar visibility and thumb geometry on each RecyclerView scroll and writes the
 * results into the shared ScrollbarDecoration. For each axis it checks whether the content range
 * exceeds the view size and whether the view is at least the margin. It then derives the thumb
 * center and length from the scroll offset and range. Finally it moves the decorator to state 1,
 * or back to state 0 when no bar is needed.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScrollListener extends ScrollCallback {
    public final ScrollbarDecoration fastScroller;

    public FastScrollListener(ScrollbarDecoration fastScroller) {
        this.fastScroller = fastScroller;
    }

    @Override // com.melsavik.ui.ScrollCallback
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean horizontalVisible;
        int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
        int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        ScrollbarDecoration fastScroller = this.fastScroller;
        int margin = fastScroller.margin;
        // Offsets are read from the scrolled view passed in, while ranges are read from the
        // decorator's own recyclerView field.
        int computeVerticalScrollRange = fastScroller.recyclerView.computeVerticalScrollRange();
        int viewHeight = fastScroller.viewHeight;
        boolean shouldShow = false;
        // A bar is shown only when the content overflows and the view is not smaller than the margin
        fastScroller.verticalVisible = computeVerticalScrollRange - viewHeight > 0 && viewHeight >= margin;
        int computeHorizontalScrollRange = fastScroller.recyclerView.computeHorizontalScrollRange();
        int viewWidth = fastScroller.viewWidth;
        // The same rule applies as for the vertical axis. For example, a range of 1500, a width of
        // 1000 and a margin of 48 give an overflow of 500 and a width of at least 48, so the bar
        // shows.
        if (computeHorizontalScrollRange - viewWidth > 0 && viewWidth >= margin) {
            horizontalVisible = true;
        } else {
            horizontalVisible = false;
        }
        fastScroller.horizontalVisible = horizontalVisible;
        // When neither bar is needed, any non-zero state is reset to 0. setState is not called
        // when the state is already 0.
        if (!fastScroller.verticalVisible && !horizontalVisible) {
            byte state = fastScroller.scrollState;
            if (state != 0) {
                fastScroller.setState(0);
            }
        } else {
            if (fastScroller.verticalVisible) {
                float f = viewHeight;
                // The center maps the middle of the viewport onto the track. For example, offset
                // 500, height 1000 and range 4000 give (500 + 500) * 1000 / 4000 = 250.
                fastScroller.verticalThumbCenterY = (int) ((((computeVerticalScrollOffset + (viewHeight / 2.0f)) * f) / computeVerticalScrollRange) + 0.0f);
                // Thumb length is the height squared over the range, capped at the height. For
                // example, 1000 * 1000 / 4000 = 250, and integer division truncates any fraction.
                fastScroller.verticalThumbHeight = Math.min(viewHeight, (viewHeight * viewHeight) / computeVerticalScrollRange);
            }
            if (fastScroller.horizontalVisible) {
                float f2 = viewWidth;
                fastScroller.horizontalThumbCenterX = (int) ((((computeHorizontalScrollOffset + (viewWidth / 2.0f)) * f2) / computeHorizontalScrollRange) + 0.0f);
                fastScroller.horizontalThumbWidth = Math.min(viewWidth, (viewWidth * viewWidth) / computeHorizontalScrollRange);
            }
            byte state2 = fastScroller.scrollState;
            // Only states 0 and 1 are moved to 1. Any other state is left unchanged, although the
            // geometry above is still updated.
            if (state2 == 0 || state2 == 1) {
                shouldShow = true;
            }
            if (shouldShow) {
                fastScroller.setState(1);
                return;
            }
            return;
        }
    }
}
