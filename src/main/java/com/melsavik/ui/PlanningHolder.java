package com.melsavik.ui;

/**
 * Owner of the planning screen's group menu (ActionMenuListener kind 10): the planning view whose
 * group is shown; its controllerListener fragment receives the dialogs' results.
 */
public final class PlanningHolder {
    public final PlanningView fragment;

    public PlanningHolder(PlanningView fragment) {
        this.fragment = fragment;
    }
}
