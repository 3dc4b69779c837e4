/*
 * Dialog fragment that lists groups under a select-all checkbox and, when markType.isAttendance()
 * is true, shows a start and end date for the range. onCreate reads the MarkType, CurrentGroups
 * and MarkTypeValues arguments, and onCreateView then binds the layout and derives the initial
 * range from the groups. onActivityCreated attaches a ContactGroupsAdapter to the list and starts
 * BackgroundTask6. Picked dates arrive through onActivityResult, which updates both the shown text
 * and the startDate or endDate field.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.widget.TypefaceTextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GroupListFragment extends BaseDialogFragment {
	public ColumnEmptyBinding binding;
	public Context context;
	public RelativeLayout root;
	public ArrayList dialogItems;
	public ArrayList groups;
	public ArrayList selectedGroups;
	public MarkType markType;
	public ArrayList markTypeValues;
	public Date startDate;
	public Date endDate;
	public ContactGroupsAdapter adapter;
	/**
	 * Reference to this fragment; onCreate reads arguments through it, and onActivityCreated
	 * passes it to the adapter.
	 */
	public final GroupListFragment self;
	public final ArrayList unusedList;
	/**
	 * Final item list and lookup map, created once per fragment and handed to ContactGroupsAdapter
	 * in onActivityCreated.
	 */
	public final ArrayList adapterItems;
	public final HashMap adapterItemMap;
	/**
	 * One listener instance, created with tag 6, which onCreateView attaches to the checkboxes.
	 */
	public final CheckedChangeListener checkedChangeListener;


	public GroupListFragment() {
		this.self = this;
		this.unusedList = new ArrayList();
		this.adapterItems = new ArrayList();
		this.adapterItemMap = new HashMap();
		this.checkedChangeListener = new CheckedChangeListener(this, (byte)6);
	}

	/**
	 * Runs after onCreateView, so binding is already set. Change animations are switched off so
	 * that item updates redraw in place instead of cross-fading. The adapter is built before
	 * super.onActivityCreated, and the background task starts only after the list has its layout
	 * manager and adapter.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		GroupListFragment fragment = this.self;
		Boolean enabled = Boolean.TRUE;
		ArrayList items = this.adapterItems;
		HashMap itemMap = this.adapterItemMap;
		this.adapter = new ContactGroupsAdapter(items, itemMap, fragment, enabled);
		((SimpleItemAnimator)((RecyclerView)this.binding.frontView).getItemAnimator()).setSupportsChangeAnimations(false);
		LinearLayoutManagerFactory layoutManager = new LinearLayoutManagerFactory((byte)21);
		((RecyclerView)this.binding.frontView).setLayoutManager(layoutManager);
		((RecyclerView)this.binding.frontView).setAdapter(this.adapter);
		((RecyclerView)this.binding.frontView).setHasFixedSize(false);
		(new BackgroundTask6(this)).execute();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Request code 69 sets the start date and 70 sets the end date. Only RESULT_OK with a
		// "Date" extra is applied; any other result is ignored.
		if(requestCode != 69) {
			if(requestCode == 70 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("Date")) {
				Date date = (Date)data.getExtras().get("Date");
				DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.getActivity());
				((TypefaceTextView)this.binding.iconView).setText(dateFormat.format(date));
				// Stored through DateHelper.endOfDay, the same helper onCreateView uses for the
				// groups' end dates, so picked and derived ends are built alike.
				this.endDate = DateHelper.endOfDay(date);
			}

		} else {
			if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("Date")) {
				Date date = (Date)data.getExtras().get("Date");
				DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.getActivity());
				((TypefaceTextView)this.binding.titleView).setText(dateFormat.format(date));
				// Stored through DateHelper.truncateToDay, matching how onCreateView derives the
				// start from the groups.
				this.startDate = DateHelper.truncateToDay(date);
			}

		}
	}

	/**
	 * Each argument is read only when its key is present, so a missing key leaves the field null.
	 * onCreateView later calls markType.isAttendance(), so MarkType must be supplied. When that
	 * returns true, groups.get(0) is read, so CurrentGroups must then hold at least one group.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(0, 0);
		GroupListFragment fragment = this.self;
		if(fragment.getArguments() != null && fragment.getArguments().containsKey("MarkType")) {
			this.markType = (MarkType)fragment.getArguments().getSerializable("MarkType");
		}

		if(fragment.getArguments() != null && fragment.getArguments().containsKey("CurrentGroups")) {
			this.groups = (ArrayList)fragment.getArguments().getSerializable("CurrentGroups");
		}

		if(fragment.getArguments() != null && fragment.getArguments().containsKey("MarkTypeValues")) {
			this.markTypeValues = (ArrayList)fragment.getArguments().getSerializable("MarkTypeValues");
		}

		this.selectedGroups = new ArrayList();
	}

	/**
	 * The window is set up before inflating, since requestFeature must come before content is
	 * added. Each required child is then looked up in a fixed order, and missingId is updated
	 * before each lookup so the error names the first absent id; a layout without tv_endDate
	 * reports tv_endDate. Some ids, such as layout_title, line, ll_back, tv_config and txt_title,
	 * are only checked for presence and are not passed to ColumnEmptyBinding.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Feature 1 is Window.FEATURE_NO_TITLE, and ColorDrawable(0) is fully transparent, so only
		// the inflated layout is drawn.
		this.getDialog().getWindow().requestFeature(1);
		this.getDialog().setCanceledOnTouchOutside(false);
		this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.context = this.getActivity().getApplicationContext();
		View view = inflater.inflate(R.layout.dlgfragment_marktype_update_values, container, false);
		int missingId = R.id.cb_select_all;
		CheckBox selectAll = (CheckBox)ViewBinder.findChildViewById(view, R.id.cb_select_all);
		if(selectAll != null) {
			RelativeLayout layout = (RelativeLayout)view;
			missingId = R.id.layout_title;
			if((RelativeLayout)ViewBinder.findChildViewById(view, R.id.layout_title) != null) {
				missingId = R.id.line;
				if(ViewBinder.findChildViewById(view, R.id.line) != null) {
					missingId = R.id.ll_back;
					if((LinearLayout)ViewBinder.findChildViewById(view, R.id.ll_back) != null) {
						missingId = R.id.ll_dates;
						LinearLayout datesLayout = (LinearLayout)ViewBinder.findChildViewById(view, R.id.ll_dates);
						if(datesLayout != null) {
							missingId = R.id.ll_groups;
							if((LinearLayout)ViewBinder.findChildViewById(view, R.id.ll_groups) != null) {
								missingId = R.id.rv_folder_list_items;
								RecyclerView recyclerView = (RecyclerView)ViewBinder.findChildViewById(view, R.id.rv_folder_list_items);
								if(recyclerView != null) {
									missingId = R.id.tv_config;
									if((TypefaceTextView)ViewBinder.findChildViewById(view, R.id.tv_config) != null) {
										missingId = R.id.tv_endDate;
										TypefaceTextView endDateView = (TypefaceTextView)ViewBinder.findChildViewById(view, R.id.tv_endDate);
										if(endDateView != null) {
											missingId = R.id.tv_startDate;
											TypefaceTextView startDateView = (TypefaceTextView)ViewBinder.findChildViewById(view, R.id.tv_startDate);
											if(startDateView != null) {
												missingId = R.id.txt_cancel;
												TypefaceTextView cancelView = (TypefaceTextView)ViewBinder.findChildViewById(view, R.id.txt_cancel);
												if(cancelView != null) {
													missingId = R.id.txt_no_groups;
													TypefaceTextView noGroupsView = (TypefaceTextView)ViewBinder.findChildViewById(view, R.id.txt_no_groups);
													if(noGroupsView != null) {
														missingId = R.id.txt_ok;
														TypefaceTextView okView = (TypefaceTextView)ViewBinder.findChildViewById(view, R.id.txt_ok);
														if(okView != null) {
															missingId = R.id.txt_select_all;
															if((TypefaceTextView)ViewBinder.findChildViewById(view, R.id.txt_select_all) != null) {
																missingId = R.id.txt_select_group;
																if((TypefaceTextView)ViewBinder.findChildViewById(view, R.id.txt_select_group) != null) {
																	missingId = R.id.txt_title;
																	if((TypefaceTextView)ViewBinder.findChildViewById(view, R.id.txt_title) != null) {
																		this.binding = new ColumnEmptyBinding(layout, selectAll, datesLayout, recyclerView, endDateView, startDateView, cancelView, noGroupsView, okView);
																		this.root = layout;
																		CheckedChangeListener listener = this.checkedChangeListener;
																		selectAll.setOnCheckedChangeListener(listener);
																		// mutate() gives this checkbox its own drawable
																		// state, so the red multiply filter does not tint
																		// other views sharing that background. The listener
																		// is then detached while the box is checked on, so
																		// that initial check does not trigger it, and
																		// reattached afterwards.
																		Drawable background = ((CheckBox)this.binding.rootView).getBackground();
																		if(background != null) {
																			background.mutate().setColorFilter(this.getResources().getColor(R.color.light_red), PorterDuff.Mode.MULTIPLY);
																		}

																		((CheckBox)this.binding.rootView).setOnCheckedChangeListener(null);
																		((CheckBox)this.binding.rootView).setChecked(true);
																		((CheckBox)this.binding.rootView).setOnCheckedChangeListener(listener);
																		((TypefaceTextView)this.binding.settingsRef).setVisibility(View.GONE);
																		// The date range is shown only when the mark type
																		// uses one. Otherwise the dates row is set to GONE.
																		if(this.markType.isAttendance()) {
																			// Seeds the range from the first group before the
																			// loop below widens it.
																			if(((Group)this.groups.get(0)).getStartDate() != null) {
																				this.startDate = DateHelper.truncateToDay(((Group)this.groups.get(0)).getStartDate());
																			}

																			if(((Group)this.groups.get(0)).getEndDate() != null) {
																				this.endDate = DateHelper.endOfDay(((Group)this.groups.get(0)).getEndDate());
																			}

																			ArrayList groupList = this.groups;
																			int size = groupList.size();

																			// widen the range to cover every group
																			for(int index = 0; index < size; ++index) {
																				Group group = (Group)groupList.get(index);
																				if(group.getStartDate() != null) {
																					Date current = this.startDate;
																					// A stored start later than this group's start is
																					// replaced, so the earliest start wins. For example,
																					// stored day 5 and a group starting on day 2 yields
																					// day 2. A group with no start date leaves the range
																					// alone.
																					if(current == null || current.compareTo(group.getStartDate()) > 0) {
																						this.startDate = DateHelper.truncateToDay(group.getStartDate());
																					}
																				}

																				if(group.getEndDate() != null) {
																					Date current = this.endDate;
																					// Mirror of the start case: the latest end date
																					// wins, and a null stored end takes the first
																					// non-null one.
																					if(current == null || current.compareTo(group.getEndDate()) < 0) {
																						this.endDate = DateHelper.endOfDay(group.getEndDate());
																					}
																				}
																			}

																			// Each date text gets its own DatePickerListener:
																			// tag 0 for the start text and tag 1 for the end
																			// text.
																			androidx.fragment.app.FragmentManager manager = this.getParentFragmentManager();
																			((TypefaceTextView)this.binding.titleView).setOnClickListener(new DatePickerListener(this, manager, (byte)0));
																			((TypefaceTextView)this.binding.iconView).setOnClickListener(new DatePickerListener(this, manager, (byte)1));
																		} else {
																			((LinearLayout)this.binding.backView).setVisibility(View.GONE);
																		}

																		// The date texts show the stored range; a missing date
																		// shows today, or today plus 30 days (field 5 is
																		// Calendar.DATE).
																		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.getActivity());
																		// Only the display falls back to today; startDate
																		// and endDate stay null when neither a group nor the
																		// picker set them.
																		Calendar calendar = Calendar.getInstance();
																		((TypefaceTextView)this.binding.titleView).setText(dateFormat.format(this.startDate != null ? this.startDate : calendar.getTime()));
																		calendar.add(5, 30);
																		((TypefaceTextView)this.binding.iconView).setText(dateFormat.format(this.endDate != null ? this.endDate : calendar.getTime()));
																		((TypefaceTextView)this.binding.settingsHolder).setOnClickListener(new UpdateValuesClickListener(this, (byte)0));
																		((TypefaceTextView)this.binding.fetchResultRef).setOnClickListener(new UpdateValuesClickListener(this, (byte)1));
																		return this.root;
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached only when a lookup returns null. The message carries the resource name of
		// missingId, and null is returned if ErrorLog.fail returns.
		ErrorLog.fail("Missing required view with ID: " + view.getResources().getResourceName(missingId));
		return null;
	}

	@Override
	public void applyDialogSize() {
		this.setWideDialogSize();
	}
}
