/*
 * A dialog fragment that edits one activity of a planning section: its title and, when the
 * activity is evaluative, a mark type or rubric, a tab, evaluative and specific skills, and
 * standards. onCreate reads the section, the activity and a read-only flag from the arguments and
 * prepares the three selection lists. onCreateView builds the view, inserts a placeholder
 * ColumnConfig for a new evaluative activity, and fills the fields from the saved ColumnConfig of
 * an existing one. Choices come back through onActivityResult, keyed by request code; each stores
 * the value, refreshes its row through an update method and sets changed. Closing runs through
 * attemptClose and hasChanges, and onDismiss deletes columnConfig unless saved is true.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.PlanningSectionActivity;
import com.melsavik.model.Rubric;
import com.melsavik.model.Skill;
import com.melsavik.model.Tab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fields are shared state between the lifecycle callbacks, onActivityResult and the update
 * methods. markType and rubric are kept mutually exclusive, because each update method clears the
 * other one.
 */
public class PlanningSectionActivityDialog extends BaseDialogFragment {
	public Context context;
	public AppFlags appSettings;
	public PlanningSection planningSection;
	public PlanningSectionActivity planningSectionActivity;
	public ColumnConfig columnConfig;
	public ColumnConfigDao columnConfigDao;
	public MarkType markType;
	public Rubric rubric;
	public Tab tab;
	public Group group;
	/**
	 * The three lists are created in onCreate, so they already exist when onCreateView and
	 * onActivityResult fill them.
	 */
	public ArrayList evaluativeSkills;
	public ArrayList specificSkills;
	public ArrayList standards;
	/**
	 * Alias for this, used where the fragment itself is passed to the argument reads and the alert
	 * builder.
	 */
	public final PlanningSectionActivityDialog self = this;
	public boolean readOnly;
	/**
	 * Stays false unless set outside this class; while false, onDismiss deletes columnConfig.
	 */
	public boolean saved = false;
	/**
	 * A boxed Boolean because hasChanges returns it directly; pickers set it to true, and
	 * hasChanges may also set it from a title comparison.
	 */
	public Boolean changed = false;
	public PlanningSectionActivityBinding binding;

	/**
	 * Both models travel as Serializable arguments so they survive fragment recreation. This
	 * factory always sets the read-only flag to false, so dialogs built here are editable.
	 */
	public static PlanningSectionActivityDialog newInstance(PlanningSection planningSection, PlanningSectionActivity planningSectionActivity) {

		PlanningSectionActivityDialog f = new PlanningSectionActivityDialog();
		final Bundle bundle = new Bundle();
		bundle.putSerializable("PlanningSection", planningSection);
		bundle.putSerializable("PlanningSectionActivity", planningSectionActivity);
		bundle.putBoolean("TAG_READ_ONLY", false);
		f.setArguments(bundle);

		return f;
	}

	/**
	 * Shows markType's name in the mark type row and clears rubric, so only one of the two is
	 * active at a time. Its value list is reset first, so markType must be non-null.
	 */
	public final void updateMarkTypeView() {
		rubric = null;
		markType.resetMarkTypeValueList();
		binding.tvMarktype.setText(markType.getName());
		binding.tvMarktype.setAlpha(1);
		binding.tvMarktypeConfig.setVisibility(View.GONE);
		binding.tvMarktype.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code fills one field. Code 18 checks for RESULT_OK and accepts either a
		// MarkType or a Rubric extra, tested in that order. The other codes act whenever the
		// returned extras hold the expected key, whatever the result code.
		switch (requestCode) {
		case 18:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getExtras() != null && data.getExtras().containsKey("MarkType")) {
					markType = (MarkType) data.getExtras().get("MarkType");
					if (markType != null) {
						updateMarkTypeView();
						changed = true;
					}
				} else if (data != null && data.getExtras() != null && data.getExtras().containsKey("Rubric")) {
					rubric = (Rubric) data.getExtras().get("Rubric");
					if (rubric != null) {
						updateRubricView();
						changed = true;
					}
				}
			}

			break;
		case 127:
			if (data != null && data.getExtras() != null && data.getExtras().containsKey("Tab")) {
				// The returned tab replaces the current one outright.
				tab = (Tab) data.getExtras().getSerializable("Tab");

				updateTabView();
				changed = true;
			}

