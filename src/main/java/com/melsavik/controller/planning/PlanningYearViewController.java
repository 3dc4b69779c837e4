/*
 * Shows a group's year planning as pages in a ViewPager2 with previous and next arrows. display
 * checks attachment through the superclass, hands the pending item ID and title to a freshly built
 * GroupPagerAdapter and starts AsyncDataTask with the current activity; updateArrows then shows
 * each arrow only where a neighbouring page exists. A header row is shown only while no group is
 * set.
 */
package com.melsavik.controller.planning;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.ui.ActivityNotAttachedException;
import com.melsavik.ui.AiJobAlertViews;
import com.melsavik.ui.AsyncDataTask;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.FragmentNotAttachedException;
import com.melsavik.ui.GroupPagerAdapter;
import com.melsavik.ui.PageChangeDispatcher;
import com.melsavik.ui.PlanningWeekView;
import com.melsavik.ui.PlanningYearNavigationListener;
import com.melsavik.ui.ViewFinder;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class PlanningYearViewController extends PlanningWeekView {

	public Group group;

	public final DaoSession session;
	public final AiJobAlertViews views;

	public final PageChangeDispatcher pageChangeCallback;
	public final ArrayList items;

	public GroupPagerAdapter adapter;

	/**
	 * pendingTitle and pendingId hold the item to open only for the duration of display; both are
	 * reset once passed to the adapter, with -1 meaning none.
	 */
	public String pendingTitle;

	public long pendingId = -1L;

	public PlanningYearViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.pageChangeCallback = new PageChangeDispatcher(this, (byte) 4);
		final PlanningYearViewController self = this;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));

		LayoutInflater.from(context).inflate(R.layout.controller_planning_year, this);
		int missingId = R.id.arrow_next;
		View arrowNext = (RelativeLayout) ViewFinder.find(this, R.id.arrow_next);
		if (arrowNext != null) {
			missingId = R.id.arrow_previous;
			View arrowPrevious = (RelativeLayout) ViewFinder.find(this, R.id.arrow_previous);
			if (arrowPrevious != null) {
				missingId = R.id.layout_header;
				View layoutHeader = (RelativeLayout) ViewFinder.find(this, R.id.layout_header);
				if (layoutHeader != null) {
					missingId = R.id.pager;
					ViewPager2 pager = (ViewPager2) ViewFinder.find(this, R.id.pager);
					if (pager != null) {
						missingId = R.id.tv_title;
						TypefaceTextView title = (TypefaceTextView) ViewFinder.find(this, R.id.tv_title);
						if (title != null) {
							this.views = new AiJobAlertViews(arrowNext, arrowPrevious, layoutHeader, pager, title, (byte) 4);
							this.session = ((AppCommons) getContext().getApplicationContext()).getDaoSession();
							this.items = new ArrayList<>();

							// group has no value yet during construction, so the header always
							// starts visible; setGroup hides it later.
							layoutHeader.setVisibility((group != null ? GONE : VISIBLE));

							// Byte 0 marks the previous arrow and 1 the next arrow for the shared
							// navigation listener.
							arrowPrevious.setOnClickListener(new PlanningYearNavigationListener(self, (byte) 0));
							arrowNext.setOnClickListener(new PlanningYearNavigationListener(self, (byte) 1));
							return;
						}
					}
				}
			}
		}
		// Reports the first required view that was not found
		ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
		throw null;
	}

	/**
	 * Used by PlanningViewController to reload the year view; it delegates to display with no
	 * pending item, and display calls the superclass check rather than this one, so the two never
	 * call each other in a loop.
	 */
	@Override
	public final void checkAttached() throws ActivityNotAttachedException, FragmentNotAttachedException {
		display(-1L, null);
	}

	public final void display(long id, String title) throws ActivityNotAttachedException, FragmentNotAttachedException {
		super.checkAttached();
		pendingTitle = title;
		pendingId = id;

		Activity currentActivity = activity;

		// Set new info
		items.clear();


		this.adapter = new GroupPagerAdapter(fragment, items, (group != null), pendingTitle, pendingId);
		pendingTitle = null;
		pendingId = -1L;
		final ViewPager2 pager = (ViewPager2) views.pager;
		pager.registerOnPageChangeCallback(pageChangeCallback);
		pager.setAdapter(adapter);

		new AsyncDataTask(this, currentActivity).execute();
	}

	/**
	 * Example with 3 items: position 0 hides previous and shows next, position 2 shows previous
	 * and hides next. With no items both arrows are hidden, since the emptiness test guards each.
	 */
	public final void updateArrows(int position) {

		((RelativeLayout) views.arrowPrevious).setVisibility(((position != 0) &&
				!items.isEmpty() ? VISIBLE : GONE));
		((RelativeLayout) views.arrowNext).setVisibility(((position !=
				(items.size() - 1)) &&
				!items.isEmpty() ? VISIBLE : GONE));

	}

	public void setGroup(Group group) {
		this.group = group;
		((RelativeLayout) views.layoutHeader).setVisibility((group != null ? GONE : VISIBLE));

	}
}
