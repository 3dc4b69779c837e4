package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Callbacks for the stages of a nested scroll.
 */
public interface NestedScrollCallbacks {
  /**
   * A nested scroll was accepted.
   */
  void onNestedScrollAccepted(View child, View target, int axes, int type);

  /**
   * A nested scroll has stopped.
   */
  void onStopNestedScroll(View target, int type);

  /**
   * Progress of a nested scroll, with consumed and unconsumed distances.
   */
  void onNestedScroll(ViewGroup scrolledViewGroup, int dxConsumed, int dyConsumed, int dxUnconsumed,
      int dyUnconsumed, int type);

  /**
   * A nested scroll wants to begin.
   *
   * @return true if this callback takes part in the nested scroll.
   */
  boolean onStartNestedScroll(View child, View descendantOfNestedScrollingChild, int axes, int type);

  /**
   * Scroll distances offered before the target consumes them.
   */
  void onNestedPreScroll(int dx, int dy, int[] consumedRefToModify, int type);
}