			break;
		case 123:
			if (data != null && data.getExtras() != null && data.getExtras().containsKey("ColumnConfig")) {
				// The returned ColumnConfig replaces the field, including a placeholder inserted
				// in onCreateView. From then on, onDismiss deletes this returned config if the
				// dialog closes unsaved.
				columnConfig = (ColumnConfig) data.getExtras().getSerializable("ColumnConfig");

				// The list is rebuilt from scratch, so the new result replaces earlier picks
				// instead of adding to them.
				evaluativeSkills.clear();

				List<Skill> skills = new ArrayList<>(com.google.common.collect.Lists.transform(columnConfig.getSkillLinks(), new ColumnComparator((byte) 16)));

				for (Skill s : skills) {
					// Only skills whose category type is 0 count as evaluative here. Case 151
					// keeps type 1 for the specific list from the same kind of result.
					if (s.getCategory().getType() == 0) {
						evaluativeSkills.add(s);
					}
				}

				updateEvaluativeSkillsView();
				changed = true;
			}

			break;
		case 151:
			if (data != null && data.getExtras() != null && data.getExtras().containsKey("ColumnConfig")) {
				columnConfig = (ColumnConfig) data.getExtras().getSerializable("ColumnConfig");

				specificSkills.clear();

				List<Skill> skills = new ArrayList<>(com.google.common.collect.Lists.transform(columnConfig.getSkillLinks(), new ColumnComparator((byte) 17)));

				for (Skill s : skills) {
					if (s.getCategory().getType() == 1) {
						specificSkills.add(s);
					}
				}

				updateSpecificSkillsView();
				changed = true;
			}

