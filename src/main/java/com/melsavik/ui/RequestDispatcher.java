/*
 * Callback contract that receives a ResponseStatus together with a PlanningCallbacks target.
 */
package com.melsavik.ui;

public interface RequestDispatcher {

    void onResult(ResponseStatus status, PlanningCallbacks callback);
}
