/*
 * Turns touch positions near the edges of a DropdownListView into signed scroll speeds, and starts
 * a scroll task when the list can still move that way. onTouch passes each down or move point
 * through computeVelocity, which uses computeEdgeRatio and the interpolator, and stores the
 * horizontal and vertical results in scrollState. canScrollInDirection then checks the vertical
 * sign against the list's position. Up and cancel go to updateScrollState instead. The flags
 * scrolling, animating and started carry the gesture's progress from one call to the next.
 */
package com.melsavik.ui;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import java.util.WeakHashMap;

public final class AutoScrollListener implements View.OnTouchListener {

    /**
     * The tap timeout becomes activationDelay, so the first scroll of a gesture waits as long as a
     * tap would.
     */
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    /**
     * Holds the same list as view; canScrollInDirection reads this field, while onTouch posts the
     * runner to view.
     */
    public final DropdownListView scrollView;
    public final int activationDelay;
    /**
     * startScale holds the horizontal speed and endScale the vertical one; updateScrollState also
     * writes its fade-out timing here.
     */
    public final FadeAnimation scrollState = new FadeAnimation();

    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    /**
     * Each edge zone is this fraction of the view's size on that axis, capped by maximumEdges, so
     * 0.2 on a 1000-pixel tall view gives 200 pixels at the top and at the bottom.
     */
    public final float[] relativeEdges = new float[] {0f, 0f};
    public final float[] maximumEdges = new float[] {Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * At full edge depth the speed is this factor times the list's size on that axis, before the
     * minimum and maximum clamps.
     */
    public final float[] relativeVelocity = new float[] {0f, 0f};
    public final float[] minimumVelocity = new float[] {0f, 0f};
    public final float[] maximumVelocity = new float[] {Float.MAX_VALUE, Float.MAX_VALUE};

    public TaskRunner scrollRunnable;
    /**
     * onTouch ignores every event until this is true, and the constructor leaves it false.
     */
    public boolean enabled;
    /**
     * Set when a scroll starts; it blocks a second start and lets computeEdgeRatio keep full
     * strength while the finger is past the edge.
     */
    public boolean scrolling;
    public boolean animating;
    /**
     * Cleared on each down, so only the first start in a gesture waits activationDelay.
     */
    public boolean started;
    public boolean touchDown;

    public final DropdownListView view;

    public AutoScrollListener(DropdownListView view) {
        scrollState.startTime = Long.MIN_VALUE;
        scrollState.fadeOutStart = -1L;
        scrollState.elapsedTime = 0L;

        this.view = view;

        // At density 2 the speeds are 630 and 3150, which the divisions below turn into clamps of
        // 0.63 and 3.15.
        final float density = Resources.getSystem().getDisplayMetrics().density;
        final int minVel = (int) (density * 315 + 0.5f);
        final int maxVel = (int) (density * 1575 + 0.5f);
        final float velocityUnits = 1f;
        final float dragMinSpeed = minVel / velocityUnits;
        final float dragMaxSpeed = maxVel / velocityUnits;

        // index 0 is the horizontal axis, index 1 the vertical one
        maximumVelocity[0] = dragMaxSpeed / 1000f;
        maximumVelocity[1] = dragMaxSpeed / 1000f;

        minimumVelocity[0] = dragMinSpeed / 1000f;
        minimumVelocity[1] = dragMinSpeed / 1000f;

        maximumEdges[0] = Float.MAX_VALUE;
        maximumEdges[1] = Float.MAX_VALUE;

        relativeEdges[0] = 0.2f;
        relativeEdges[1] = 0.2f;

        relativeVelocity[0] = 1e-3f;
        relativeVelocity[1] = 1e-3f;

        activationDelay = TAP_TIMEOUT;
        scrollState.fadeInDuration = 500;
        scrollState.repeatCount = 500;

        scrollView = view;
    }

    public final float computeVelocity(int axis, float relativePos, float size, float range) {
        // With size 1000 and position 50, the zone is 200, out is 0.75 and in is 0. The ratio of
        // -0.75 squares to 0.5625. With range 1000 the target is 1, so the speed is -0.5625,
        // raised to -0.63 by the density-2 minimum.
        final float edgeSize = clamp(relativeEdges[axis] * size, 0f, maximumEdges[axis]);

        float ratio = 0f;

        float out = computeEdgeRatio(relativePos, edgeSize);
        final float in = computeEdgeRatio(size - relativePos, edgeSize);
        // Near the start edge the result is negative and near the end edge positive. When both
        // zones cover the point, the two ratios partly cancel.
        ratio = in - out;

        final float value;
        if (ratio < 0f) {
            value = clamp(-interpolator.getInterpolation(-ratio), -1f, 1f);
        } else if (ratio > 0f) {
            value = clamp(interpolator.getInterpolation(ratio), -1f, 1f);
        } else {
            value = 0f;
        }

        if (value == 0f) {
            return 0f;
        }

        final float targetVelocity = relativeVelocity[axis] * range;
        if (value > 0f) {
            return clamp(value * targetVelocity, minimumVelocity[axis], maximumVelocity[axis]);
        }
        // The magnitude is clamped and the sign put back, so even a shallow touch in the zone
        // moves at least the minimum speed.
        return -clamp(-value * targetVelocity, minimumVelocity[axis], maximumVelocity[axis]);
    }

    public final float computeEdgeRatio(float currentMovement, float edgeWidth) {
        // Outside the zone, or with a zero-width zone, the edge has no pull.
        if (edgeWidth == 0f || !(currentMovement < edgeWidth)) {
            return 0f;
        }

        // A negative position means the finger is beyond the edge; it counts as full depth only
        // while a scroll is already running.
        if (currentMovement < 0f) {
            if (scrolling) {
                return 1f;
            }

            return 0f;
        } else if (currentMovement >= 0f) {
            // The ratio falls linearly from 1 at the edge to 0 at the inner border of the zone; 50
            // into a 200-pixel zone gives 0.75.
            return 1f - currentMovement / edgeWidth;
        } else {
            return 0f;
        }
    }

    public final void updateScrollState() {
        // While animating, only scrolling is cleared and the fade timing is left as it is.
        if (AutoScrollListener.this.animating) {
            scrolling = false;
            return;
        }

        final FadeAnimation scrollState = AutoScrollListener.this.scrollState;
        final long now = AnimationUtils.currentAnimationTimeMillis();
        int delay = (int) (now - scrollState.startTime);

        // The time since startTime is clamped to between 0 and repeatCount, so 800 becomes 500 and
        // -5 becomes 0.
        scrollState.fadeOutDuration = scrollState.repeatCount <= delay ? scrollState.repeatCount : delay < 0 ? 0 : delay;
        scrollState.fadeOutFactor = scrollState.alphaAt(now);
        scrollState.fadeOutStart = now;
    }

    public final boolean canScrollInDirection() {
        final FadeAnimation scrollState = AutoScrollListener.this.scrollState;

        // A vertical speed of 0 gives 0/0, which is NaN, and the int cast turns NaN into 0, so no
        // direction is reported.
        float sign = scrollState.endScale / Math.abs(scrollState.endScale);
        float absvel = Math.abs(scrollState.startScale);

        final int direction = (int) sign;

        if (direction != 0) {
            final DropdownListView hostView = scrollView;
            final int scrollRange = hostView.getCount();

            if (scrollRange != 0) {
                final int visibleRange = hostView.getChildCount();
                final int scrollOffset = hostView.getFirstVisiblePosition();

                // The list can move down while items lie past the last visible one or the last
                // child sticks out below; it can move up while the first visible position is above
                // 0 or the first child sticks out above.
                if ((direction > 0 && ((scrollOffset + visibleRange) < scrollRange || hostView.getChildAt(visibleRange - 1).getBottom() > hostView.getHeight()))
                        || (direction < 0 && (scrollOffset > 0 || hostView.getChildAt(0).getTop() < 0))) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        // Every path returns false, so the list still receives the events itself.
        if (!enabled) {
            return false;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down falls through to the move handling, so the first touch can already start
                // a scroll.
                touchDown = true;
                started = false;
                // fall through

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing or cancelling only updates the fade timing and never starts a scroll.
                updateScrollState();
                // fall through

            default:
                return false;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        // update scroll state and start scrolling if possible
        float sx = computeVelocity(0, x, v.getWidth(), view.getWidth());
        float sy = computeVelocity(1, y, v.getHeight(), view.getHeight());

        final FadeAnimation scrollState = AutoScrollListener.this.scrollState;
        scrollState.startScale = sx;
        scrollState.endScale = sy;

        if (!scrolling && canScrollInDirection()) {
            TaskRunner scrollRunnable = this.scrollRunnable;

            if (scrollRunnable == null) {
                // The runner is built once and reused for later gestures.
                scrollRunnable = this.scrollRunnable = new TaskRunner(this, (byte) 14);
            }

            scrolling = true;
            animating = true;

            // The first start of a gesture is posted after activationDelay; later starts in the
            // same gesture run at once.
            if (!started && activationDelay > 0) {
                WeakHashMap viewMap = ViewCompatHelper.viewMap;
                view.postOnAnimationDelayed(scrollRunnable, activationDelay);
            } else {
                scrollRunnable.run();
            }

            started = true;
        }

        return false;
    }

    /**
     * max is checked first, so when min exceeds max, any value above max returns max.
     */
    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        } else {
            return value;
        }
    }
}
