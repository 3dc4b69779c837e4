/*
 * Callback that receives a new position as an int.
 */
package com.melsavik.ui;

public interface PlanningListener {

    void onPositionChanged(int position);
}
