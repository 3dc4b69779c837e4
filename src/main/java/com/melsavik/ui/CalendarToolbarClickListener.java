/*
 * Handles debounced clicks on a calendar fragment's toolbar and picks its behaviour from a mode
 * byte fixed at construction. Mode 0 builds a fresh, initialized Event and shows an event dialog
 * in the fragment's child fragment manager, with a result listener registered under
 * "RequestKeyEvent". Every other mode reads the clicked view's tag as a tab index. When that index
 * differs from the current tab, it switches tabs and asks the matching view controller to check
 * that it is attached.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.controller.CalendarMonthViewController;
import com.melsavik.controller.CalendarPlannerViewController;
import com.melsavik.model.Event;

public final class CalendarToolbarClickListener extends DebouncedClickListener {
    public final byte mode;
    public final CalendarFragment fragment;

    public CalendarToolbarClickListener(CalendarFragment fragment, byte type) {
        this.mode = type;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        final CalendarFragment fragment = this.fragment;

        switch (mode) {
            default:
                // The tag must be an Integer, so a view with no tag or a tag of another type fails
                // at this cast. Clicking the tab that is already selected does nothing.
                if (((Integer) view.getTag()).intValue() != fragment.selectedTab) {
                    // The assignment runs before the call, so selectedTab already holds the new
                    // index when selectTab runs.
                    fragment.selectTab(fragment.selectedTab = (Integer) view.getTag());

                    // The controller check runs only while the fragment currently has a view.
                    if (fragment.getView() != null) {
                        final PlanningWeekView weekView;
                        // Tab 0 uses the planner controller from binding.container, and every
                        // other index uses the month controller from binding.context.
                        if (fragment.selectedTab == 0) {
                            weekView = (CalendarPlannerViewController) fragment.binding.container;
                        } else {
                            weekView = (CalendarMonthViewController) fragment.binding.context;
                        }

                        try {
                            // Both attachment exceptions are printed and swallowed, so the tab
                            // switch made above stays in effect.
                            weekView.checkAttached();
                        } catch (ActivityNotAttachedException | FragmentNotAttachedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case 0:
                final Event event = new Event();
                Event.initialize(event);
                BaseDialogFragment eventDialog = EventDialogFragment.newInstance(event);
                final androidx.fragment.app.FragmentManager fm = fragment.getChildFragmentManager();
                // The listener is registered before the dialog is shown, so it is in place when a
                // result is posted. It is tied to the fragment's view lifecycle owner, so it is
                // dropped once that view is destroyed.
                fm.setFragmentResultListener("RequestKeyEvent", fragment.getViewLifecycleOwner(), new GalleryResultCallback(this, (byte) 15));
                eventDialog.showSafely(fm);
                break;
        }
    }
}
