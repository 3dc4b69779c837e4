package com.melsavik.ui;

/**
 * A scroll view that a motion fling drives (NestedScrollView's fling target role in PlanningCallbacks):
 * start a fling at a velocity, the factor that turns motion into scroll, stop the running scroll.
 */
public interface FlingTarget {

    boolean fling(float velocity);

    float getScrollFactor();

    void stopScroll();
}
