package com.melsavik.ui;

import com.melsavik.model.Event;
import com.melsavik.model.PlanningUnit;

import java.util.Comparator;
import java.util.Date;

/**
 * App comparators told apart by kind (one creator each). Kind 11: the plannings a group shares
 * (DateFilterHost.getSubtitleText): its sessions (Event) and units (PlanningUnit) merged in one list,
 * ordered by start date, the ones without a date last. Other kinds have no creator in the tree.
 */
public final class ItemComparator implements Comparator {
    public final byte kind;

    public ItemComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        if (kind != 11) {
            throw new IllegalStateException("ItemComparator kind " + kind + " has no comparison");
        }
        Date d1 = startDate(o1);
        Date d2 = startDate(o2);
        if (d1 == null) {
            return d2 == null ? 0 : 1;
        }
        if (d2 == null) {
            return -1;
        }
        return d1.compareTo(d2);
    }

    private static Date startDate(Object item) {
        if (item instanceof Event) {
            return ((Event) item).getStartDate();
        }
        if (item instanceof PlanningUnit) {
            return ((PlanningUnit) item).getStartDate();
        }
        return null;
    }
}
