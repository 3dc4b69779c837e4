/*
 * Dialog fragment for choosing key skills, specific skills or standards for a group's column
 * configuration, with two list views and select-all rows. onCreate reads the type, group, column
 * config and flags from the arguments. onCreateView decides through specificMode which list is
 * shown and hides the tab headers where there is nothing to switch between, and onStart starts
 * loading the chosen list. keySkillItems and specificItems hold the selected items.
 * hasUnsavedChanges compares them with selectedKeyItems to decide whether close asks for
 * confirmation and whether done starts a save task.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillDao;
import com.melsavik.model.StandardDao;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandardSkillDialog extends StandardSkillBaseDialog {
	/**
	 * Required by setupViews, which reads its name, and by buildItems, which reads its skill list.
	 * When it is set, applyColor uses the group's colour.
	 */
	public ColumnConfig columnConfig;
	/**
	 * Supplies the skills shown. groupSkills sorts this group's skill list on every call.
	 */
	public Group group;
	/**
	 * Boxed flag from the arguments; it stays null if that argument is absent.
	 */
	public Boolean showOnlyOneTab;
	/** The session the dialog's DAOs come from; AsyncDataTask 19 saves the picked skills or standards in it. */
	public com.melsavik.model.DaoSession daoProvider;
	/**
	 * Looked up from daoProvider in onCreateView, so both this and skillDao are null before the
	 * view exists.
	 */
	public StandardDao standardDao;
	public SkillDao skillDao;
	/**
	 * Created in setupViews. notifyAdapters checks both adapters for null, so it can run before
	 * they exist.
	 */
	public SkillListAdapter standardAdapter;
	public SkillListAdapter specificAdapter;

	/**
	 * True when the specific skill list is the one shown. It is set in onCreateView and read by
	 * onStart and updateCheckboxes.
	 */
	public boolean specificMode;
	/**
	 * Another reference to this dialog; the methods below use it and this interchangeably.
	 */
	public final StandardSkillDialog self = this;
	/** The "type" argument: 0 key/specific skill tabs, 1 standards, 2 specific skills only. */
	public int dialogType;
	/** The "readOnly" argument: hides save and the select-all rows. */
	public boolean readOnly;

	/**
	 * Filled by buildItems with selected items of type 0; selected items of any other type go to
	 * specificItems. Neither list is cleared anywhere in this class.
	 */
	public final ArrayList<ChipItem> keySkillItems = new ArrayList<>();
	public final ArrayList<ChipItem> specificItems = new ArrayList<>();

	/**
	 * The list that hasUnsavedChanges compares against the two lists above, after the same
	 * filtering and sort.
	 */
	public final ArrayList<ChipItem> selectedKeyItems = new ArrayList<>();
	/**
	 * Passed as the item list to the adapters built in setupViews.
	 */
	public final ArrayList<ChipItem> standardItems = new ArrayList<>();

	/**
	 * Set by inflateContent only when every required child view is found; every other method
	 * reaches its views through it.
	 */
	public MarkTypeListBinding binding;
	/**
	 * Run just before dismiss on the close and done paths, but only when there is nothing unsaved.
	 */
	public Runnable onDismiss = null;

	/**
	 * Listener objects built once per dialog and attached in setupViews to the select-all rows and
	 * to the adapters.
	 */
	public final SkillClickListener selectAllListener = new SkillClickListener(this, (byte) 3);
	public final SkillClickListener selectAllSpecificListener = new SkillClickListener(this, (byte) 4);
	public final CheckedChangeListener checkedListener = new CheckedChangeListener(this, (byte) 10);
	public final SkillClickListener skillClickListener = new SkillClickListener(this, (byte) 0);

	/**
	 * Puts everything except the dismiss callback into the arguments Bundle so onCreate can read
	 * it back. The callback is stored only in this instance's field. readOnly and showOnlyOneTab
	 * are unboxed when they are stored.
	 */
	public static StandardSkillDialog newInstance(final int type, Group group, ColumnConfig columnConfig, Boolean readOnly, Boolean showOnlyOneTab, TabPresenterRunnable runnable2) {
		StandardSkillDialog fragment = new StandardSkillDialog();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putSerializable("ColumnConfig", columnConfig);
		args.putSerializable("Group", group);
		args.putBoolean("readOnly", readOnly);
		args.putBoolean("showOnlyOneTab", showOnlyOneTab);

		fragment.onDismiss = runnable2;
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public final void onCloseClicked() {
		// With unsaved changes, onDismiss is not run here; the listener of the yes/no dialog
		// handles what follows.
		if (self.hasUnsavedChanges()) {
			final DialogClickListener4 onCloseListener = new DialogClickListener4(this, (byte) 19);

			new AlertDialogBuilder(self, onCloseListener).showYesNoDialog(getString(R.string.alert), getString(R.string.close_without_save_message));
		} else {
			if ( onDismiss != null ) {
				onDismiss.run();
			}
			dismiss();
		}
	}

	@Override
	public final void onDoneClicked() {
		if (self.hasUnsavedChanges()) {
			// The saving runs in the task; this branch neither runs onDismiss nor dismisses.
			new AsyncDataTask(this, (byte) 20).execute();
		} else {
			if ( onDismiss != null ) {
				onDismiss.run();
			}
			dismiss();
		}
	}

	@Override
	public final void inflateContent(final ViewGroup parent) {
		// The layout is inflated without a parent and attached by hand at the end, so nothing is
		// added to parent unless every lookup succeeds.
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = layoutInflater.inflate(R.layout.dlgfragment_standardskill_column, null, false);

		// Every required child view is looked up; the first missing one is reported below
		int missingId = R.id.cb_select_all;
		// A break leaves the labelled block while missingId still names the view that failed, and
		// control falls through to the error report. Only the path on which every view is found
		// returns before that report.
		lookup:
		{
			CheckBox cbSelectAll = (CheckBox) ViewLookup.findChildViewById(myView, R.id.cb_select_all);
			if (cbSelectAll == null) break lookup;
			missingId = R.id.cb_select_all_specific;
			CheckBox cbSelectAllSpecific = (CheckBox) ViewLookup.findChildViewById(myView, R.id.cb_select_all_specific);
			if (cbSelectAllSpecific == null) break lookup;
			missingId = R.id.layout_key_skills;
			LinearLayout layoutKeySkills = (LinearLayout) ViewLookup.findChildViewById(myView, R.id.layout_key_skills);
			if (layoutKeySkills == null) break lookup;
			missingId = R.id.layout_skills_tabs;
			LinearLayout layoutSkillsTabs = (LinearLayout) ViewLookup.findChildViewById(myView, R.id.layout_skills_tabs);
			if (layoutSkillsTabs == null) break lookup;
			missingId = R.id.layout_specific_skills;
			LinearLayout layoutSpecificSkills = (LinearLayout) ViewLookup.findChildViewById(myView, R.id.layout_specific_skills);
			if (layoutSpecificSkills == null) break lookup;
			missingId = R.id.line_key_skills;
			View lineKeySkills = ViewLookup.findChildViewById(myView, R.id.line_key_skills);
			if (lineKeySkills == null) break lookup;
			missingId = R.id.line_specific_skills;
			View lineSpecificSkills = ViewLookup.findChildViewById(myView, R.id.line_specific_skills);
			if (lineSpecificSkills == null) break lookup;
			missingId = R.id.ll_select_all;
			LinearLayout llSelectAll = (LinearLayout) ViewLookup.findChildViewById(myView, R.id.ll_select_all);
			if (llSelectAll == null) break lookup;
			missingId = R.id.ll_select_all_specific;
			LinearLayout llSelectAllSpecific = (LinearLayout) ViewLookup.findChildViewById(myView, R.id.ll_select_all_specific);
			if (llSelectAllSpecific == null) break lookup;
			// The inflated root must itself be a LinearLayout, because it is cast here and added
			// as the content.
			LinearLayout root = (LinearLayout) myView;
			missingId = R.id.lv_specific_skill;
			ListView lvSpecificSkill = (ListView) ViewLookup.findChildViewById(myView, R.id.lv_specific_skill);
			if (lvSpecificSkill == null) break lookup;
			missingId = R.id.lv_standard_skill;
			ListView lvStandardSkill = (ListView) ViewLookup.findChildViewById(myView, R.id.lv_standard_skill);
			if (lvStandardSkill == null) break lookup;
			missingId = R.id.tv_standard_skill_selector_label;
			TypefaceTextView tvSelectorLabel = (TypefaceTextView) ViewLookup.findChildViewById(myView, R.id.tv_standard_skill_selector_label);
			if (tvSelectorLabel == null) break lookup;
			missingId = R.id.txt_key_skills;
			TypefaceTextView txtKeySkills = (TypefaceTextView) ViewLookup.findChildViewById(myView, R.id.txt_key_skills);
			if (txtKeySkills == null) break lookup;
			missingId = R.id.txt_no_standard_skill_items;
			TypefaceTextView txtNoItems = (TypefaceTextView) ViewLookup.findChildViewById(myView, R.id.txt_no_standard_skill_items);
			if (txtNoItems == null) break lookup;
			missingId = R.id.txt_select_all;
			TypefaceTextView txtSelectAll = (TypefaceTextView) ViewLookup.findChildViewById(myView, R.id.txt_select_all);
			if (txtSelectAll == null) break lookup;
			missingId = R.id.txt_select_all_specific;
			TypefaceTextView txtSelectAllSpecific = (TypefaceTextView) ViewLookup.findChildViewById(myView, R.id.txt_select_all_specific);
			if (txtSelectAllSpecific == null) break lookup;
			missingId = R.id.txt_specific_skills;
			TypefaceTextView txtSpecificSkills = (TypefaceTextView) ViewLookup.findChildViewById(myView, R.id.txt_specific_skills);
			if (txtSpecificSkills == null) break lookup;
			missingId = R.id.txt_standard_skill_weight;
			// This view must exist, but it is not kept in the binding.
			if ((TypefaceTextView) ViewLookup.findChildViewById(myView, R.id.txt_standard_skill_weight) == null) break lookup;

			binding = new MarkTypeListBinding(root, cbSelectAll, cbSelectAllSpecific, layoutKeySkills, layoutSkillsTabs,
					layoutSpecificSkills, lineKeySkills, lineSpecificSkills, llSelectAll, llSelectAllSpecific,
					lvSpecificSkill, lvStandardSkill, tvSelectorLabel, txtKeySkills, txtNoItems,
					txtSelectAll, txtSelectAllSpecific, txtSpecificSkills);
			parent.addView(root);
			return;
		}
		// Example: if ll_select_all is absent, every lookup before it succeeds, missingId holds
		// R.id.ll_select_all, and that id's resource name ends up in the message.
		ErrorReporter.fail("Missing required view with ID: ".concat(myView.getResources().getResourceName(missingId)));
	}

	@Override
	public final void applyColor() {
		// Default colour, replaced by the group's colour whenever a column config is set.
		int color = getContext().getColor(R.color.additio_red);
		if (columnConfig != null) {
			color = group.getColor();
		}
		((TypefaceTextView) binding.txtKeySkills).setTextColor(color);
		((View) binding.lineKeySkills).setBackgroundColor(color);
		((TypefaceTextView) binding.txtSpecificSkills).setTextColor(color);
		((View) binding.lineSpecificSkills).setBackgroundColor(color);
		// The adapters must already exist here, and setupViews is where they are created.
		standardAdapter.color = color;
		specificAdapter.color = color;
		((ListView) binding.lvStandardSkill).setDivider(new ColorDrawable(color));
		((ListView) binding.lvStandardSkill).setDividerHeight(1);
		((ListView) binding.lvSpecificSkill).setDivider(new ColorDrawable(color));
		((ListView) binding.lvSpecificSkill).setDividerHeight(1);
		((TypefaceTextView) binding.txtSelectAll).setTextColor(color);
		Drawable background = ((CheckBox) binding.cbSelectAll).getBackground();
		if (background != null) {
			// mutate gives this checkbox its own drawable state, so the filter does not tint other
			// views that share the same background.
			background.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
		((TypefaceTextView) binding.txtSelectAllSpecific).setTextColor(color);
		Drawable specificBackground = ((CheckBox) binding.cbSelectAllSpecific).getBackground();
		if (specificBackground != null) {
			specificBackground.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
		((TypefaceTextView) self.headerBinding.txtSave).setTextColor(color);
	}

	@Override
	public final void setupViews(final Bundle bundle) {
		((TypefaceTextView) headerBinding.txtSubtitle).setVisibility(View.GONE);

		final String pattern = getString(R.string.select_modal_column_config);

		// columnConfig must be non-null here, because its name is appended to the label.
		final String message = pattern + " " + columnConfig.getName();
		((TypefaceTextView) binding.tvStandardSkillSelectorLabel).setText(message);

		standardAdapter = new SkillListAdapter(getContext(), standardItems, readOnly, 0);
		standardAdapter.checkedChangeListener = checkedListener;

		specificAdapter = new SkillListAdapter(getContext(), standardItems, readOnly, 0);
		specificAdapter.checkedChangeListener = checkedListener;

		((ListView) binding.lvStandardSkill).setAdapter(standardAdapter);
		((ListView) binding.lvSpecificSkill).setAdapter(specificAdapter);

		// Row clicks go through the adapters' clickListener, and the list views' own item click
		// listeners are cleared just below. The select-all checkboxes are made unclickable, so
		// taps land on their rows, whose listeners act for them.
		standardAdapter.clickListener = skillClickListener;
		specificAdapter.clickListener = skillClickListener;

		((ListView) binding.lvStandardSkill).setOnItemClickListener(null);
		((ListView) binding.lvSpecificSkill).setOnItemClickListener(null);

		((LinearLayout) binding.llSelectAll).setOnClickListener(selectAllListener);
		((LinearLayout) binding.llSelectAllSpecific).setOnClickListener(selectAllSpecificListener);

		((CheckBox) binding.cbSelectAll).setClickable(false);
		((CheckBox) binding.cbSelectAll).setChecked(false);

		((CheckBox) binding.cbSelectAllSpecific).setClickable(false);
		((CheckBox) binding.cbSelectAllSpecific).setChecked(false);

		switch (self.dialogType) {
			case 0:
				// When the group has no skills of type 0, the specific-skills title and empty
				// message are used.
				if (skillsOfType(0).isEmpty()) {
					((TypefaceTextView) headerBinding.txtTitle).setText(getString(R.string.select_modal_select_specific_skills_title));
					((TypefaceTextView) headerBinding.txtTitleBack).setText(getString(R.string.select_modal_select_specific_skills_title));
					((TypefaceTextView) binding.txtNoStandardSkillItems).setText(getString(R.string.select_modal_select_specific_skills_empty_message_apps));
				} else {
					((TypefaceTextView) headerBinding.txtTitle).setText(getString(R.string.select_modal_select_skills_title));
					((TypefaceTextView) headerBinding.txtTitleBack).setText(getString(R.string.select_modal_select_skills_title));
					((TypefaceTextView) binding.txtNoStandardSkillItems).setText(getString(R.string.select_modal_select_skills_empty_message_apps));
				}
				break;
			case 1:
				((TypefaceTextView) headerBinding.txtTitle).setText(getString(R.string.select_modal_select_standards_title));
				((TypefaceTextView) headerBinding.txtTitleBack).setText(getString(R.string.select_modal_select_standards_title));
				((TypefaceTextView) binding.txtNoStandardSkillItems).setText(getString(R.string.select_modal_select_standards_empty_message_apps));
				break;
			case 2:
				((TypefaceTextView) headerBinding.txtTitle).setText(getString(R.string.select_modal_select_specific_skills_title));
				((TypefaceTextView) headerBinding.txtTitleBack).setText(getString(R.string.select_modal_select_specific_skills_title));
				((TypefaceTextView) binding.txtNoStandardSkillItems).setText(getString(R.string.select_modal_select_specific_skills_empty_message_apps));
				break;
		}
	}

	/**
	 * Filters groupSkills by the numeric type of each skill's category. For example, requestedType
	 * 1 keeps only the skills whose category type is 1. Each call rebuilds and re-sorts the whole
	 * list.
	 */
	public final ArrayList<Skill> skillsOfType(final int requestedType) {
		ArrayList<Skill> skills = self.groupSkills();
		ArrayList<Skill> newSkills = new ArrayList<>();

		for (Skill skill : skills) {
			if (skill.getCategory().getType().intValue() == requestedType) {
				newSkills.add(skill);
			}
		}
		return newSkills;
	}

	public final ArrayList<Skill> groupSkills() {
		ArrayList<Skill> skills = new ArrayList<>();
		List<GroupSkill> groupSkillList = group.getGroupSkills();

		// Collections.sort reorders the returned list itself, not a copy.
		Collections.sort(groupSkillList, GroupSkill.GroupSkillComparator);

		for (GroupSkill groupSkill : groupSkillList) {
			Skill skill = groupSkill.getSkill();

			// Group skills without a skill are left out, so the result can be shorter than the
			// group skill list.
			if (skill != null) {
				skills.add(skill);
			}
		}

		return skills;
	}

	/**
	 * Ticks each select-all box when every item in its list passes the matching GroupPredicate. An
	 * empty list counts as all passing, since 0 equals 0, so its box is ticked.
	 */
	public final void updateCheckboxes() {
		final GroupPredicate predicate2 = new GroupPredicate((byte) 14);
		// Collections2.filter returns a live filtered view, and only its size is used here.
		final java.util.Collection keyList = com.google.common.collect.Collections2.filter(keySkillItems, predicate2);

		boolean keyAll = keyList.size() == keySkillItems.size();
		((CheckBox) binding.cbSelectAll).setChecked(keyAll);

		boolean specificAll;

		// Outside specificMode, the specific box is judged on items freshly built from the group's
		// type 1 skills, not on specificItems.
		if (!specificMode) {
			List<Skill> skills = self.skillsOfType(1);
			ArrayList<ChipItem> items = new ArrayList<>(ChipItem.mapSkills(skills, new FragmentHost2(this, (byte) 16)));

			final GroupPredicate predicate4 = new GroupPredicate((byte) 11);
			final java.util.Collection filteredItems = com.google.common.collect.Collections2.filter(items, predicate4);

			specificAll = filteredItems.size() == items.size();
		} else {
			final GroupPredicate predicate = new GroupPredicate((byte) 12);
			final java.util.Collection specificList = com.google.common.collect.Collections2.filter(specificItems, predicate);

			specificAll = specificList.size() == specificItems.size();
		}

		((CheckBox) binding.cbSelectAllSpecific).setChecked(specificAll);
	}

	/**
	 * Copies the filtered view into a new list, so callers can sort and extend the copy without
	 * touching the source list.
	 */
	public static ArrayList<ChipItem> copyFiltered(final ArrayList<ChipItem> sourceList) {
		final GroupPredicate predicate = new GroupPredicate((byte) 13);
		java.util.Collection filteredCollection = com.google.common.collect.Collections2.filter(sourceList, predicate);
		return new ArrayList<>(filteredCollection);
	}

	/**
	 * Returns the negation of equalLists, applied to the filtered union of keySkillItems and
	 * specificItems and to the filtered selectedKeyItems.
	 */
	public final boolean hasUnsavedChanges() {
		ArrayList<ChipItem> originalList = copyFiltered(keySkillItems);
		ArrayList<ChipItem> specificList = copyFiltered(specificItems);

		// originalList is a fresh copy, so adding to it leaves keySkillItems unchanged.
		originalList.addAll(specificList);

		ArrayList<ChipItem> selectedList = copyFiltered(selectedKeyItems);

		java.util.Comparator skillNameComparator = ChipItem.SkillNameComparator;

		// Both lists are sorted by the same comparator so equalLists sees them in matching order.
		Collections.sort(originalList, skillNameComparator);
		Collections.sort(selectedList, skillNameComparator);

		return !com.melsavik.model.AdditioSuperClass.equalLists(originalList, selectedList);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// The DAOs come from the application's DaoSession, so the application context must be an
		// AppCommons.
		daoProvider = ((com.melsavik.domain.AppCommons) getContext().getApplicationContext()).getDaoSession();
		standardDao = daoProvider.getStandardDao();
		skillDao = daoProvider.getSkillDao();

		// Read-only mode hides saving and both select-all rows first. Type 2 below re-shows its
		// select-all row only when the dialog is not read-only.
		if (readOnly) {
			((TypefaceTextView) headerBinding.txtSave).setVisibility(View.GONE);
			((LinearLayout) binding.llSelectAll).setVisibility(View.GONE); // Hide select_all button
			((LinearLayout) binding.llSelectAllSpecific).setVisibility(View.GONE); // Hide select_all_specific_skill button
		}

		((LinearLayout) headerBinding.firstPageHeader).setVisibility(View.VISIBLE);
		((LinearLayout) headerBinding.secondPageHeader).setVisibility(View.GONE);

		// Type 2 shows only the specific list with no tab headers, and fixes specificMode to true.
		if (self.dialogType == 2) {
			specificMode = true;
			((LinearLayout) binding.layoutSpecificSkills).setVisibility(View.GONE);
			((LinearLayout) binding.layoutKeySkills).setVisibility(View.GONE);
			((View) binding.lineKeySkills).setVisibility(View.INVISIBLE);
			((View) binding.lineSpecificSkills).setVisibility(View.VISIBLE);
			((ListView) binding.lvSpecificSkill).setVisibility(View.VISIBLE);
			((ListView) binding.lvStandardSkill).setVisibility(View.GONE);

			if (!readOnly) {
				((LinearLayout) binding.llSelectAllSpecific).setVisibility(View.VISIBLE);

				((LinearLayout) binding.llSelectAll).setVisibility(View.GONE);
			}
		}

		// Only type 0 has a tab row; every other type hides it in the else branch.
		if (self.dialogType == 0) {
			// showOnlyOneTab is unboxed here, so for type 0 it must have been read from the
			// arguments. When it is true, specificMode keeps its current value.
			if (showOnlyOneTab) {
				((LinearLayout) binding.layoutSpecificSkills).setVisibility(View.GONE);
				((LinearLayout) binding.layoutKeySkills).setVisibility(View.GONE);
			} else {
				// If key skills exist, the dialog starts on the key list and hides the tab headers
				// when there are no specific skills to switch to. If there are none, it hides the
				// headers and goes straight to the specific list. Either way, the tab header
				// listeners are attached afterwards.
				if (!skillsOfType(0).isEmpty()) {
					specificMode = false;

					if (skillsOfType(1).isEmpty()) {
						((LinearLayout) binding.layoutSpecificSkills).setVisibility(View.GONE);
						((LinearLayout) binding.layoutKeySkills).setVisibility(View.GONE);
					}
				} else {
					((LinearLayout) binding.layoutKeySkills).setVisibility(View.GONE);
					((LinearLayout) binding.layoutSpecificSkills).setVisibility(View.GONE);
					specificMode = true;
				}

				((LinearLayout) binding.layoutKeySkills).setOnClickListener(new SkillClickListener(this, (byte) 1));
				((LinearLayout) binding.layoutSpecificSkills).setOnClickListener(new SkillClickListener(this, (byte) 2));
			}
		} else {
			((LinearLayout) binding.layoutSkillsTabs).setVisibility(View.GONE);
		}
		return rootView;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int intType;

		Bundle args = getArguments();

		// Each argument is read only if present, and an absent key leaves the field's current
		// value; for example, dialogType stays 0 when type is missing.
		if (args != null) {
			if (getArguments().containsKey("type")) {
				intType = getArguments().getInt("type");
				dialogType = intType;
			}
		}

		Bundle args2 = getArguments();

		if (args2 != null) {

			String paramString = "Group";

			if (args2.containsKey(paramString)) {

				Group value = (Group) getArguments().getSerializable(paramString);
				// A null Group or ColumnConfig in the arguments leaves the existing field value in
				// place.
				if (value != null) {
					group = value;
				}
			}
		}

		args2 = getArguments();
		if (args2 != null) {
			String paramString2 = "ColumnConfig";
			if (args2.containsKey(paramString2)) {

				ColumnConfig value2 = (ColumnConfig) getArguments()
						.getSerializable(paramString2);
				if (value2 != null) {
					columnConfig = value2;
				}
			}
		}

		args2 = getArguments();
		if (args2 != null) {
			String paramString3 = "readOnly";
			if (args2.containsKey(paramString3))
				readOnly = getArguments().getBoolean(paramString3);
		}
		args2 = getArguments();
		if (args2 != null) {
			String paramString4 = "showOnlyOneTab";
			if (args2.containsKey(paramString4))
				showOnlyOneTab = getArguments().getBoolean(paramString4);
		}
	}

	/**
	 * Maps each group skill to a ChipItem using the column config's skill list. Selected items of
	 * type 0 go into keySkillItems and selected items of any other type into specificItems; items
	 * that are not selected are dropped. The lists are appended to without clearing, so a second
	 * call adds the same items again.
	 */
	public final void buildItems() {
		List<Skill> skills = self.groupSkills();
		List columnSkillList = self.columnConfig.getColumnConfigSkillList();

		ArrayList<ChipItem> items = new ArrayList<>(ChipItem.mapSkills(skills, new AccountInfo(this, columnSkillList, (byte) 13, false)));

		for (ChipItem item : items) {
			if (!item.selected) {
				continue;
			}

			if (item.type == 0) {
				keySkillItems.add(item);
			} else {
				specificItems.add(item);
			}
		}
	}

	/**
	 * Because of the null checks, this can be called before setupViews has built the adapters.
	 */
	public final void notifyAdapters() {
		if (standardAdapter != null) {
			standardAdapter.notifyDataSetChanged();
		}
		if (specificAdapter != null) {
			specificAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onStart() {
		super.onStart();

		// Each load also sets which list and which select-all row are visible. Type 1 starts
		// AsyncDataTask 19 instead and leaves list visibility unchanged.
		switch (self.dialogType) {
			case 0:
				if (!specificMode) {
					// The last argument is 0 on the key list path and 1 on the specific list path,
					// the same values skillsOfType takes for those lists.
					new LoadSkillsTask(this, false, 0).execute();
					((ListView) binding.lvStandardSkill).setVisibility(View.VISIBLE);
					((LinearLayout) binding.llSelectAll).setVisibility(View.VISIBLE);

					((ListView) binding.lvSpecificSkill).setVisibility(View.GONE);
					((LinearLayout) binding.llSelectAllSpecific).setVisibility(View.GONE);
				} else {
					new LoadSkillsTask(this, false, 1).execute();
					((ListView) binding.lvSpecificSkill).setVisibility(View.VISIBLE);
					((LinearLayout) binding.llSelectAllSpecific).setVisibility(View.VISIBLE);

					((ListView) binding.lvStandardSkill).setVisibility(View.GONE);
					((LinearLayout) binding.llSelectAll).setVisibility(View.GONE);
				}
				break;
			case 1:
				new AsyncDataTask(this, (byte) 19).execute();
				break;
			case 2:
				new LoadSkillsTask(this, false, 1).execute();
				((ListView) binding.lvSpecificSkill).setVisibility(View.VISIBLE);
				((LinearLayout) binding.llSelectAllSpecific).setVisibility(View.VISIBLE);

				((ListView) binding.lvStandardSkill).setVisibility(View.GONE);
				((LinearLayout) binding.llSelectAll).setVisibility(View.GONE);
				break;
		}
	}
}