			break;
		case 124:
			if (data != null && data.getExtras() != null && data.getExtras().containsKey("ColumnConfig")) {
				columnConfig = (ColumnConfig) data.getExtras().getSerializable("ColumnConfig");

				// Standards are copied without a filter, unlike the two skill cases.
				standards.clear();
				standards.addAll(com.google.common.collect.Lists.transform(columnConfig.getStandardLinks(), new ColumnComparator((byte) 18)));

				updateStandardsView();
				changed = true;
			}
			break;
		}

	}

	/**
	 * The counterpart of updateMarkTypeView: it shows the rubric title in the same row and clears
	 * markType. It needs rubric to be non-null.
	 */
	public final void updateRubricView() {
		markType = null;
		binding.tvMarktype.setText(rubric.getTitle());
		binding.tvMarktype.setAlpha(1);
		binding.tvMarktypeConfig.setVisibility(View.GONE);
		binding.tvMarktype.setVisibility(View.VISIBLE);
	}

	public final void updateEvaluativeSkillsView() {
		// Each element is mapped through ColumnComparator variant 13, and the results are joined
		// with ", ". An empty list gives an empty row text.
		String concatenated = TextUtils.join(", ", com.google.common.collect.Lists.transform(evaluativeSkills, new ColumnComparator((byte) 13)));
		binding.tvSkills.setText(concatenated);
		binding.tvSkills.setAlpha(1);
		binding.tvSkillsConfig.setVisibility(View.GONE);
		binding.tvSkills.setVisibility(View.VISIBLE);
	}

	public final void updateSpecificSkillsView() {
		String concatenated = TextUtils.join(", ", com.google.common.collect.Lists.transform(specificSkills, new ColumnComparator((byte) 14)));
		binding.tvSpecificSkills.setText(concatenated);
		binding.tvSpecificSkills.setAlpha(1);
		binding.tvSpecificSkillsConfig.setVisibility(View.GONE);
		binding.tvSpecificSkills.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The group is read from the planning of the section, so the PlanningSection argument is
		// required. Without it, planningSection stays null and this line throws.
		setStyle(0, 0);

		if (self.getArguments() != null && self.getArguments().containsKey("PlanningSection")) {
			planningSection = (PlanningSection) self.getArguments().getSerializable("PlanningSection");
		}

		if (self.getArguments() != null && self.getArguments().containsKey("PlanningSectionActivity")) {
			planningSectionActivity = (PlanningSectionActivity) self.getArguments().getSerializable("PlanningSectionActivity");
		}

		if (self.getArguments() != null && self.getArguments().containsKey("TAG_READ_ONLY")) {
			readOnly = self.getArguments().getBoolean("TAG_READ_ONLY");
		}

		group = planningSection.getPlanning().getGroup();

		evaluativeSkills = new ArrayList<>();
		specificSkills = new ArrayList<>();
		standards = new ArrayList<>();
	}

	public final void updateStandardsView() {
		String concatenated = TextUtils.join(", ", com.google.common.collect.Lists.transform(standards, new ColumnComparator((byte) 15)));
		binding.tvStandards.setText(concatenated);
		binding.tvStandards.setAlpha(1);
		binding.tvStandardsConfig.setVisibility(View.GONE);
		binding.tvStandards.setVisibility(View.VISIBLE);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		AppCommons appCommons;

		// The title feature is requested here, before the inflated view becomes the dialog
		// content, as Window requires.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);

		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The application context is kept so that the later colour and string lookups do not hold
		// on to the host activity.
		context = requireContext().getApplicationContext();

		View rootView = inflater.inflate(R.layout.dlgfragment_planningsectionactivity, container, false);

		// Bind the view
		binding = PlanningSectionActivityBinding.bind(rootView);

		appCommons = (AppCommons) context.getApplicationContext();
		columnConfigDao = appCommons.getDaoSession().getColumnConfigDao();
		appSettings = AppFlags.getInstance2();

		// A new evaluative activity gets its ColumnConfig inserted immediately, so the pickers
		// have a persisted configuration to attach links to. It goes into the group's first tab,
		// titled as the group, marked deleted at position -1 until the activity is saved. This assumes the group has at least one tab, since get(0) throws
		// on an empty list.
		if (planningSectionActivity.getId() == null && planningSectionActivity.isEvaluative()) {

			Group sectionGroup = planningSection.getPlanning().getGroup();

			ColumnConfig newColumnConfig = new ColumnConfig();
			newColumnConfig.setDefaults();
			newColumnConfig.setTitle(sectionGroup.getTitle());
			newColumnConfig.setDeleted(1);
			newColumnConfig.setPosition(-1);
			Tab tab = sectionGroup.getTabs().get(0);
			newColumnConfig.setTab(tab);
			columnConfigDao.insert(newColumnConfig);

			columnConfig = newColumnConfig;
		}



		// In read-only mode, Save and Actions are hidden. Otherwise, Save is always wired, and
		// Actions appears only for an activity that already has an id. Cancel is wired in every
		// case.
		if (readOnly) {
			binding.txtSave.setVisibility(View.GONE);
			binding.txtActions.setVisibility(View.GONE);
		} else {
			binding.txtSave.setOnClickListener(new PlanningSectionClickListener2(this, (byte) 1));
			if (planningSectionActivity.getId()!=null){
				binding.txtActions.setVisibility(View.VISIBLE);
				binding.txtActions.setOnClickListener(new PlanningSectionClickListener2(this, (byte) 2));
			}
		}
		binding.txtCancel.setOnClickListener(new PlanningSectionClickListener2(this, (byte) 0));

		final androidx.fragment.app.FragmentManager fm = getParentFragmentManager();

		if (planningSectionActivity.getId()!=null){
			binding.txtTitle.setText(R.string.planning_section_activity_editor_title);
		}

		if (readOnly) {
			binding.etTitle.setEnabled(false);
			binding.etTitle.setFocusable(false);
			binding.etTitle.setClickable(false);
		}

		// The pickers are wired only when the activity is new and editable. An existing activity
		// keeps its mark type, tab and links fixed, and the else branch further down only shows or
		// hides the rows.
		if (!readOnly && planningSectionActivity.getId()==null) {
			ResultHost markTypeClickListener = new ResultHost(this,fm,(byte) 4);


			binding.tvMarktype.setOnClickListener(markTypeClickListener);
			binding.tvMarktypeConfig.setOnClickListener(markTypeClickListener);
		}

		if (!readOnly && planningSectionActivity.getId()==null) {
			ResultHost tabClickListener = new ResultHost(this,fm,(byte) 0);

			binding.tvTab.setOnClickListener(tabClickListener);
			binding.tvTabConfig.setOnClickListener(tabClickListener);
		}

		if (!readOnly && planningSectionActivity.getId()==null) {
			// Each skills or standards row is shown only if the group enables it, and its picker
			// is attached only when the row is visible.
			if (group.isSkillsEnabled()) {
				binding.llSkills.setVisibility(View.VISIBLE);
				ResultHost evaluativeSkillsClickListener = new ResultHost(this,fm,(byte) 1);



				binding.tvSkills.setOnClickListener(evaluativeSkillsClickListener);
				binding.tvSkillsConfig.setOnClickListener(evaluativeSkillsClickListener);
			} else {
				binding.llSkills.setVisibility(View.GONE);
			}

			if (group.isSpecificSkillsEnabled()) {
				binding.llSpecificSkills.setVisibility(View.VISIBLE);

				ResultHost specificSkillsClickListener = new ResultHost(this,fm,(byte) 2);


				binding.tvSpecificSkills.setOnClickListener(specificSkillsClickListener);
				binding.tvSpecificSkillsConfig.setOnClickListener(specificSkillsClickListener);
			} else {
				binding.llSpecificSkills.setVisibility(View.GONE);
			}

			if (group.isStandardsEnabled()) {
				binding.llStandards.setVisibility(View.VISIBLE);
				ResultHost standardsClickListener = new ResultHost(this,fm,(byte) 3);


				binding.tvStandards.setOnClickListener(standardsClickListener);
				binding.tvStandardsConfig.setOnClickListener(standardsClickListener);
			} else {
				binding.llStandards.setVisibility(View.GONE);
			}
		} else {
			if (group.isSkillsEnabled()) {
				binding.llSkills.setVisibility(View.VISIBLE);
			} else {
				binding.llSkills.setVisibility(View.GONE);
			}

			if (group.isSpecificSkillsEnabled()) {
				binding.llSpecificSkills.setVisibility(View.VISIBLE);
			} else {
				binding.llSpecificSkills.setVisibility(View.GONE);
			}

			if (group.isStandardsEnabled()) {
				binding.llStandards.setVisibility(View.VISIBLE);
			} else {
				binding.llStandards.setVisibility(View.GONE);
			}
		}

		String title = planningSectionActivity.getTitle();
		binding.etTitle.setText(title);
		if (planningSectionActivity.isEvaluative()) {
			binding.llEvaluative.setVisibility(View.VISIBLE);
		} else {
			binding.llEvaluative.setVisibility(View.GONE);

		}
		// For an existing evaluative activity, the rows are filled from its saved ColumnConfig. A
		// rubric column sets rubric, and any other column builds or reads a mark type.
		if (planningSectionActivity.getId()!=null && planningSectionActivity.isEvaluative()) {
			ColumnConfig c = planningSectionActivity.getColumnConfig();

			if (c != null) {
				if (c.isRubricColumn()) {
					rubric = c.getRubric();
				} else {
					if (c.isCalculatedFormulaColumn()) {
						// For a calculated formula column, a calculated mark type is built with the
						// next id after the current maximum. For example, a maximum of 7 gives id 8.
						long markTypeId = MarkType.getMaxId(appCommons.getDaoSession().getMarkTypeDao());

						markType = MarkType.createCalculated(context, 0, markTypeId + 1);
					} else {
						markType = c.getMarkType();

					}
				}

				// Columns linked to an outside platform and quiz columns replace any mark type or rubric chosen above with
				// an open-number type 2. Because markType is then non-null, the rubric branch
				// below is skipped.
				if (c.hasExternals() || c.isEdQuizz()) {
					markType = new MarkType();

					markType.setType(2);
					markType.setName(getString(R.string.default_mark_type_open_number));

				}
				// A non-null markType wins over a rubric. Otherwise rubric is read from the config
				// again, and its row is shown only if that read returns a value.
				if (markType != null) {

					updateMarkTypeView();



				} else if ((rubric = c.getRubric()) != null) {

					updateRubricView();

				}

				if (!c.getSkillLinks().isEmpty()) {

					// Skill links are mapped once through variant 19, then split into the
					// evaluative and specific lists with predicates 27 and 28. The lists are
					// appended to, not cleared.
					List skills = com.google.common.collect.Lists.transform(c.getSkillLinks(), new ColumnComparator((byte) 19));

					evaluativeSkills.addAll(com.google.common.collect.Collections2.filter(skills, new ItemPredicate((byte) 27)));

					updateEvaluativeSkillsView();

					specificSkills.addAll(com.google.common.collect.Collections2.filter(skills, new ItemPredicate((byte) 28)));

					updateSpecificSkillsView();
				}

				if (!c.getStandardLinks().isEmpty()) {

					List standardsList = com.google.common.collect.Lists.transform(c.getStandardLinks(), new ColumnComparator((byte) 20));

					standards.addAll(com.google.common.collect.Collections2.filter(standardsList, new ItemPredicate((byte) 29)));

					updateStandardsView();
				}

				// The tab is taken from the config, and updateTabView needs it to be non-null.
				tab = c.getTab();

				updateTabView();
			}
		}

		// The dimming runs after the update methods, which set alpha to 1, so existing activities
		// end with titles at 0.4 and values at 0.15, showing the rows as fixed.
		if (planningSectionActivity.getId()!=null) {
			for (TextView textView : Arrays.asList(binding.tvMarktypeTitle, binding.tvTabTitle, binding.tvSkillsTitle, binding.tvSpecificSkillsTitle, binding.tvStandardsTitle)) {
				textView.setAlpha(0.4f);
			}

			for (TextView textView : Arrays.asList(binding.tvMarktype, binding.tvMarktypeConfig, binding.tvTab, binding.tvTabConfig, binding.tvSkills, binding.tvSkillsConfig, binding.tvSpecificSkills, binding.tvSpecificSkillsConfig, binding.tvStandards, binding.tvStandardsConfig)) {
				textView.setAlpha(0.15f);
			}
		}

		binding.etTitle.getEditText().requestFocus();

		// The light red resource is the fallback colour when the group has none. Group 'colour'
		// (`group.getColor()` / `getColorInt()`) otherwise tints Save, the title hint, the row
		// titles and the carets.
		int customColor = context.getColor(R.color.light_red);
		if (group.getColor() != null) {
			customColor = group.getColorInt();
		}
		binding.txtSave.setTextColor(customColor);
		binding.etTitle.setHintTextColor(customColor);
		for (TextView textView : Arrays.asList(binding.tvMarktypeTitle, binding.tvTabTitle, binding.tvSkillsTitle, binding.tvSpecificSkillsTitle, binding.tvStandardsTitle)) {
			textView.setTextColor(customColor);
		}
		for (ImageView imageView : Arrays.asList(binding.ivMarktypeCaret, binding.ivTabCaret, binding.ivSkillsCaret, binding.ivSpecificSkillsCaret, binding.ivStandardsCaret)) {
			imageView.setColorFilter(customColor, PorterDuff.Mode.MULTIPLY);
		}


		// A start event is recorded with the base analytics parameters each time the view is
		// built.
		CommonHelpers.putHashMap("activity-startAction", Analytics.buildBaseParams(context, appSettings));

		return rootView;
	}

	/**
	 * Writes the tab title into its row, makes the row fully opaque and hides the config
	 * placeholder. It needs tab to be non-null.
	 */
	public final void updateTabView() {
		binding.tvTab.setText(tab.getTitle());
		binding.tvTab.setAlpha(1);
		binding.tvTabConfig.setVisibility(View.GONE);
		binding.tvTab.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onBackPressed() {

		// The back button goes through the same change check as the cancel path.
		attemptClose();
	}

	@Override
	public final void onCancel() {

		// Cancelling dismisses at once, without the unsaved-changes prompt. onDismiss still
		// deletes an unsaved columnConfig.
		dismiss();
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		// A ColumnConfig created or returned for this dialog is removed when the dialog closes
		// without saved being set. This keeps the placeholder inserted in onCreateView from
		// persisting.
		if (!saved) {
			if (columnConfig != null) {
				columnConfig.delete();
			}
		}
	}

	public final void attemptClose() {
		// With changes, only a confirmation alert is shown, and the dialog stays open until
		// CloseConfirmListener acts. Without changes, RESULT_CANCELED is posted under
		// "RequestKeyPlanningSectionActivity" before the dialog is dismissed.
		if (hasChanges()) {
			CloseConfirmListener closeConfirmListener = new CloseConfirmListener(this,(byte) 0);

			new AlertDialogBuilder(self, closeConfirmListener).showTwoLineMessage(getString(R.string.alert), getString(R.string.close_without_save_message));
		} else {




			Bundle resultBundle = WindowUtils.createBundle(Activity.RESULT_CANCELED, "ResultCode");

			getParentFragmentManager().setFragmentResult("RequestKeyPlanningSectionActivity", resultBundle);
			dismiss();
		}
	}

	public final Boolean hasChanges() {
		// Once changed is true, the title is not checked again. Otherwise the trimmed field is
		// compared with the stored title. For example, " Quiz " against "Quiz" gives false, and
		// any text against a null title gives true. When both are empty, changed stays false.
		if (!changed){
			String title = binding.etTitle.getTextString().trim();

			if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(planningSectionActivity.getTitle())) {
				changed = !title.equals(planningSectionActivity.getTitle());
			}
		}
		return changed;
	}
}
