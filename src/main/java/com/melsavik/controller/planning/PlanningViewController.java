/*
 * Hosts the planning screen's week and year sub-views behind a two-tab bar and routes work to
 * whichever one the mode field selects: 0 for week, 1 for year. The constructor binds both
 * sub-views and the tab labels and indicators into the controllers binding, which the other
 * methods read back by casting its fields. handleResult first offers an activity result to the
 * active sub-view and then, if unclaimed, to the share, import and reload codes common to both
 * modes. The activity and fragment fields must be set before selectDate or reload is called.
 */
package com.melsavik.controller.planning;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.ui.ActionBarOptionsBinding;
import com.melsavik.ui.ActionClickListener4;
import com.melsavik.ui.ActivityNotAttachedException;
import com.melsavik.ui.AlertDialogBuilder;
import androidx.fragment.app.FragmentTransaction;
import com.melsavik.ui.BaseFragment2;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.FragmentNotAttachedException;
import com.melsavik.ui.GroupDetailsFragment;
import com.melsavik.ui.GroupPagerAdapter;
import com.melsavik.ui.ImportStructureSessionsFragment;
import com.melsavik.ui.PlanningCallbacks;
import com.melsavik.ui.PlanningListener;
import com.melsavik.ui.ShareDialogs;
import com.melsavik.ui.ViewFinder;
import com.melsavik.widget.TypefaceTextView;

import java.util.Calendar;
import java.util.Date;

public class PlanningViewController extends RelativeLayout {

	/**
	 * Starts null; updateTabIndicators falls back to the red app color for the active tab until
	 * setGroup supplies one.
	 */
	public Group group = null;

	/**
	 * 0 shows the week view and 1 the year view; other values leave visibility and colors
	 * unchanged and match no dispatch branch.
	 */
	public int mode = 0;

	public final ActionBarOptionsBinding controllers;

	public PlanningListener listener;

	public Activity activity;

	public BaseFragment2 fragment;

	public final PlanningViewController self;

	public final Context context;

	public PlanningViewController(Context context) {
		this(context, null);
	}

