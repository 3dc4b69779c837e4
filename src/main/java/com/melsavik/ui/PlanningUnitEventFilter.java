/*
 * Filters events by whether they start before the planning unit's start: mode 0 keeps those that
 * do, any other mode keeps the rest, and null events are never kept.
 */
package com.melsavik.ui;

import com.melsavik.model.Event;
import com.melsavik.model.PlanningUnit;

public final class PlanningUnitEventFilter implements com.google.common.base.Predicate {
    public final byte mode;
    public final PlanningUnit unit;

    public PlanningUnitEventFilter(PlanningUnit planningUnit, byte b) {
        this.mode = b;
        this.unit = planningUnit;
    }

    @Override
    // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        byte b = this.mode;
        boolean z = false;
        PlanningUnit planningUnit = this.unit;
        switch (b) {
            case 0:
                Event event = (Event) obj;
                // The comparison is strict, so an event starting exactly at the unit start fails
                // in mode 0 and passes in the other modes.
                if (event != null && event.getStartDate().before(planningUnit.getStartDate())) {
                    z = true;
                }
                return z;
            default:
                Event event2 = (Event) obj;
                if (event2 == null) {
                    return false;
                }
                if (event2.getStartDate().before(planningUnit.getStartDate())) {
                    z = true;
                }
                return !z;
        }
    }
}
