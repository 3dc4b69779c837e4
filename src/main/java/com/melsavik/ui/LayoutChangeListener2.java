package com.melsavik.ui;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melsavik.widget.planning.PlanningListView;

/**
 * Layout listener shared by several views; kind picks the owner (target) and what a layout change does.
 * 1: the planning list's action bar (PlanningListView): once per pass (its refreshing flag) it posts
 * DeferredActionRunnable 17, which lays the two button rows side by side or stacked to fit the width.
 * 2: the planning section's contextual menu (ListDialogFragment): its window is placed at its "locations"
 * and its content, hidden until then, is shown.
 * Kind 3 (SeatingPlanDialogFragment's students layout) is not written yet: its layout changes do nothing.
 */
public final class LayoutChangeListener2 implements View.OnLayoutChangeListener {
    public final Object target;
    public final byte kind;

    public LayoutChangeListener2(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 1: {
                PlanningListView planningListView = (PlanningListView) this.target;
                if (!planningListView.refreshing) {
                    planningListView.refreshing = true;
                    view.post(new DeferredActionRunnable(this, (byte) 17));
                }
                return;
            }
            case 2: {
                ListDialogFragment menu = (ListDialogFragment) this.target;
                Window window = menu.getDialog().getWindow();
                window.setGravity(Gravity.TOP | Gravity.LEFT);
                WindowManager.LayoutParams params = window.getAttributes();
                params.x = menu.locations[0];
                params.y = menu.locations[1];
                window.setAttributes(params);
                menu.rootLayout.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }
}