	public PlanningViewController(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		// One listener serves both tabs; the tags set below, 0 for week and 1 for unit, equal the
		// mode values used throughout this class.
		ActionClickListener4 clickListener = new ActionClickListener4(this, (byte) 10);
		setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
		LayoutInflater.from(context).inflate(R.layout.controller_planning, this);
		int missingId = R.id.layout_buttons;
		View buttonsLayout = ViewFinder.find(this, R.id.layout_buttons);
		// Each child of the buttons bar is checked on its own and reported at once, with its name
		// resolved through the bar's resources.
		if (buttonsLayout != null) {
			int missingButtonId = R.id.ll_unit;
			LinearLayout llUnit = (LinearLayout) ViewFinder.find(buttonsLayout, R.id.ll_unit);
			if (llUnit == null) {
				ErrorReporter.throwNullPointer("Missing required view with ID: "
						.concat(buttonsLayout.getResources().getResourceName(missingButtonId)));
				throw null;
			}
			missingButtonId = R.id.ll_week;
			View llWeek = (LinearLayout) ViewFinder.find(buttonsLayout, R.id.ll_week);
			if (llWeek == null) {
				ErrorReporter.throwNullPointer("Missing required view with ID: "
						.concat(buttonsLayout.getResources().getResourceName(missingButtonId)));
				throw null;
			}
			missingButtonId = R.id.tv_unit;
			TypefaceTextView tvUnit = (TypefaceTextView) ViewFinder.find(buttonsLayout, R.id.tv_unit);
			if (tvUnit == null) {
				ErrorReporter.throwNullPointer("Missing required view with ID: "
						.concat(buttonsLayout.getResources().getResourceName(missingButtonId)));
				throw null;
			}
			missingButtonId = R.id.tv_week;
			TypefaceTextView tvWeek = (TypefaceTextView) ViewFinder.find(buttonsLayout, R.id.tv_week);
			if (tvWeek == null) {
				ErrorReporter.throwNullPointer("Missing required view with ID: "
						.concat(buttonsLayout.getResources().getResourceName(missingButtonId)));
				throw null;
			}
			missingButtonId = R.id.v_unit;
			View vUnit = ViewFinder.find(buttonsLayout, R.id.v_unit);
			if (vUnit == null) {
				ErrorReporter.throwNullPointer("Missing required view with ID: "
						.concat(buttonsLayout.getResources().getResourceName(missingButtonId)));
				throw null;
			}
			missingButtonId = R.id.v_week;
			View vWeek = ViewFinder.find(buttonsLayout, R.id.v_week);
			if (vWeek == null) {
				ErrorReporter.throwNullPointer("Missing required view with ID: "
						.concat(buttonsLayout.getResources().getResourceName(missingButtonId)));
				throw null;
			}
			LinearLayout buttonsRoot = (LinearLayout) buttonsLayout;
			// Slots: holder = year (unit) label, primary = week label, secondary = year indicator, tertiary = week indicator.
			AlertDialogBuilder tabIndicators = new AlertDialogBuilder(llUnit, llWeek, tvUnit, tvWeek, vUnit, vWeek,
					(byte) 5);
			// From here missingId is reused for the two sub-view lookups, whose failure is
			// reported after the nested checks.
			missingId = R.id.planning_week_view_controller;
			PlanningWeekViewController weekController = (PlanningWeekViewController) ViewFinder.find(this,
					R.id.planning_week_view_controller);
			if (weekController != null) {
				missingId = R.id.planning_year_view_controller;
				PlanningYearViewController yearController = (PlanningYearViewController) ViewFinder.find(this,
						R.id.planning_year_view_controller);
				if (yearController != null) {
					this.controllers = new ActionBarOptionsBinding((byte) 9, weekController, yearController, this,
							tabIndicators);
					this.self = this;
					this.context = getContext();
					llWeek.setTag(0);
					llWeek.setOnClickListener(clickListener);
					llUnit.setTag(1);
					llUnit.setOnClickListener(clickListener);
					// Paints the initial state for mode 0 with no group yet, so the week tab
					// starts active in the fallback red.
					updateTabIndicators();
					return;
				}
			}
		}
		// Reports the first required view that was not found
		ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
		throw null;
	}

