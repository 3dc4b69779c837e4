/*
 * Two planning item kinds, with ordinals 0 and 1 in the declared order.
 */
package com.melsavik.ui;

public enum PlanningItemType {
	PLANNING_ITEM_TYPE_PLANNING,
	PLANNING_ITEM_TYPE_UNIT
}
