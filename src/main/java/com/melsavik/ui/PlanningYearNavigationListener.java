/*
 * Click handler that moves the controller's ViewPager2 (views.fifth) one page back or forward,
 * never before the first page or past the last item.
 */
package com.melsavik.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.controller.planning.PlanningYearViewController;

public final class PlanningYearNavigationListener extends DebouncedClickListener {

	public final PlanningYearViewController controller;
	public final byte direction; // 0 = previous page, otherwise next page

	public PlanningYearNavigationListener(PlanningYearViewController controller, byte direction) {
		this.direction = direction;
		this.controller = controller;
	}

	@Override
	public final void onDebouncedClick(View view) {
		PlanningYearViewController controller = this.controller;
		switch (this.direction) {
			case 0:
				AiJobAlertViews views = controller.views;
				int currentItem = ((ViewPager2) views.fifth).getCurrentItem();
				// Index 0 is the first page, so a back click there does nothing.
				if (currentItem > 0) {
					((ViewPager2) views.fifth).setCurrentItem(currentItem - 1);
				}
				break;
			default:
				views = controller.views;
				currentItem = ((ViewPager2) views.fifth).getCurrentItem();
				// With 3 items the last index is 2, so a forward click at index 2 does nothing.
				if (currentItem < controller.items.size() - 1) {
					((ViewPager2) views.fifth).setCurrentItem(currentItem + 1);
				}
				break;
		}
	}
}
