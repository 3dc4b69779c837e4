package com.melsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.melsavik.ui.ScaleListener;

/**
 * A scroll view that scrolls its one child both ways (drag and fling) and reports pinches to its
 * ScaleListener (kind 0, the seating plan). scale is the inverse of the zoom the pinch sets: a zoom of 1.5
 * is a scale of 1 / 1.5; scaleChangeListener is the screen that applies the zoom.
 */
public class TwoDScrollView extends FrameLayout {

    public float scale = 1f;
    public Object scaleChangeListener;

    public OverScroller scroller;
    public ScaleGestureDetector scaleDetector;
    public VelocityTracker velocityTracker;
    public int touchSlop;
    public int minimumVelocity;
    public int maximumVelocity;
    public float lastX;
    public float lastY;
    public boolean dragging = false;

    public TwoDScrollView(Context context) {
        super(context);
        init(context);
    }

    public TwoDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TwoDScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new OverScroller(context);
        setFocusable(true);
        setWillNotDraw(false);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this, (byte) 0));
    }

    public void setScaleCallback(Object listener) {
        scaleChangeListener = listener;
    }

    /** Takes a zoom (1 = 100 %). */
    public void setScale(float zoom) {
        scale = zoom > 0f ? 1f / zoom : 1f;
    }

    /** Scrolls smoothly by the given distances, within the child. */
    public void scrollByDelta(int dx, int dy) {
        if (getChildCount() == 0) {
            return;
        }
        int x = clamp(getScrollX() + dx, getScrollRangeX());
        int y = clamp(getScrollY() + dy, getScrollRangeY());
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY());
        postInvalidateOnAnimation();
    }

    public int getScrollRangeX() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    public int getScrollRangeY() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(clamp(x, getScrollRangeX()), clamp(y, getScrollRangeY()));
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin, MeasureSpec.UNSPECIFIED);
        int heightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() > 1) {
                    return true;
                }
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (scaleDetector.isInProgress() || ev.getPointerCount() > 1) {
                    lastX = ev.getX();
                    lastY = ev.getY();
                    return true;
                }
                int dx = (int) (lastX - ev.getX());
                int dy = (int) (lastY - ev.getY());
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    lastX = ev.getX();
                    lastY = ev.getY();
                    scrollBy(dx, dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityX) > minimumVelocity || Math.abs(velocityY) > minimumVelocity) {
                        scroller.fling(getScrollX(), getScrollY(), -velocityX, -velocityY,
                                0, getScrollRangeX(), 0, getScrollRangeY());
                        postInvalidateOnAnimation();
                    }
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