	/**
	 * Returns true when the current mode or the shared codes claim the request code, even if the
	 * result was not RESULT_OK and nothing changed; false lets the caller treat the request as
	 * unhandled.
	 */
	public final boolean handleResult(int request, int resultCode, Intent data) {
		ActionBarOptionsBinding controllers = this.controllers;
		boolean handled = true;
		switch (mode) {
			case 0:
				PlanningWeekViewController planningWeekView2 = (PlanningWeekViewController) controllers.weekController;
				switch (request) {
					case 32:
					case 99:
						// data must be non-null whenever RESULT_OK comes back for these codes,
						// since hasExtra is called on it directly.
						if (resultCode == Activity.RESULT_OK) {
							if (data.hasExtra("Group")) {
								Group group = planningWeekView2.group;
								// Prefers the week view's own group; otherwise loads the group
								// from the database by the ID of the serialized extra, so the
								// details screen gets the row as stored.
								if (group == null) {
									Group extraGroup = (Group) data.getSerializableExtra("Group");
									new Group();
									group = (Group) ((AppCommons) planningWeekView2.context.getApplicationContext())
											.getDaoSession().getGroupDao().load(extraGroup.getId());
								}
								BaseFragment2 fragment = new GroupDetailsFragment();
								Bundle bundle = new Bundle();
								bundle.putSerializable("Group", group);
								fragment.setArguments(bundle);
								FragmentManager fragmentTransaction = planningWeekView2.fragment.beginTransaction();
								FragmentTransaction backStackEntry = fragmentTransaction.beginTransaction();
								// Replaces whatever is in frame_container and records a back stack
								// entry, so Back returns to the previous content.
								backStackEntry.replace(R.id.frame_container, fragment, "Group");
								backStackEntry.addToBackStack("Group");
								backStackEntry.commit();
							} else {
								planningWeekView2.updateDayHeaders();
							}
						}
						break;
					case 37:
					case 101:
					case 107:
						if (resultCode == Activity.RESULT_OK) {
							planningWeekView2.updateDayHeaders();
						}
						break;
					case 66:
						if (resultCode == Activity.RESULT_OK) {
							Date currentDate = (Date) data.getSerializableExtra("Date");
							// The deprecated Date setters work in the device's local time zone, so
							// the chosen day becomes 10:00:00 local time before the week view
							// moves to it.
							currentDate.setHours(10);
							currentDate.setMinutes(0);
							currentDate.setSeconds(0);
							planningWeekView2.moveToDate(currentDate);
						}
						break;
					case 100:
						if (resultCode == Activity.RESULT_OK) {
							planningWeekView2.loadWeekEvents();
						}
						break;
					// 110 moves weekStartCalendar one week forward and 109 one week back, then
					// redraws the headers; both are ignored while the week view's updating flag is
					// set.
					case 110:
						if (resultCode == Activity.RESULT_OK) {
							if (!planningWeekView2.updating) {
								planningWeekView2.weekStartCalendar.add(Calendar.WEEK_OF_YEAR, 1);
								planningWeekView2.updateDayHeaders();
							}
						}
						break;
					case 109:
						if (resultCode == Activity.RESULT_OK) {
							if (!planningWeekView2.updating) {
								planningWeekView2.weekStartCalendar.add(Calendar.WEEK_OF_YEAR, -1);
								planningWeekView2.updateDayHeaders();
							}
						}
						break;
					case 108:
						if (resultCode == Activity.RESULT_OK) {
							planningWeekView2.refreshWeekLayout(null);
						}
						break;
					case 128:
						if (resultCode == Activity.RESULT_OK || resultCode == 23) {
							planningWeekView2.updateDayHeaders();
						}
						break;
					default:
						handled = false;
				}
				break;
			case 1:
				PlanningYearViewController planningYearViewController = (PlanningYearViewController) controllers.yearController;
				switch (request) {
					case 107:
						// Forwarded whatever the resultCode, and only when a group is set; page
						// 0's fragment is reused if the adapter already holds one, otherwise
						// created so it can still receive the result.
						if (planningYearViewController.group != null) {
							final GroupPagerAdapter pagerAdapter = planningYearViewController.adapter;
							BaseFragment2 fragment = null;
							if (pagerAdapter.fragments.get(0) != null)
								fragment = (BaseFragment2) pagerAdapter.fragments.get(0);
							else
								fragment = pagerAdapter.createFragment(0);
							fragment.onActivityResult(request, resultCode, data);
						}
						break;
					case 108:
					case 100:
						if (resultCode == Activity.RESULT_OK) {
							try {
								// checkAttached on the year view rebuilds its pager with no
								// pending item; attachment failures are only logged.
								planningYearViewController.checkAttached();
							} catch (ActivityNotAttachedException | FragmentNotAttachedException e) {
								e.printStackTrace();
							}
						}
						break;
					default:
						handled = false;
				}
				break;
			default:
				handled = false;
		}
		// Requests that the current view did not handle
		if (!handled) {
			switch (request) {
				case 114: {
					int planningCode = ErrorReporter.state;
					FirebaseCrashlytics.getInstance().log("PlanningViewController:handleResult:PLANNING CODE_SHARE_STRUCTURE");

					// Without a Code extra this case falls out with handled still false.
					if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
							&& data.getExtras().containsKey("Code")) {
						// Needs activity and fragment set, since both are dereferenced to build
						// and show the dialog; group may be null.
						ShareDialogs.newInstance(data.getExtras().getString("Code"), activity.getString(R.string.share_planning),
								activity.getString(R.string.share_planning_code_info), activity.getString(R.string.share_rubrics_code_email_subject),
								activity.getString(R.string.share_rubrics_code_email_body), group)
								.showSafely(fragment.beginTransaction());
						return true;
					}
					break;
				}
				case 115: {
					int planningCode = ErrorReporter.state;
					FirebaseCrashlytics.getInstance().log("PlanningViewController:handleResult:PLANNING CODE_IMPORT_STRUCTURE");

					if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
							&& data.getExtras().containsKey("SharedStructure")) {
						String sharedStructure = data.getExtras().getString("SharedStructure");
						Group group = this.group;
						ImportStructureSessionsFragment dialog = new ImportStructureSessionsFragment();
						Bundle bundle = new Bundle();
						bundle.putString("StructureText", sharedStructure);
						bundle.putSerializable("Group", group);
						dialog.setArguments(bundle);
						FragmentManager fragmentTransaction = fragment.beginTransaction();
						// Registered before the dialog is shown, with fragment as the lifecycle
						// owner, so the listener exists when a result is set under that key.
						fragmentTransaction.setFragmentResultListener("RequestKeyImportPlanningSessions", fragment, new PlanningCallbacks(this, (byte) 13));
						dialog.show(fragmentTransaction);
					}
					// Returns true even when the extra is missing, unlike 114.
					return true;
				}
				case 116:
					try {
						// The reload is not counted as handled, so the method still returns false
						// for 116.
						reload();
					} catch (ActivityNotAttachedException | FragmentNotAttachedException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
		return handled;
	}

	/**
	 * In week mode the arguments are ignored and the week view only re-checks its attachment; in
	 * year mode the year view is rebuilt around the given ID and title.
	 */
	public final void selectDate(long standardId, String groupTitle) throws ActivityNotAttachedException, FragmentNotAttachedException {
		if (activity == null) {
			throw new ActivityNotAttachedException("PlanningViewController must be attached to activity");
		}
		if (fragment == null) {
			throw new FragmentNotAttachedException("PlanningViewController must be attached to fragment");
		}

		switch (mode) {
			case 0:
				((PlanningWeekViewController) controllers.weekController).checkAttached();
				return;
			case 1:
				((PlanningYearViewController) controllers.yearController).display(standardId, groupTitle);
				break;
		}
	}

	/**
	 * Refreshes the active view: week mode redraws day headers, year mode rebuilds the pager
	 * through display(-1, null). Any other mode does nothing after the attachment checks.
	 */
	public final void reload() throws ActivityNotAttachedException, FragmentNotAttachedException {
		if (activity == null) {
			throw new ActivityNotAttachedException("PlanningViewController must be attached to activity");
		}
		if (fragment == null) {
			throw new FragmentNotAttachedException("PlanningViewController must be attached to fragment");
		}

		switch (mode) {
			case 0:
				((PlanningWeekViewController) controllers.weekController).updateDayHeaders();
				return;
			case 1:
				((PlanningYearViewController) controllers.yearController).checkAttached();
				break;
		}
	}

	public int getMode() {
		return mode;
	}

	public PlanningListener getListener() {
		return listener;
	}

	public void setListener(PlanningListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets mode before repainting so updateTabIndicators sees the new value, hides the soft
	 * keyboard through the window token, then tells the listener the new position. Unlike setMode,
	 * this updates the screen.
	 */
	public final void changeMode(int newMode) {
		mode = newMode;
		((InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).
				hideSoftInputFromWindow(self.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		updateTabIndicators();
		PlanningListener listener = this.listener;
		if (listener != null) {
			listener.onPositionChanged(mode);
		}
	}

	public final void updateTabIndicators() {
		// The active tab gets the group color, or red with no group; the inactive tab gets dark
		// gray.
		int gray = context.getColor(R.color.additio_new_dark_gray);
		int primaryColor = (group != null ? group.getColor() : context.getColor(R.color.additio_red));
		// applyDimension returns a float that is truncated: at density 1.5, 3dp is 4.5 px and
		// becomes 4, while 1dp becomes 1.
		int dp3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				context.getResources().getDisplayMetrics());
		int dp1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				context.getResources().getDisplayMetrics());

		// Only modes 0 and 1 change visibility and colors; other values leave them as they were.
		switch (mode) {
			case 0:
				PlanningYearViewController planningYearViewController = (PlanningYearViewController) controllers.yearController;
				AlertDialogBuilder generalMainFragmentBinding = (AlertDialogBuilder) controllers.tabIndicators;

				planningYearViewController.setVisibility(GONE);
				((PlanningWeekViewController) controllers.weekController).setVisibility(VISIBLE);

				((View) generalMainFragmentBinding.tertiary).setBackgroundColor(primaryColor);
				((TypefaceTextView) generalMainFragmentBinding.primary).setTextColor(primaryColor);

				((View) generalMainFragmentBinding.secondary).setBackgroundColor(gray);
				((TypefaceTextView) generalMainFragmentBinding.holder).setTextColor(gray);
				break;
			case 1:
				PlanningWeekViewController planningWeekViewController2 = (PlanningWeekViewController) controllers.weekController;
				AlertDialogBuilder generalMainFragmentBinding2 = (AlertDialogBuilder) controllers.tabIndicators;

				planningWeekViewController2.setVisibility(GONE);
				((PlanningYearViewController) controllers.yearController).setVisibility(VISIBLE);

				((View) generalMainFragmentBinding2.secondary).setBackgroundColor(primaryColor);
				((TypefaceTextView) generalMainFragmentBinding2.holder).setTextColor(primaryColor);

				((View) generalMainFragmentBinding2.tertiary).setBackgroundColor(gray);
				((TypefaceTextView) generalMainFragmentBinding2.primary).setTextColor(gray);
				break;
		}

		// The indicator under the active tab is 3dp tall and the other 1dp; any mode other than 0
		// is treated as year here.
		View primaryIndicator = (View) (mode == 0
				? ((AlertDialogBuilder) controllers.tabIndicators).tertiary
				: ((AlertDialogBuilder) controllers.tabIndicators).secondary);
		ViewGroup.LayoutParams primaryLp = primaryIndicator.getLayoutParams();
		primaryLp.height = dp3;
		primaryIndicator.setLayoutParams(primaryLp);

		View secondaryIndicator = (View) (mode == 0
				? ((AlertDialogBuilder) controllers.tabIndicators).secondary
				: ((AlertDialogBuilder) controllers.tabIndicators).tertiary);
		ViewGroup.LayoutParams secondaryLp = secondaryIndicator.getLayoutParams();
		secondaryLp.height = dp1;
		secondaryIndicator.setLayoutParams(secondaryLp);
	}

	/**
	 * Only week mode has a subtitle, built by the week view from its current week.
	 */
	public String getSubtitle() {
		if (mode == 0) {
			return ((PlanningWeekViewController) controllers.weekController).buildWeekTitle(context);
		} else {
			return "";
		}
	}

	/**
	 * group must be non-null since its color is read directly. All four tab parts are painted in
	 * the group color first, then updateTabIndicators turns the inactive tab gray and resets the
	 * indicator heights.
	 */
	public void setGroup(Group group) {
		this.group = group;
		((PlanningWeekViewController) controllers.weekController).setGroup(group);
		((PlanningYearViewController) controllers.yearController).setGroup(this.group);
		int primaryColor = this.group.getColor();

		AlertDialogBuilder tabIndicators = (AlertDialogBuilder) controllers.tabIndicators;
		((TypefaceTextView) tabIndicators.primary).setTextColor(primaryColor);
		((TypefaceTextView) tabIndicators.holder).setTextColor(primaryColor);
		((View) tabIndicators.tertiary).setBackgroundColor(primaryColor);
		((View) tabIndicators.secondary).setBackgroundColor(primaryColor);
		this.updateTabIndicators();
	}

	/**
	 * Sets the field only; no view is hidden or repainted and no listener is told, so call
	 * updateTabIndicators or use changeMode when the screen must follow.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

}
