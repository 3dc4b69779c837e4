package com.melsavik.ui;

import android.view.View;
import android.widget.PopupMenu;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.controller.planning.PlanningWeekViewController;
import com.melsavik.controller.planning.PlanningYearViewController;

import java.util.Calendar;

/**
 * The toolbar of a group's planning tab (PlanningView). Kind 0 (settings) opens the group planning
 * menu (go to date, edit template, share, import, follow-ups), handled by ActionMenuListener 10.
 * Kinds 1 and 2 step back and forward in the controller's current view: a week in the week view
 * (mode 0), a page in the year view.
 */
public final class PlanningToolbarClickListener extends DebouncedClickListener {
    public final PlanningView view;
    public final byte kind;

    public PlanningToolbarClickListener(PlanningView view) {
        this(view, (byte) 0);
    }

    public PlanningToolbarClickListener(PlanningView view, byte kind) {
        super(999L);
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View clicked) {
        if (kind == 0) {
            PopupMenu popup = new PopupMenu(view.getContext(), clicked);
            popup.setOnMenuItemClickListener(new ActionMenuListener(new PlanningHolder(view), (byte) 10));
            popup.inflate(R.menu.planning_group_actions);
            popup.show();
            return;
        }
        int step = kind == 1 ? -1 : 1;
        PlanningViewController controller = (PlanningViewController) view.planningViewBinding.second;
        if (controller.getMode() == 0) {
            PlanningWeekViewController week = (PlanningWeekViewController) controller.controllers.weekController;
            Calendar calendar = (Calendar) week.weekStartCalendar.clone();
            calendar.add(Calendar.WEEK_OF_YEAR, step);
            week.moveToDate(calendar.getTime());
        } else {
            PlanningYearViewController year = (PlanningYearViewController) controller.controllers.yearController;
            ViewPager2 pager = (ViewPager2) year.views.pager;
            int target = pager.getCurrentItem() + step;
            if (target >= 0 && target < year.items.size()) {
                pager.setCurrentItem(target);
            }
        }
        view.refreshSubtitle();
    }
}
