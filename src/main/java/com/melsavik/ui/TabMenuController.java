/*
 * Runnable whose behaviour is chosen by action. Action 0 shows the evaluation actions view only
 * when it lies on screen, and wires its click to a new controller with action 1. Action 1 commits
 * the fragment's tabs and opens an ActionBarOptionsDialog anchored to that view, listing one
 * option per tab, each paired with a runner for that tab. Any other action posts ActionRunnable3
 * with code 16 to the view's queue.
 */
package com.melsavik.ui;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.Tab;

import java.util.ArrayList;

public final class TabMenuController implements Runnable {
	public final byte action;
	public final GroupDetailsFragment fragment;
	public final ActionBarView evaluationView;

	public TabMenuController(GroupDetailsFragment owner, ActionBarView actionBar, byte action) {
		this.action = action;
		this.fragment = owner;
		this.evaluationView = actionBar;
	}

	@Override
	public final void run() {
		byte action = this.action;
		GroupDetailsFragment owner = this.fragment;
		ActionBarView actionBarView = this.evaluationView;
		switch (action) {
			case 0:
				Rect rect = new Rect();
				actionBarView.getEvaluationActionsView().getGlobalVisibleRect(rect);
				// A negative left edge of the global visible rectangle means the view starts left
				// of the screen; 8 and 0 are View.GONE and View.VISIBLE.
				if (rect.left < 0) {
					actionBarView.setEvaluationVisibility(8);
					break;
				} else {
					actionBarView.setEvaluationVisibility(0);
					// Every visible pass through action 0 installs a fresh click listener in place
					// of the previous one.
					actionBarView.setEvaluationClickListener(new TabMenuController(owner, actionBarView, (byte) 1));
					break;
				}
			case 1:
				ArrayList pairs = new ArrayList<>();
				// The grid's pending changes are committed before the tab chooser opens (the pick
				// switches the tab).
				owner.commitTabsView();
				ActionBarOptionsDialog actionBarOptionsDialog = new ActionBarOptionsDialog();
				View evaluationActionsView = actionBarView.getEvaluationActionsView();
				ActionBarOptionsDialog actionBarOptionsDialog2 = actionBarOptionsDialog.self;
				actionBarOptionsDialog2.anchorView = evaluationActionsView;
				ArrayList tabs = owner.tabs;
				int size = tabs.size();
				int index = 0;
				while (index < size) {
					Object item = tabs.get(index);
					index++;
					Tab enabledTab1 = (Tab) item;
					ButtonScrollTask emptyTabVisibilityRunner = new ButtonScrollTask(this, enabledTab1, (byte) 15, false);
					// Key skill, specific skill and standards tabs get a fixed localized label,
					// and any other tab shows its own title.
					if (enabledTab1.isTypeTwo()) {
						pairs.add(new Pair(owner.context.getString(R.string.key_skills_title), emptyTabVisibilityRunner));
					} else if (enabledTab1.isTypeFour()) {
						pairs.add(new Pair(owner.context.getString(R.string.specific_skills_title), emptyTabVisibilityRunner));
					} else if (enabledTab1.isTypeThree()) {
						pairs.add(new Pair(owner.context.getString(R.string.standards_title), emptyTabVisibilityRunner));
					} else {
						pairs.add(new Pair(enabledTab1.getTitle(), emptyTabVisibilityRunner));
					}
				}
				actionBarOptionsDialog2.maxVisibleOptions = 10;
				actionBarOptionsDialog2.optionPairs = pairs;
				actionBarOptionsDialog2.tabs = owner.tabs;
				actionBarOptionsDialog2.autoWidth = Boolean.FALSE;
				// Without a current tab, selectedIndex keeps the dialog's own default.
				if (owner.getCurrentTab() != null) {
					actionBarOptionsDialog2.selectedIndex = owner.getCurrentTab().getPosition();
				}
				actionBarOptionsDialog2.showAddButton = Boolean.TRUE;
				actionBarOptionsDialog2.addOptionListener = new ActionRunnable3(this, (byte) 14);
				actionBarOptionsDialog.showSafely(owner.getParentFragmentManager());
				break;
			default:
				// post runs the runner later, on the view's UI message queue, rather than inside
				// this call.
				actionBarView.post(new ActionRunnable3(this, (byte) 16));
				break;
		}
	}
}
