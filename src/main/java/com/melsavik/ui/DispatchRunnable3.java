/*
 * Runnable that asks a PlanningItemView to request focus on its last section.
 */
package com.melsavik.ui;

public final class DispatchRunnable3 implements Runnable {
    public final byte switching_field;
    public final PlanningItemView val$it;

    public DispatchRunnable3(PlanningItemView planningItemView, byte b) {
        this.switching_field = b;
        this.val$it = planningItemView;
    }

    @Override
    public final void run() {
        byte b = this.switching_field;
        PlanningItemView planningItemView = this.val$it;
        // The byte picks a branch, but all three branches make the same call, so every tag gives
        // the same result.
        switch (b) {
            case 0:
                planningItemView.requestFocusOnLastSection();
                return;
            case 1:
                planningItemView.requestFocusOnLastSection();
                return;
            default:
                planningItemView.requestFocusOnLastSection();
                return;
        }
    }
}
