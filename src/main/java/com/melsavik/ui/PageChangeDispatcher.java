/*
 * ViewPager2 page-change callback whose behaviour is chosen by kind, with the target cast to a
 * different type in each case. Kind 1, which the no-argument constructor builds, fans every event
 * out to a list of nested callbacks. The other kinds react to single events. Kinds 0, 5 and 6 load
 * or refresh a fragment's items when a drag starts, kind 3 enables a dialog only on the first
 * page, and kind 4 updates a planning year view's title and arrows. Any kind without a case
 * ignores the event.
 */
package com.melsavik.ui;

import com.melsavik.controller.planning.PlanningYearViewController;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class PageChangeDispatcher extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {
    public final byte kind;
    public final Object target;

    public PageChangeDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The list starts empty with room for three entries. Each event goes to whatever callbacks the
     * list holds at that moment.
     */
    public PageChangeDispatcher() {
        this.kind = 1;
        this.target = new ArrayList(3);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 0:
                // State 1 is ViewPager2's dragging state, so loading starts as soon as a swipe
                // begins rather than after the page settles.
                if (state == 1) {
                    AiSelectItemsFragment itemPickerFragment = ((AiSelectItemsDialog) this.target).pickerFragment;
                    // getClass forces a NullPointerException here if the dialog has no picker
                    // fragment.
                    itemPickerFragment.getClass();
                    new BackgroundLoader(itemPickerFragment).execute();
                }
                break;
            case 1:
                try {
                    ArrayList callbacks = (ArrayList) this.target;
                    // The size is read once before the loop. A ConcurrentModificationException
                    // thrown during dispatch is passed to ErrorLog.raise instead of propagating.
                    int size = callbacks.size();
                    for (int index = 0; index < size; index++) {
                        ((androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback) callbacks.get(index)).onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    ErrorLog.raise("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
            case 5:
                // Also on drag start, the refresh runs only while the fragment reports a
                // selection.
                if (state == 1) {
                    GroupStructureShareFragment shareFragment = (GroupStructureShareFragment) this.target;
                    if (shareFragment.hasSelection) {
                        shareFragment.shareStructureFragment.refreshItems();
                    }
                }
                break;
            case 6:
                // Same drag-start pattern: items load only while the specific page is shown.
                if (state == 1) {
                    StandardSkillGroupDialogFragment skillFragment = (StandardSkillGroupDialogFragment) this.target;
                    if (skillFragment.specificPageShown) {
                        skillFragment.specificSkillsFragment.loadItems();
                    }
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (this.kind) {
            case 1:
                try {
                    ArrayList callbacks = (ArrayList) this.target;
                    int size = callbacks.size();
                    for (int index = 0; index < size; index++) {
                        ((androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback) callbacks.get(index)).onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    ErrorLog.raise("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
            // Kind 3 sets enabled to true only while page 0 is selected; for example, position 1
            // sets it to false.
            case 3:
                ((CopyStructureDialog) this.target).enabled = position == 0;
                break;
            case 4:
                PlanningYearViewController planningYearViewController = (PlanningYearViewController) this.target;
                // The title changes only when no group is fixed.
                if (planningYearViewController.group == null && !planningYearViewController.items.isEmpty()) {
                    ((TypefaceTextView) planningYearViewController.views.titleView).setText(((Group) planningYearViewController.items.get(position)).getDisplayName());
                }
                // The arrows are updated on every selection, even when the title is left alone.
                planningYearViewController.updateArrows(position);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the fan-out kind forwards scroll offsets; every other kind ignores them.
        switch (this.kind) {
            case 1:
                try {
                    ArrayList callbacks = (ArrayList) this.target;
                    int size = callbacks.size();
                    for (int index = 0; index < size; index++) {
                        ((androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback) callbacks.get(index)).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    ErrorLog.raise("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
        }
    }
}
