/*
 * Table sized to PlanningItemType's value count: PLANNING's slot holds 1, UNIT's holds 2, all
 * others 0, and a constant missing at run time leaves its slot 0 because the NoSuchFieldError is
 * caught.
 */
package com.melsavik.ui;

// Maps PlanningItemType ordinals to switch case indices.
public abstract class PlanningItemTypeMap {
    public static final int[] $SwitchMap$com$melsavik$r8$PlanningItemType = new int[PlanningItemType.values().length];

    static {
        try {
            $SwitchMap$com$melsavik$r8$PlanningItemType[PlanningItemType.PLANNING_ITEM_TYPE_PLANNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$PlanningItemType[PlanningItemType.PLANNING_ITEM_TYPE_UNIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
