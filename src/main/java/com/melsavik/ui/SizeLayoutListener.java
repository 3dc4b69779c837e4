package com.melsavik.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.melsavik.controller.CalendarMonthViewController;
import com.melsavik.controller.planning.PlanningWeekViewController;

/**
 * Waits for the calendar view's next layout with a size other than the one it had (given at
 * creation), then stops listening and sizes the view's contents again: kind 0 the month grid's
 * cells, kind 1 the week planner's day columns (its width, then the week's events and layout).
 */
public final class SizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final int oldHeight;
    public final int oldWidth;
    public final byte kind;

    public SizeLayoutListener(Object owner, int oldHeight, int oldWidth, byte kind) {
        this.owner = owner;
        this.oldHeight = oldHeight;
        this.oldWidth = oldWidth;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        View view = kind == 0 ? ((CalendarMonthViewController) owner).rootView : ((PlanningWeekViewController) owner).contentView;
        if (view.getHeight() == oldHeight && view.getWidth() == oldWidth) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (kind == 0) {
            CalendarMonthViewController.updateDimensionsFrom((CalendarMonthViewController) owner);
        } else {
            PlanningWeekViewController controller = (PlanningWeekViewController) owner;
            controller.viewWidth = view.getWidth();
            controller.loadWeekEvents();
        }
    }
}
