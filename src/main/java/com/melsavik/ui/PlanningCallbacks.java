/*
 * Serves as one adapter for many UI callback interfaces: each instance pairs a target object with
 * a kind byte, and every callback casts the target to the type it expects, so an instance only
 * works for the interfaces that match what it was built with. Callbacks shared by several screens,
 * such as the planning item callbacks and onFragmentResult, switch on kind to pick the screen and
 * the request code. Fragment results become onActivityResult calls, and a saved planning is
 * reloaded from the database into its session view. The static instance holds the DebugLogger
 * whose flag gates every logDebug call.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.controller.planning.PlanningWeekViewController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.Planning;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillGroup;
import com.melsavik.widget.AdditioSeekBar;
import com.melsavik.widget.ObservableHorizontalScrollView;
import com.melsavik.widget.planning.PlanningListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public final class PlanningCallbacks implements FragmentResultListener, ChildBoundsCallback, FlingTarget, DialogCallback, PlanningListener, ListChangeListener, AdditioSeekBar.OnSeekChangeListener, ScrollViewListener {

	// The debug log switch's holder (logDebug reads its target); kind 27 has no role. Logging stays off until enabled.
	public static PlanningCallbacks instance = new PlanningCallbacks(new DebugLogger(), (byte) 27);

	/**
	 * Builds a kind 25 holder whose target is an empty LinkedHashSet, which keeps insertion order
	 * and ignores duplicates.
	 */
	public PlanningCallbacks() {
		kind = 25;
		target = new LinkedHashSet<>();
	}

	/**
	 * Null messages are dropped; the log tag is DebugLogger's simple name, and the cast relies on
	 * the static instance having been built with a DebugLogger.
	 */
	public static void logDebug(String msg) {
		if (msg != null && ((DebugLogger) PlanningCallbacks.instance.target).enabled) {
			Log.d(DebugLogger.class.getSimpleName(), msg);
		}
	}

	/**
	 * Joins the two parts with one space, so ("Planner", "saved") logs "Planner saved".
	 */
	public static void logMessage(String classname, String message) {
		logDebug(classname + " " + message);
	}

	/**
	 * Logs the raw value, the numeric value and the first element of the display pair in brackets
	 * after the given prefix; a null numeric value prints as "null" through string concatenation.
	 */
	public static void logColumnValue(String e, ColumnValue colValue) {
		String value = colValue.getValue();
		Double numericValue = colValue.getNumericValue();
		String displayValue = ColumnValue.getDisplayValue(null, colValue, Boolean.FALSE).first;
		logMessage(e, "[" + value + ", " + numericValue + ", " + displayValue + "]");
	}

	/**
	 * Copies id, name, code and position from the SkillGroup, sorts the list getSkillList returns
	 * with SkillComparator, then maps the sorted skills to chips through a kind 7 mapper, so chip
	 * order follows the comparator.
	 */
	public ItemGroup toSkillGroupItem(Object o) {
		SkillGroup skillGroup = (SkillGroup) o;
		ItemGroup group = new ItemGroup();
		group.itemId = skillGroup.getId();
		group.title = skillGroup.getName();
		group.code = skillGroup.getCode();
		group.position = skillGroup.getPosition();
		List item = skillGroup.getSkillList();
		Collections.sort(item, Skill.SkillComparator);
		group.addItems(new ArrayList<>(ChipItem.mapSkills(item, new StandardGroupMapper(this, (byte) 7))));
		return group;
	}

	/**
	 * Chooses the branch in callbacks that several screens share; fixed at construction.
	 */
	public final byte kind;

	/**
	 * Each callback casts this to its own expected type, so calling a callback whose type does not
	 * match the target throws ClassCastException.
	 */
	public final Object target;

	@Override
	public void onSeekChanged(int position) {
		// The seek position is zero-based but shown one-based: position 2 displays "3".
		String s = String.format("%d", Integer.valueOf(position + 1));
		((RubricDialogFragment) this.target).binding.tvRowsValue.setText(s);
	}

	/**
	 * A zero velocity returns false without touching the scroll; any other value stops the current
	 * motion and flings with the velocity truncated to int, so 1500.7f becomes 1500.
	 */
	@Override
	public boolean fling(float velocity) {
		if (velocity == 0.0F) {
			return false;
		} else {
			// Stopping first lets the new fling start from rest instead of adding to a running
			// one.
			stopScroll();
			((NestedScrollView) this.target).fling((int) velocity);
			return true;
		}
	}

	@Override
	public float getScrollFactor() {
		// The factor is negated so that scroll input moves the content in the opposite direction.
		// NestedScrollView's own factor (package-private there): the theme's list item height.
		android.content.Context context = ((NestedScrollView) this.target).getContext();
		android.util.TypedValue value = new android.util.TypedValue();
		// Resolving with resolveRefs true follows theme references to the final dimension; a theme
		// without the attribute fails fast here.
		if (!context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true)) {
			throw new IllegalStateException("Expected theme to define listPreferredItemHeight.");
		}
		// getDimension converts the theme value to pixels, so 48dp on a density 2 display yields
		// -96.
		return -value.getDimension(context.getResources().getDisplayMetrics());
	}

	@Override
	public int getScrollableWidth() {
		// Only the right padding is subtracted, so a 1080 px wide manager with 24 px right padding
		// gives 1056.
		androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager) this.target;
		int width = layoutManager.getWidth();
		width -= layoutManager.getPaddingRight();
		return width;
	}

	@Override
	public int getPaddingStart() {
		// The left padding is returned as the start padding whatever the layout direction.
		androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager) this.target;
		int padding = layoutManager.getPaddingLeft();
		return padding;
	}

	@Override
	public int getViewEndMargin(View view) {
		// Adds the right margin to the decorated right edge, so an edge at 300 with margin 8 gives
		// 308; the child's layout params must be ExtendedMarginParams or the cast throws.
		ViewGroup.MarginLayoutParams layoutParams = (ExtendedMarginParams) view.getLayoutParams();
		return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.target).getDecoratedRight(view) + layoutParams.rightMargin;
	}

	@Override
	public int getViewStartMargin(View view) {
		// Subtracts the left margin from the decorated left edge, so an edge at 100 with margin 8
		// gives 92.
		ViewGroup.MarginLayoutParams layoutParams = (ExtendedMarginParams) view.getLayoutParams();
		return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.target).getDecoratedLeft(view) - layoutParams.leftMargin;
	}

	@Override
	public void onDetach(PlanningItemView itemView) {
		// Kind 9, the template editor, has nothing to do on detach; every other kind needs a
		// PlanningSessionFragment item and a GroupDetailFragment target.
		switch (this.kind) {
			case 9:
				return;
			default: {
				Event session = ((PlanningSessionFragment) itemView).getSession();
				GroupDetailFragment fragment = (GroupDetailFragment) this.target;
				// The group's events are reset before the session card is reloaded.
				if (fragment.group != null) {
					fragment.group.resetEvents();
				}
				// The kind 24 handler is queued through runAfterReset so the session card is
				// reloaded after the group reset.
				fragment.runAfterReset(new FolderClickHandler(fragment, session, (byte) 24, false));
				return;
			}
		}
	}

	@Override
	public void onSave(PlanningItemView itemView) {
		// Only kind 9 reacts, marking the template dialog as changed; other kinds ignore saves.
		switch (this.kind) {
			case 9: {
				EditPlanningTemplateDialogFragment fragment = (EditPlanningTemplateDialogFragment) this.target;
				fragment.hasChanges = Boolean.TRUE;
				return;
			}
			default:
				return;
		}
	}

	@Override
	public void onPositionChanged(int value) {
		// The position value is not used; the options menu is rebuilt and a kind 20 deferred
		// action runs on the UI thread, immediately if already on it.
		BaseFragment handleHelpFragment = (HelpFragment) this.target;
		handleHelpFragment.getActivity().invalidateOptionsMenu();
		handleHelpFragment.getActivity().runOnUiThread(new DeferredActionRunnable(this, (byte) 20));
	}

	@Override
	public Planning resolvePlanning(PlanningItemView itemView) {
		// Kind 9 only flags unsaved changes and returns null; the other kinds rebuild the planning
		// from the session view and push it back into the view and the list.
		switch (this.kind) {
			case 9: {
				EditPlanningTemplateDialogFragment fragment = (EditPlanningTemplateDialogFragment) this.target;
				fragment.hasChanges = Boolean.TRUE;
				return null;
			}
			default: {
				PlanningSessionFragment sessionView = (PlanningSessionFragment) itemView;
				GroupDetailFragment target = (GroupDetailFragment) this.target;
				Planning planningItem = null;
				try {
					DaoSession session = ((AppCommons) target.context.getApplicationContext()).getDaoSession();
					session.clear();
					AdditioBaseDao dao = session.getEventDao();
					// The view's tag holds the event id; if no event is loaded, getPlanning throws
					// and the catch below shows the alert.
					Long tag = (Long) sessionView.getTag();
					Event eventValue = (Event) dao.load(tag);
					Planning gearPlantValue = eventValue.getPlanning(target.context);
					Context context = target.context;
					target.getParentFragmentManager();
					planningItem = Planning.createFromView(context, eventValue, gearPlantValue, sessionView.getTitle(), sessionView.getPlanningSections());
					// The view's virtual flag is updated only when the stored planning is virtual;
					// otherwise it keeps its current value.
					boolean isPlanningSectionVirtual = gearPlantValue.isVirtual();
					if (isPlanningSectionVirtual) {
						sessionView.setVirtual(planningItem.isVirtual());
					}
					sessionView.setPlanningSections(planningItem.getPlanningSections());
					sessionView.refreshSections();
					((PlanningListView) target.binding.planningList).updateEventItem(eventValue);
				} catch (Exception e) {
					// Any failure shows a two-line alert; the method returns null if it failed
					// before createFromView and the built planning if it failed after.
					AlertDialogBuilder builder = new AlertDialogBuilder(target.getActivity(), (android.content.DialogInterface.OnClickListener) null);
					String event = target.getString(R.string.alert);
					String sharedInfo = target.getString(R.string.planning_error_on_save_planning);
					builder.showTwoLineMessage(event, sharedInfo);
				}
				return planningItem;
			}
		}
	}

	@Override
	public void onScrollChanged(ObservableHorizontalScrollView view, int x, int y) {
		RubricGridBinding pc = ((RubricGridDialog) this.target).binding;
		View pcp = (ObservableHorizontalScrollView) pc.headerScroll;
		View pce = (ObservableHorizontalScrollView) pc.bodyScroll;
		// Whichever of the header and body scrolled, the other is moved to the same offset; the
		// echo ends there because scrollTo does not report a move to an unchanged position.
		if (view == pcp) {
			pce.scrollTo(x, y);
			return;
		}
		if (view == pce) {
			pcp.scrollTo(x, y);
		}
	}

	@Override
	public void updateEmptyState(ArrayList list) {
		// A non-empty list shows the clear icon (0 is VISIBLE) and an empty one hides it (8 is
		// GONE).
		boolean isVisible = !list.isEmpty();
		// No creator: the onboarding dialog's stages chip input, as its twin DragHost 20 (the subjects
		// input is CouponScreen 7).
		OnboardingDialogFragment view = (OnboardingDialogFragment) this.target;
		((AppCompatImageView) view.binding.stagesClean).setVisibility(isVisible ? 0 : 8);
		if (isVisible) {
			EditBinding binding = view.binding;
			View divider = binding.stagesDivider;
			TextView txtName = binding.stagesHint;
			// Both colors come from the same resource, so hint text and divider match.
			int textColor = view.getContext().getColor(R.color.additio_new_black);
			int nColor = view.getContext().getColor(R.color.additio_new_black);
			txtName.setTextColor(textColor);
			divider.setBackgroundColor(nColor);
		}
		// Runs for both states, so the hint is animated in or out as the list fills or empties.
		OnboardingDialogFragment.animateVisibility(isVisible, view.binding.stagesHint);
	}

	@Override
	public void onAttach(PlanningItemView itemView) {
		// Kind 9 ignores attach; other kinds open the event dialog for the item's session, passing
		// whether the fragment has a group.
		switch (this.kind) {
			case 9:
				return;
			default: {
				Event session = ((PlanningSessionFragment) itemView).getSession();
				GroupDetailFragment fragment = (GroupDetailFragment) this.target;
				BaseDialogFragment dialog = EventDialogFragment.newInstanceFromGroup(session, fragment.group != null);
				androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
				// Results under "RequestKeyEvent" go to a kind 0 mapper tied to the activity's
				// lifecycle, so the listener is dropped when the activity is destroyed.
				fragmentManager.setFragmentResultListener("RequestKeyEvent", fragment.getActivity(), new StandardGroupMapper(this, (byte) 0));
				dialog.showSafely(fragmentManager);
				return;
			}
		}
	}

	@Override
	public void onFragmentResult(String requestKey, Bundle bundle) {
		// Every kind converts the bundle to an Intent and forwards "ResultCode" to
		// onActivityResult with a request code fixed per kind; a missing "ResultCode" reads as 0
		// through Bundle.getInt.
		switch (this.kind) {
			case 0: {
				Intent data = WindowUtils.getResultData(bundle);
				((ButtonClickListener) this.target).markTypeFragment.onActivityResult(18, bundle.getInt("ResultCode"), data);
				return;
			}
			case 1: {
				Intent data = WindowUtils.getResultData(bundle);
				((AddActionClickListener) this.target).fragment.onActivityResult(10, bundle.getInt("ResultCode"), data);
				return;
			}
			case 2: {
				Intent data = WindowUtils.getResultData(bundle);
				((DatePickerListener) this.target).owner.onActivityResult(69, bundle.getInt("ResultCode"), data);
				return;
			}
			case 3: {
				Intent data = WindowUtils.getResultData(bundle);
				((MenuClickListener) ((ActionMenuListener) this.target).target).fragment.onActivityResult(146, bundle.getInt("ResultCode"), data);
				return;
			}
			case 4: {
				Intent data = WindowUtils.getResultData(bundle);
				((MarkListFragment) ((ButtonScrollTask) this.target).owner).onActivityResult(10, bundle.getInt("ResultCode"), data);
				return;
			}
			case 10: {
				Intent data = WindowUtils.getResultData(bundle);
				((ResultHost) this.target).fragment.onActivityResult(151, bundle.getInt("ResultCode"), data);
				return;
			}
			case 11: {
				Intent data = WindowUtils.getResultData(bundle);
				((DialogResultController) this.target).fragment.onActivityResult(128, bundle.getInt("ResultCode"), data);
				return;
			}
			case 12: {
				Intent data = WindowUtils.getResultData(bundle);
				((PlanningSectionView) this.target).fragmentState.onActivityResult(128, bundle.getInt("ResultCode"), data);
				return;
			}
			case 13: {
				Intent data = WindowUtils.getResultData(bundle);
				((PlanningViewController) this.target).fragment.onActivityResult(116, bundle.getInt("ResultCode"), data);
				return;
			}
			case 14: {
				Intent data = WindowUtils.getResultData(bundle);
				// A bundle without "RequestCode" falls back to 32; one carrying 5 forwards 5.
				int requestCode = bundle.containsKey("RequestCode") ? bundle.getInt("RequestCode") : 32;
				PlanningWeekViewController controller = ((ClickListener4) this.target).controller;
				controller.fragment.onActivityResult(requestCode, bundle.getInt("ResultCode"), data);
				return;
			}
			case 15: {
				Intent data = WindowUtils.getResultData(bundle);
				PlanningWeekViewController controller = (PlanningWeekViewController) this.target;
				controller.fragment.onActivityResult(37, bundle.getInt("ResultCode"), data);
				return;
			}
			case 16: {
				Intent data = WindowUtils.getResultData(bundle);
				((GroupDetailFragment) ((SaveCallback) this.target).target).onActivityResult(98, bundle.getInt("ResultCode"), data);
				return;
			}
			case 24: {
				Intent data = WindowUtils.getResultData(bundle);
				((DialogResultController) this.target).fragment.onActivityResult(8, bundle.getInt("ResultCode"), data);
				return;
			}
			// Catches every kind not listed above, including 9 and 25; as in kind 14, a bundle
			// "RequestCode" overrides the fallback of 83.
			default: {
				Intent data = WindowUtils.getResultData(bundle);
				int requestCode = bundle.containsKey("RequestCode") ? bundle.getInt("RequestCode") : 83;
				((RubricClickHandler) this.target).fragment.onActivityResult(requestCode, bundle.getInt("ResultCode"), data);
				return;
			}
		}
	}

	@Override
	public View getChildViewAt(int index) {
		// Looks the child up by its index among the views the layout manager holds, not by adapter
		// position.
		return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.target).getChildAt(index);
	}

	@Override
	public void stopScroll() {
		// NestedScrollView's scroller is private: a zero smooth scroll replaces the running fling.
		((NestedScrollView) this.target).smoothScrollBy(0, 0);
	}

	/**
	 * The target's type must match every callback this instance will receive.
	 */
	public PlanningCallbacks(Object target, byte kind) {
		this.target = target;
		this.kind = kind;
	}

	public final void removeRecyclerChild(int position) {
		RecyclerView recyclerView = (RecyclerView) this.target;

		// The detach callbacks run before the view is removed, so the RecyclerView and adapter see
		// the child still attached.
		View view = recyclerView.getChildAt(position);
		if (view != null) {
			// RecyclerView.dispatchChildDetached is package-private: its public part.
			recyclerView.onChildDetachedFromWindow(view);
			// Without an adapter only the RecyclerView's own detach hook runs.
			if (recyclerView.getAdapter() != null) {
				recyclerView.getAdapter().onViewDetachedFromWindow(recyclerView.getChildViewHolder(view));
			}
			// Clearing the animation before removal keeps a running animation from continuing on
			// the removed view.
			view.clearAnimation();
		}

		// Removal happens even when no child was found at that position and the detach steps were
		// skipped.
		recyclerView.removeViewAt(position);
	}
}
