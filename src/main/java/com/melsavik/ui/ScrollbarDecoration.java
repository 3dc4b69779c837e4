/*
 * Draws fast-scroll bars over a RecyclerView as an item decoration: a vertical and a horizontal
 * track, each with a thumb placed by its center and length fields. The constructor sizes each bar,
 * wires a show/hide ValueAnimator, and registers this object as decoration and touch listener
 * along with a FastScrollListener. setState drives visibility: any non-zero state fades the bars
 * in, and leaving state 2 or entering state 1 schedules hideRunnable on the view. onDraw paints
 * only while animationState is non-zero, and a change in view size resets to state 0 instead of
 * drawing.
 */
package com.melsavik.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ScrollbarDecoration extends RecyclerDecoration {
    /**
     * Applied to the vertical thumb on entering state 2; EMPTY_STATE_SET restores it on leaving.
     */
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    public final StateListDrawable verticalThumbDrawable;
    public final Drawable verticalTrackDrawable;
    public final StateListDrawable horizontalThumbDrawable;
    public final Drawable horizontalTrackDrawable;
    public final int margin;
    public final int minimumRange;
    public final ValueAnimator showHideAnimator;
    /**
     * Posted on recyclerView with a delay, and always removed before reposting, so at most one
     * hide is pending.
     */
    public final TaskRunner hideRunnable;

    public RecyclerView recyclerView;
    /**
     * Last known view size. onDraw compares it with the view's current size to detect resizes.
     */
    public int viewWidth = 0, viewHeight = 0;

    public boolean verticalVisible = false, horizontalVisible = false;
    /**
     * Previous state, compared in setState before being overwritten; state 2 marks the thumb as
     * pressed.
     */
    public byte scrollState = 0;
    public byte pendingState = 0;

    /**
     * Two-element start and end values; computeScrollOffset uses their difference as the scroll
     * range.
     */
    public final int[] horizontalRange = new int[2];
    public final int[] verticalRange = new int[2];

    /**
     * Only 0 and 3 let fadeIn restart the animator, and onDraw skips drawing while this is 0.
     */
    public byte animationState = 0;
    /**
     * Thumb center and length in pixels. The thumb spans center minus half length to center plus
     * half length, for both drawing and hit tests.
     */
    public int verticalThumbCenterY;
    public int verticalThumbHeight;
    public int horizontalThumbCenterX;
    public int horizontalThumbWidth;

    public float verticalDragY;
    public float horizontalDragX;

    public ScrollbarDecoration(
            RecyclerView recyclerView,
            StateListDrawable verticalThumbDrawable,
            Drawable verticalTrackDrawable,
            StateListDrawable horizontalThumbDrawable,
            Drawable horizontalTrackDrawable,
            int defaultThickness,
            int scrollbarMargin,
            int minimumRange) {
        // Runs from 0 to 1; fadeIn later re-targets it from its current value.
        this.showHideAnimator = ValueAnimator.ofFloat(0, 1);
        this.hideRunnable = new TaskRunner(this, (byte) 29);
        final FastScrollListener scrollListener = new FastScrollListener(this);
        this.verticalThumbDrawable = verticalThumbDrawable;
        this.verticalTrackDrawable = verticalTrackDrawable;
        this.horizontalThumbDrawable = horizontalThumbDrawable;
        this.horizontalTrackDrawable = horizontalTrackDrawable;
        // Thickness is the larger of defaultThickness and the drawable's intrinsic width. For
        // example, 8 and 12 give 12, and a drawable with no intrinsic size (-1) gives 8.
        this.verticalThumbWidth = Math.max(defaultThickness, verticalThumbDrawable.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(defaultThickness, verticalTrackDrawable.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(defaultThickness, horizontalThumbDrawable.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(defaultThickness, horizontalTrackDrawable.getIntrinsicWidth());
        this.margin = scrollbarMargin;
        this.minimumRange = minimumRange;
        // Only the vertical drawables are set fully opaque here.
        verticalThumbDrawable.setAlpha(255);
        verticalTrackDrawable.setAlpha(255);
        this.showHideAnimator.addListener(new SlideAnimatorListener(this));
        this.showHideAnimator.addUpdateListener(new AnimatorUpdateHandler(this, (byte) 1));

        // Attaching to a different view first detaches from any previous one, including its
        // pending hide, then registers on the new view.
        if (!(this.recyclerView == recyclerView))
        {
            if (this.recyclerView != null) {
                RecyclerView previous = this.recyclerView;
                previous.removeItemDecoration(this);
                previous.removeOnItemTouchListener(this);
                previous.removeOnScrollListener(scrollListener);

                this.recyclerView.removeCallbacks(this.hideRunnable);
            }

            this.recyclerView = recyclerView;
            RecyclerView current = this.recyclerView;
            current.addItemDecoration(this);
            current.addOnItemTouchListener(this);
            current.addOnScrollListener(scrollListener);
        }
    }

    // Compute the scroll offset based on drag distance and range
    public static int computeScrollOffset(float drag, float last, int[] range, int viewSize, int scrollOffset, int thumbSize) {
        int scrollRange = range[1] - range[0];
        // An empty range returns 0 instead of dividing by zero.
        if (scrollRange == 0) return 0;
        int viewDraggableRange = viewSize - thumbSize;
        // Maps the pointer movement onto the thumb's free travel, truncated toward zero. For
        // example, range 0 to 1000, view 500, thumb 100, drag 100 and last 150 give (50 / 1000) ×
        // 400 = 20.
        int delta = (int) (((last - drag) / scrollRange) * viewDraggableRange);
        int nextOffset = scrollOffset + delta;
        // Returns the delta, not the new offset, and only when the new offset stays within 0 to
        // the free travel (exclusive). With offset 300, 300 + 20 = 320 < 400, so 20 is returned;
        // with offset 390 the result is 0.
        return nextOffset < viewDraggableRange && nextOffset >= 0 ? delta : 0;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        // A resize skips drawing this frame; setState(0) invalidates so the next frame draws with
        // the new size.
        if (this.viewWidth != this.recyclerView.getWidth() || this.viewHeight != this.recyclerView.getHeight()) {
            this.viewWidth = this.recyclerView.getWidth();
            this.viewHeight = this.recyclerView.getHeight();
            this.setState(0);
            return;
        }

        if (this.animationState != 0) {
            if (this.verticalVisible) {
                this.drawVerticalScrollbar(canvas);
            }

            if (this.horizontalVisible) {
                this.drawHorizontalScrollbar(canvas);
            }
        }
    }

    private void drawVerticalScrollbar(Canvas canvas) {
        int viewWidth = this.viewWidth;
        int width = viewWidth - this.verticalThumbWidth;
        int middleScreenPos = this.verticalThumbCenterY;
        // Top of the thumb; center 300 with height 80 gives 260.
        int offsetY = middleScreenPos - this.verticalThumbHeight / 2;
        this.verticalThumbDrawable.setBounds(0, 0, this.verticalThumbWidth, this.verticalThumbHeight);
        this.verticalTrackDrawable.setBounds(0, 0, this.verticalTrackWidth, this.viewHeight);
        // In right-to-left layout the bar sits at the left edge and the thumb is mirrored
        // horizontally. Otherwise it is moved to the right edge.
        if (this.recyclerView.getLayoutDirection() == 1) {
            this.verticalTrackDrawable.draw(canvas);
            canvas.translate(this.verticalThumbWidth, offsetY);
            canvas.scale(-1.0F, 1.0F);
            this.verticalThumbDrawable.draw(canvas);
            canvas.scale(-1.0F, 1.0F);
            canvas.translate(-this.verticalThumbWidth, -offsetY);
        } else {
            canvas.translate(width, 0.0F);
            this.verticalTrackDrawable.draw(canvas);
            canvas.translate(0.0F, offsetY);
            this.verticalThumbDrawable.draw(canvas);
            // Each translate and scale is undone so the canvas returns unchanged to later drawing.
            canvas.translate(-width, -offsetY);
        }
    }

    private void drawHorizontalScrollbar(Canvas canvas) {
        int viewHeight = this.viewHeight;
        int height = viewHeight - this.horizontalThumbHeight;
        int offset = this.horizontalThumbCenterX;
        int offsetX = offset - this.horizontalThumbWidth / 2;
        this.horizontalThumbDrawable.setBounds(0, 0, this.horizontalThumbWidth, this.horizontalThumbHeight);
        this.horizontalTrackDrawable.setBounds(0, 0, this.viewWidth, this.horizontalTrackHeight);
        // The horizontal bar sits along the bottom edge; the translations are reversed at the end.
        canvas.translate(0.0F, height);
        this.horizontalTrackDrawable.draw(canvas);
        canvas.translate(offsetX, 0.0F);
        this.horizontalThumbDrawable.draw(canvas);
        canvas.translate(-offsetX, -height);
    }

    // Check if point is on horizontal thumb
    public final boolean isPointOnHorizontalThumb(float x, float y) {
        // Edges are inclusive; the vertical test mirrors this for the left or right strip.
        return y >= this.viewHeight - this.horizontalThumbHeight &&
                x >= this.horizontalThumbCenterX - this.horizontalThumbWidth / 2 &&
                x <= this.horizontalThumbCenterX + this.horizontalThumbWidth / 2;
    }

    // Check if point is on vertical thumb
    public final boolean isPointOnVerticalThumb(float x, float y) {
        boolean isRtl = this.recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // In right-to-left layout the hit strip is the left edge, matching where the bar is drawn.
        return (isRtl ? x <= this.verticalThumbWidth : x >= this.viewWidth - this.verticalThumbWidth) &&
                y >= this.verticalThumbCenterY - this.verticalThumbHeight / 2 &&
                y <= this.verticalThumbCenterY + this.verticalThumbHeight / 2;
    }

    // Set the state of the scrollbar (hidden, dragging, etc.)
    public final void setState(int state) {
        // Conditions compare against the previous scrollState, which is updated only at the end,
        // so the order of these checks matters.
        if (state == 2 && this.scrollState != 2) {
            this.verticalThumbDrawable.setState(PRESSED_STATE_SET);
            this.recyclerView.removeCallbacks(this.hideRunnable);
        }

        // State 0 only requests a redraw; every other state fades the bars in.
        if (state == 0) {
            this.recyclerView.invalidate();
        } else {
            this.fadeIn();
        }

        // Leaving state 2 hides after 1200 ms, and state 1 hides after 1500 ms. Any earlier
        // pending hide is cancelled first.
        if (this.scrollState == 2 && state != 2) {
            this.verticalThumbDrawable.setState(EMPTY_STATE_SET);
            this.recyclerView.removeCallbacks(this.hideRunnable);
            this.recyclerView.postDelayed(this.hideRunnable, 1200L);
        } else if (state == 1) {
            this.recyclerView.removeCallbacks(this.hideRunnable);
            this.recyclerView.postDelayed(this.hideRunnable, 1500L);
        }

        this.scrollState = (byte) state;
    }

    // Starts the fade-in when hidden, or when a fade-out is running
    public final void fadeIn() {
        switch (this.animationState) {
            case 0:
                break;
            case 3:
                this.showHideAnimator.cancel();
                break;
            default:
                return;
        }

        this.animationState = 1;
        // Starting from the current animated value lets a cancelled fade-out reverse from where it
        // stopped, without a jump.
        this.showHideAnimator.setFloatValues((float) this.showHideAnimator.getAnimatedValue(), 1.0F);
        this.showHideAnimator.setDuration(500L);
        this.showHideAnimator.setStartDelay(0L);
        this.showHideAnimator.start();
    }
}
