/*
 * Interface that declares no members of its own beyond those of BaseCallbacks.
 */
package com.melsavik.ui;

public interface ChartGestureObserver extends BaseCallbacks {
}
