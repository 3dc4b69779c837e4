package com.melsavik.ui;

import com.google.common.base.Function;
import com.melsavik.model.Event;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningUnit;

import java.util.List;

/**
 * One-argument functions told apart by kind (one creator each). Kind 28: the plannings a group
 * shares (DateFilterHost.getSubtitleText): a session (Event) gives its live planning, a unit
 * (PlanningUnit) its first live linked planning; an item without one gives null, which the share
 * loop skips.
 */
public final class SharedLambda implements Function {
    public final byte kind;

    public SharedLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        if (kind != 28) {
            throw new IllegalStateException("SharedLambda kind " + kind + " has no function");
        }
        if (item instanceof Event) {
            return ((Event) item).getPlanning();
        }
        if (item instanceof PlanningUnit) {
            List<Planning> plannings = ((PlanningUnit) item).getLinkedPlannings();
            return plannings.isEmpty() ? null : plannings.get(0);
        }
        return null;
    }
}
