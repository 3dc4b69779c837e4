package com.melsavik.ui;

/**
 * What a PlanningListView keeps of the screen that shows it (the group detail's MultiTypeHolder kind 0:
 * fragment, fragment manager and adapter).
 */
public interface PlanningListCallback {
}
