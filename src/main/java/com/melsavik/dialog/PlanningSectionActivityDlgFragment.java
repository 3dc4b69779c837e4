/*
 * Dialog that creates, edits or deletes one activity inside a planning section; an evaluative
 * activity also owns a ColumnConfig placed on a tab. The factory methods pack the section, the
 * activity and a read-only flag into arguments, onCreate reads them back, and onCreateView inserts
 * a hidden placeholder column when a new evaluative activity is being created. Picker dialogs for
 * mark type or rubric, tab, skills, specific skills and standards report back through
 * onActivityResult by request code, which fills the selection fields and the summary texts. Save
 * validates, then writes the activity and finishes the column in one database transaction on a
 * background task, reporting RESULT_OK to the target fragment; cancel reports RESULT_CANCELED and
 * delete reports result code 23. Dismissing the dialog hard-deletes the placeholder column unless
 * a successful insert has set the flag that keeps it.
 */
package com.melsavik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.additio.GroupDetailsFragment;
import com.melsavik.additio.R;
import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.custom.DebouncedOnClickListener;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.dialog.standardskill.StandardSkillColumnConfigDlgFragment;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.helper.AdditioAsyncTask;
import com.melsavik.helper.DialogHelper;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.ColumnConfigSkill;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeDao;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.PlanningSectionActivity;
import com.melsavik.model.PlanningSectionActivityDao;
import com.melsavik.model.Rubric;
import com.melsavik.model.Skill;
import com.melsavik.model.Standard;
import com.melsavik.model.Tab;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

public class PlanningSectionActivityDlgFragment extends CustomDialogFragment {
	@BindView(R.id.et_title) FloatLabeledEditText etTitle;

	/**
	 * Each picker row has a title, a value text, a placeholder config text and a caret; the
	 * onUpdateSelected methods hide the config text and show the value text once something is
	 * chosen.
	 */
	@BindView(R.id.tv_marktype_title) TypefaceTextView tvMarkTypeTitle;
	@BindView(R.id.tv_marktype) TypefaceTextView tvMarktype;
	@BindView(R.id.tv_marktype_config) TypefaceTextView tvMarktypeConfig;
	@BindView(R.id.iv_marktype_caret) ImageView ivMarkTypeCaret;

	@BindView(R.id.tv_tab_title) TypefaceTextView tvTabTitle;
	@BindView(R.id.tv_tab) TypefaceTextView tvTab;
	@BindView(R.id.tv_tab_config) TypefaceTextView tvTabConfig;
	@BindView(R.id.iv_tab_caret) ImageView ivTabCaret;

	@BindView(R.id.tv_skills_title) TypefaceTextView tvSkillsTitle;
	@BindView(R.id.tv_skills) TypefaceTextView tvSkills;
	@BindView(R.id.tv_skills_config) TypefaceTextView tvSkillsConfig;
	@BindView(R.id.iv_skills_caret) ImageView ivSkillsCaret;

	@BindView(R.id.tv_specific_skills_title) TypefaceTextView tvSpecificSkillsTitle;
	@BindView(R.id.tv_specific_skills) TypefaceTextView tvSpecificSkills;
	@BindView(R.id.tv_specific_skills_config) TypefaceTextView tvSpecificSkillsConfig;
	@BindView(R.id.iv_specific_skills_caret) ImageView ivSpecificSkillsCaret;

	@BindView(R.id.tv_standards_title) TypefaceTextView tvStandardsTitle;
	@BindView(R.id.tv_standards) TypefaceTextView tvStandards;
	@BindView(R.id.tv_standards_config) TypefaceTextView tvStandardsConfig;
	@BindView(R.id.iv_standards_caret) ImageView ivStandardsCaret;


	@BindView(R.id.txt_actions) TypefaceTextView txtActions;
	@BindView(R.id.txt_title) TypefaceTextView txtTitle;
	@BindView(R.id.txt_cancel) TypefaceTextView txtCancel;
	@BindView(R.id.txt_save) TypefaceTextView txtSave;
	@BindView(R.id.ll_evaluative) ViewGroup llEvaluative;
	@BindView(R.id.ll_skills) ViewGroup llSkills;
	@BindView(R.id.ll_specific_skills) ViewGroup llSpecificSkills;
	@BindView(R.id.ll_standards) ViewGroup llStandards;

	/**
	 * Bundle key for the read-only flag passed by newInstance and read in onCreate.
	 */
	private static final String TAG_READ_ONLY = "TAG_READ_ONLY";

	private View mRootView;
	/**
	 * Lets the anonymous listeners and async tasks below refer to the fragment, where "this" would
	 * be the listener or task itself.
	 */
	private PlanningSectionActivityDlgFragment self = this;
	private PlanningSection mPlanningSection;
	private PlanningSectionActivity mPlanningSectionActivity;
	/**
	 * Set to true by every picker result in onActivityResult, and cached by hasChanges() once the
	 * title differs; once true it stays true for the life of the dialog.
	 */
	private Boolean hasChanges = false;
	private boolean isReadOnly;
	private Group mGroup;
	private Context mContext;
	private ColumnConfigDao mColumnConfigDao;
	/**
	 * Placeholder column for a new evaluative activity, created in onCreateView and replaced by
	 * the copy each skill or standard picker returns; stays null when editing or for
	 * non-evaluative activities unless a picker result sets it.
	 */
	private ColumnConfig mColumnConfig;
	/**
	 * Set only after a new activity's insert succeeds inside the save transaction, so onDismiss
	 * keeps the column that is now linked to the activity instead of hard-deleting it.
	 */
	private boolean avoidClearColumnConfig = false;
	private List<Skill> mSkillsSelectedList;
	private List<Skill> mSpecificSkillsSelectedList;
	private List<Standard> mStandardsSelectedList;
	private Rubric mRubricSelected;
	private MarkType mMarkTypeSelected;
	/**
	 * Tab picked for the new column; checkRequiredFields needs it for evaluative activities and
	 * the save places the column at the end of this tab.
	 */
	private Tab mTab;

	/**
	 * The new activity has no id, so the dialog opens in create mode with the mark type, tab,
	 * skills and standards pickers wired.
	 */
	public static PlanningSectionActivityDlgFragment newInstanceEvaluative(PlanningSection planningSection) {
		PlanningSectionActivity planningSectionActivity = new PlanningSectionActivity();
		planningSectionActivity.setType(PlanningSectionActivity.TYPE_EVALUATIVE);
		return newInstance(planningSection, planningSectionActivity);
	}

	public static PlanningSectionActivityDlgFragment newInstanceNotEvaluative(PlanningSection planningSection) {
		PlanningSectionActivity planningSectionActivity = new PlanningSectionActivity();
		planningSectionActivity.setType(PlanningSectionActivity.TYPE_NOT_EVALUATIVE);
		return newInstance(planningSection, planningSectionActivity);
	}

	public static PlanningSectionActivityDlgFragment newInstance(PlanningSection planningSection, PlanningSectionActivity planningSectionActivity) {
		return newInstance(planningSection, planningSectionActivity, false);
	}

	/**
	 * With isReadOnly true, initFormButtons hides save and the actions menu and
	 * initializeFormConfigurations disables the title field and wires no pickers.
	 */
	public static PlanningSectionActivityDlgFragment newInstance(PlanningSection planningSection, PlanningSectionActivity planningSectionActivity, boolean isReadOnly) {
		PlanningSectionActivityDlgFragment fragment = new PlanningSectionActivityDlgFragment();
		Bundle args = new Bundle();
		args.putSerializable("PlanningSection", planningSection);
		args.putSerializable("PlanningSectionActivity", planningSectionActivity);
		args.putBoolean(TAG_READ_ONLY, isReadOnly);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, 0);

		// Each argument is read only when present; the PlanningSection argument is required, since
		// mGroup is derived from it just below.
		if (getArguments() != null && getArguments().containsKey("PlanningSection")) {
			mPlanningSection = (PlanningSection) getArguments().getSerializable("PlanningSection");
		}

		if (getArguments() != null && getArguments().containsKey("PlanningSectionActivity")) {
			mPlanningSectionActivity = (PlanningSectionActivity) getArguments().getSerializable("PlanningSectionActivity");
		}

		if (getArguments() != null && getArguments().containsKey(TAG_READ_ONLY)) {
			isReadOnly = getArguments().getBoolean(TAG_READ_ONLY);
		}

		// The group drives the colors, the enabled skill and standard rows and the argument handed
		// to every picker.
		mGroup = mPlanningSection.getPlanning().getGroup();
		mSkillsSelectedList = new ArrayList<>();
		mSpecificSkillsSelectedList = new ArrayList<>();
		mStandardsSelectedList = new ArrayList<>();

		// Leaves a breadcrumb in Crashlytics outside development builds so crash reports show this
		// dialog was open.
		if (!Constants.DEVELOPMENT_MODE) {
			FirebaseCrashlytics.getInstance().log("PlanningSectionActivityDlgFragment");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Window features must be requested before the dialog's content is set, which happens
		// after onCreateView returns, so these calls belong here.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The application context is kept instead of the activity so it can also be used from the
		// background save and delete tasks.
		mContext = getActivity().getApplicationContext();

		mRootView = inflater.inflate(R.layout.dlgfragment_addplanningsectionactivity, container, false);

		DaoSession daoSession = ((AppCommons) mContext.getApplicationContext()).getDaoSession();
		mColumnConfigDao = daoSession.getColumnConfigDao();

		// Only a new evaluative activity gets a placeholder column; the skill and standard pickers
		// edit this column directly before the activity itself exists.
		if (mPlanningSectionActivity.getId() == null && mPlanningSectionActivity.isEvaluative()) {
			mColumnConfig = createTemporaryColumnConfig();
		}

		// Views must be bound before initializeViews and updateViewColor touch them.
		ButterKnife.bind(this, mRootView);
		initializeViews(savedInstanceState);
		updateViewColor();

		return mRootView;
	}

	// Hidden placeholder column (deleted, position -1) that is only kept once the activity is saved
	@SuppressWarnings("ConstantConditions")
	private ColumnConfig createTemporaryColumnConfig(){
		Planning mPlanning = mPlanningSection.getPlanning();
		Group mGroup = mPlanning.getGroup();

		ColumnConfig mColumnConfig = new ColumnConfig();
		// Defaults are applied first; the title, deleted flag, position and tab set below then
		// override them on this new instance.
		mColumnConfig.setDefaults();

		mColumnConfig.setTitle(mGroup.getTitle());
		mColumnConfig.setDeleted(1);
		// Deleted 1 and position -1 keep the placeholder out of view until the save sets deleted 0
		// and a real position on the chosen tab.
		mColumnConfig.setPosition(-1);

		List<Tab> mTabList;
		mTabList = mGroup.getTabListWithoutAssistance();
		// Starts on the first tab other than assistance; a group without one makes get(0) throw.
		// The tab actually used is applied at save from mTab.
		mColumnConfig.setTab(mTabList.get(0));

		// Inserted now so the column has a database row that the pickers update and that onDismiss
		// can hard-delete.
		mColumnConfigDao.insert(mColumnConfig);

		return mColumnConfig;
	}

	private void updateViewColor(){

		// Falls back to the red text color when the group has no color of its own.
		int txtColor = ContextCompat.getColor(mContext, R.color.textcolor_red);

		if (mGroup.getColor() != null) {
			txtColor = mGroup.getRGBColor();
		}

		txtSave.setTextColor(txtColor);

		for (FloatLabeledEditText etText : Arrays.asList(etTitle)) {
			etText.setHintTextColor(txtColor);
		}

		for (TextView tvTitle : Arrays.asList(tvMarkTypeTitle, tvTabTitle, tvSkillsTitle, tvSpecificSkillsTitle, tvStandardsTitle)) {
			tvTitle.setTextColor(txtColor);
		}

		// MULTIPLY tints the caret images with the group color while keeping their shape.
		for (ImageView ivCaret : Arrays.asList(ivMarkTypeCaret, ivTabCaret, ivSkillsCaret, ivSpecificSkillsCaret, ivStandardsCaret)) {
			ivCaret.setColorFilter(txtColor, PorterDuff.Mode.MULTIPLY);
		}
	}

	/**
	 * Buttons, then form wiring, then model values; the dimming below must come after
	 * updateViewFromModel, because the onUpdateSelected methods reset each value text to alpha 1.
	 */
	private void initializeViews(Bundle savedInstanceState) {
		initFormButtons();
		initializeFormConfigurations();
		updateViewFromModel();

		// An existing activity cannot change its mark type, tab, skills or standards here, so
		// those rows are faded: labels to 0.4 and values to 0.15.
		if (mPlanningSectionActivity.getId() != null) {
			for (TextView tvText : Arrays.asList(tvMarkTypeTitle, tvTabTitle, tvSkillsTitle, tvSpecificSkillsTitle, tvStandardsTitle)) {
				tvText.setAlpha(0.4f);
			}

			for (TextView tvText : Arrays.asList(tvMarktype, tvMarktypeConfig, tvTab, tvTabConfig, tvSkills, tvSkillsConfig,
					tvSpecificSkills, tvSpecificSkillsConfig, tvStandards, tvStandardsConfig)) {
				tvText.setAlpha(0.15f);
			}
		}

		etTitle.requestFieldFocus();
	}

	/**
	 * Copies the title into the form and, for an existing evaluative activity, rebuilds the
	 * selection fields from its stored column so the faded rows show what was chosen.
	 */
	private void updateViewFromModel() {
		etTitle.setText(mPlanningSectionActivity.getTitle());

		if (mPlanningSectionActivity.isEvaluative()) {
			llEvaluative.setVisibility(View.VISIBLE);

		} else {
			llEvaluative.setVisibility(View.GONE);
		}

		// A new activity has nothing to restore; its selections only come from the pickers.
		if (mPlanningSectionActivity.getId() != null && mPlanningSectionActivity.isEvaluative()) {
			ColumnConfig mColumnConfig = mPlanningSectionActivity.getColumnConfig();
			if (mColumnConfig != null) {
				if (mColumnConfig.isRubricColumn()) {
					mRubricSelected = mColumnConfig.getRubric();

				} else if (mColumnConfig.isCalculatedFormulaColumn()) {
					// A calculated-formula column is shown through a calculated MarkType built
					// with an id one past the current maximum, for display only.
					DaoSession daoSession = ((AppCommons) mContext.getApplicationContext()).getDaoSession();
					MarkTypeDao markTypeDao = daoSession.getMarkTypeDao();
					Long markTypeId = MarkType.getMaxId(markTypeDao) + 1L;

					mMarkTypeSelected = MarkType.createCalculated(mContext, 0, markTypeId);

				} else {
					mMarkTypeSelected = mColumnConfig.getMarkType();
				}

				// Columns fed from an external source or from EdQuizz are shown as an open-number
				// mark type (type 2) regardless of the branch taken above.
				if (mColumnConfig.isExternalSourceBlocked() || mColumnConfig.isEdQuizz()) {
					mMarkTypeSelected = new MarkType();
					mMarkTypeSelected.setType(2);
					mMarkTypeSelected.setName(getString(R.string.defaultMarkType_OpenNumber));
				}

				// When a mark type was found it wins and onUpdateSelectedMarkType clears any
				// rubric; otherwise the rubric is read again and shown if present.
				if (mMarkTypeSelected != null) {
					onUpdateSelectedMarkType();

				} else {
					mRubricSelected = mColumnConfig.getRubric();
					if (mRubricSelected != null) {
						onUpdateSelectedRubric();
					}
				}

				// Skills
				if (mColumnConfig.getColumnConfigSkillList().size() > 0) {
					// The column's skill links are mapped to skills once and then split by skill
					// group type: key skills go to mSkillsSelectedList, specific skills to
					// mSpecificSkillsSelectedList, and null skills are dropped. transform and
					// filter are lazy views, so addAll is where the copies are made.
					Collection<Skill> mSkills = Collections2.transform(mColumnConfig.getColumnConfigSkillList(), new Function<ColumnConfigSkill, Skill>() {
						public Skill apply(ColumnConfigSkill columnConfigSkill) {
							return columnConfigSkill.getSkill();
						}
					});
					mSkillsSelectedList.addAll(Collections2.filter(mSkills, new Predicate<Skill>() {
						    @Override
						    public boolean apply(@Nullable Skill item) {
							    return item != null && item.getSkillGroup().getType().intValue() == Constants.TYPE_KEY_SKILL;
						    }
					    }
					));
					onUpdateSelectedSkills();

					// Specific skills
					mSpecificSkillsSelectedList.addAll(Collections2.filter(mSkills, new Predicate<Skill>() {
						@Override
						public boolean apply(@Nullable Skill item) {
							return item != null && item.getSkillGroup().getType().intValue() == Constants.TYPE_SPECIFIC_SKILL;
						}
					}));

					onUpdateSelectedSpecificSkills();
				}

				// Standards
				if (mColumnConfig.getColumnConfigStandardList().size() > 0) {
					// Standards are restored the same way, dropping links whose standard is null.
					Collection<Standard> mStandards = Collections2.transform(mColumnConfig.getColumnConfigStandardList(), new Function<ColumnConfigStandard, Standard>() {
						public Standard apply(ColumnConfigStandard columnConfigStandard) {
							return columnConfigStandard.getStandard();
						}
					});
					mStandardsSelectedList.addAll(Collections2.filter(mStandards, new Predicate<Standard>() {
						    @Override
						    public boolean apply(@Nullable Standard item) {
							    return item != null;
						    }
					    }
					));
					onUpdateSelectedStandards();
				}

				// Assumes the stored column has a tab; onUpdateSelectedTab reads its title.
				mTab = mColumnConfig.getTab();
				onUpdateSelectedTab();
			}
		}
	}

	/**
	 * Sets the editor title for existing activities, locks the title when read-only, and wires the
	 * pickers only for a new activity that can be edited; every other case just shows or hides the
	 * skill and standard rows.
	 */
	private void initializeFormConfigurations() {
		if (mPlanningSectionActivity.getId() != null) {
			txtTitle.setText(R.string.planningSectionActivity_editor_title);
		}

		if (isReadOnly) {
			etTitle.setEnabled(false);
			etTitle.setFocusable(false);
			etTitle.setClickable(false);
		}

		// Pickers are only wired in create mode, which matches the rows being faded in edit mode.
		if (!isReadOnly && mPlanningSectionActivity.getId() == null) {

			// MarkType
			DebouncedOnClickListener onClickListenerMarkType = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
				@Override
				public void onDebouncedClick(View v) {
					// Picker page: 1 for rubrics, 2 for calculated mark types, 0 otherwise
					int markTypePickerMode = 0;
					if (mRubricSelected != null) {
						markTypePickerMode = 1;

					} else if (mMarkTypeSelected != null && mMarkTypeSelected.isMarkTypePickerCalculatedTab()) {
						markTypePickerMode = 2;
					}

					// Open MarkTypePicker
					MarkTypePickerDlgFragment dlgFragment = MarkTypePickerDlgFragment.newInstance(mGroup, markTypePickerMode, true, true, true);
					// The picker opens on the current selection; its result comes back to
					// onActivityResult under request code 18.
					dlgFragment.setSelectedMarkType(mMarkTypeSelected);
					dlgFragment.setSelectedRubric(mRubricSelected);
					dlgFragment.setTargetFragment(self, 18);
					dlgFragment.show(self.getFragmentManager(), "MarkTypePickerDlgFragment");
				}
			};
			tvMarktype.setOnClickListener(onClickListenerMarkType);
			tvMarktypeConfig.setOnClickListener(onClickListenerMarkType);

			// Tab
			DebouncedOnClickListener onClickListenerTab = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
				@Override
				public void onDebouncedClick(View v) {
					// Open TabPicker
					TabPickerDlgFragment dlgFragment = TabPickerDlgFragment.newInstance(mGroup);
					// Request code 141 routes the chosen tab to the Tab case of onActivityResult.
					dlgFragment.setTargetFragment(self, 141);
					dlgFragment.show(self.getFragmentManager(), "TabPickerDlgFragment");
				}
			};
			tvTab.setOnClickListener(onClickListenerTab);
			tvTabConfig.setOnClickListener(onClickListenerTab);

			// Rows for features the group has not enabled are hidden and get no listener.
			if (!mGroup.hasSkillsEnabled()) {
				llSkills.setVisibility(View.GONE);

			} else {
				llSkills.setVisibility(View.VISIBLE);

				// Skills
				DebouncedOnClickListener onClickListenerSkills = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
					@Override
					public void onDebouncedClick(View v) {
						// The typed title is written into the placeholder column and persisted
						// before the picker opens, so the picker receives a column that carries
						// the current title.
						String title = etTitle.getTextString().trim();
						mColumnConfig.setTitle(title);
						mColumnConfigDao.update(mColumnConfig);

						DialogFragment dlgFragment = StandardSkillColumnConfigDlgFragment
								.newInstance(0, mGroup, mColumnConfig, isReadOnly, true, null);
						// Result returns under request code 136, where only key skills are read
						// back from the returned column.
						dlgFragment.setShowsDialog(true);
						dlgFragment.setTargetFragment(self, 136);
						dlgFragment.show(getFragmentManager(), "StandardSkillColumnConfigDlgFragment");
					}
				};
				tvSkills.setOnClickListener(onClickListenerSkills);
				tvSkillsConfig.setOnClickListener(onClickListenerSkills);
			}

			// Same pattern for specific skills, with request code 240.
			if (!mGroup.getSpecificSkillsEnabled()) {
				llSpecificSkills.setVisibility(View.GONE);

			} else {
				llSpecificSkills.setVisibility(View.VISIBLE);

				// Specific skills
				DebouncedOnClickListener onClickListenerSpecificSkills = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
					@Override
					public void onDebouncedClick(View v) {
						String title = etTitle.getTextString().trim();
						mColumnConfig.setTitle(title);
						mColumnConfigDao.update(mColumnConfig);

						// Mode 1 for standards, with request code 137; unlike the skill pickers,
						// the fifth argument is false here.
						DialogFragment dlgFragment = StandardSkillColumnConfigDlgFragment
								.newInstance(2, mGroup, mColumnConfig, isReadOnly, true, null);
						dlgFragment.setShowsDialog(true);
						dlgFragment.setTargetFragment(self, 240);
						dlgFragment.show(getFragmentManager(), "StandardSkillColumnConfigDlgFragment");
					}
				};
				tvSpecificSkills.setOnClickListener(onClickListenerSpecificSkills);
				tvSpecificSkillsConfig.setOnClickListener(onClickListenerSpecificSkills);
			}

			if (!mGroup.hasStandardsEnabled()) {
				llStandards.setVisibility(View.GONE);

			} else {
				llStandards.setVisibility(View.VISIBLE);

				// Standards
				DebouncedOnClickListener onClickListenerStandards = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
					@Override
					public void onDebouncedClick(View v) {
						String title = etTitle.getTextString().trim();
						mColumnConfig.setTitle(title);
						mColumnConfigDao.update(mColumnConfig);

						DialogFragment dlgFragment = StandardSkillColumnConfigDlgFragment
								.newInstance(1, mGroup, mColumnConfig, isReadOnly, false, null);
						dlgFragment.setShowsDialog(true);
						dlgFragment.setTargetFragment(self, 137);
						dlgFragment.show(getFragmentManager(), "StandardSkillColumnConfigDlgFragment");
					}
				};
				tvStandards.setOnClickListener(onClickListenerStandards);
				tvStandardsConfig.setOnClickListener(onClickListenerStandards);
			}

		} else {
			// Edit or read-only mode: only visibility follows the group's settings, no listeners
			// are attached.
			if (!mGroup.hasSkillsEnabled()) {
				llSkills.setVisibility(View.GONE);

			} else {
				llSkills.setVisibility(View.VISIBLE);
			}

			if (!mGroup.getSpecificSkillsEnabled()) {
				llSpecificSkills.setVisibility(View.GONE);

			} else {
				llSpecificSkills.setVisibility(View.VISIBLE);
			}

			if (!mGroup.hasStandardsEnabled()) {
				llStandards.setVisibility(View.GONE);

			} else {
				llStandards.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Cancel is always available; save and the actions menu depend on read-only mode and on
	 * whether the activity already exists.
	 */
	private void initFormButtons() {
		txtCancel.setOnClickListener(new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
			@Override
			public void onDebouncedClick(View v) {
				// The keyboard is hidden before leaving so it does not stay open over the screen
				// behind the dialog.
				DialogHelper.hideDialogKeyboard(mContext, getDialog());
				self.cancel();
			}
		});

		if (isReadOnly) {
			txtSave.setVisibility(View.GONE);
			txtActions.setVisibility(View.GONE);

		} else {
			txtSave.setOnClickListener(new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
				@Override
				public void onDebouncedClick(View v) {
					DialogHelper.hideDialogKeyboard(mContext, getDialog());
					self.save();
				}
			});

			// The actions menu (view column, delete) is only offered for an activity that has been
			// saved before.
			if (mPlanningSectionActivity.getId() != null) {
				txtActions.setVisibility(View.VISIBLE);
				txtActions.setOnClickListener(new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
					@Override
					public void onDebouncedClick(View v) {
						DialogHelper.hideDialogKeyboard(mContext, getDialog());
						PopupMenu popup = new PopupMenu(getActivity(), v);
						popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
							public boolean onMenuItemClick(MenuItem item) {
								// Returning true marks the menu click as handled for every item.
								boolean actionExecuted = true;
								switch (item.getItemId()) {
									case R.id.action_planning_section_activity_view_column:
										actionViewGroup();
										break;

									case R.id.action_planning_section_activity_delete:
										delete();
										break;

									default:
										actionExecuted = true;
										break;
								}

								return actionExecuted;
							}
						});

						// Inflate the menu from xml
						popup.inflate(R.menu.planning_section_activity_actions);

						if (mPlanningSectionActivity.isEvaluative()) {
							// Only evaluative activities have a column to view
							popup.getMenu().findItem(R.id.action_planning_section_activity_view_column).setVisible(true);

						} else {
							popup.getMenu().findItem(R.id.action_planning_section_activity_view_column).setVisible(false);
						}

						// Show the menu
						popup.show();
					}
				});
			}
		}
	}

	/**
	 * Opens the group screen on the tab holding this activity's column and closes the dialog; it
	 * returns early, leaving the dialog open, when the activity has no group or no column.
	 */
	private void actionViewGroup() {
		Group group = mPlanningSectionActivity.getPlanningSection().getPlanning().getGroup();
		if (group == null) {
			return;
		}
		ColumnConfig columnConfig = mPlanningSectionActivity.getColumnConfig();
		if (columnConfig == null) {
			return;
		}
		Tab tab = columnConfig.getTab();

		FragmentManager mFragmentManager = self.getActivity().getSupportFragmentManager();
		// An existing group details fragment is reused and only switched to the tab, so a second
		// copy is not stacked.
		GroupDetailsFragment groupDetailsFragment = (GroupDetailsFragment) mFragmentManager.findFragmentByTag(Constants.TAG_GROUP_DETAILS);
		if (groupDetailsFragment == null) {
			groupDetailsFragment = new GroupDetailsFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("Group", group);
			bundle.putSerializable("selecTab", tab);
			groupDetailsFragment.setArguments(bundle);

			// Added to the back stack so back returns to the screen beneath.
			mFragmentManager.beginTransaction()
					.add(R.id.frame_container, groupDetailsFragment, Constants.TAG_GROUP_DETAILS)
					.addToBackStack(Constants.TAG_GROUP_DETAILS)
					.commit();

		} else {
			groupDetailsFragment.selectTabViewByTab(tab);
		}

		// The dialog is closed in both branches once the group screen shows the tab.
		dismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		dialog.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				// The back key goes through cancel so unsaved changes are confirmed. The key is
				// consumed so the dialog does not also handle it.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					self.cancel();
					return true;
				}
				return false;
			}
		});

		return dialog;
	}

	/**
	 * Each request code matches one picker opened above; a result is only applied when its extras
	 * hold the expected key, and every applied result marks the form as changed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Standards
			case 137:
				if (data != null && data.getExtras() != null &&
						data.getExtras().containsKey("ColumnConfig")) {
					// The picker hands back its own copy of the column, which replaces the
					// placeholder reference so later steps work on the updated links; the
					// standards list is rebuilt from it in full.
					mColumnConfig = (ColumnConfig) data.getExtras().getSerializable("ColumnConfig");
					mStandardsSelectedList.clear();
					mStandardsSelectedList.addAll(Collections2.transform(mColumnConfig.getColumnConfigStandardList(), new Function<ColumnConfigStandard, Standard>() {
						public Standard apply(ColumnConfigStandard columnConfigStandard) {
							return columnConfigStandard.getStandard();
						}
					}));

					onUpdateSelectedStandards();
					hasChanges = true;
				}
				break;

			// Specific skills
			case 240:
				if (data != null && data.getExtras() != null &&
						data.getExtras().containsKey("ColumnConfig")) {
					mColumnConfig = (ColumnConfig) data.getExtras().getSerializable("ColumnConfig");
					mSpecificSkillsSelectedList.clear();

					List<Skill> mAllSkills = new ArrayList<>();
					mAllSkills.addAll(Collections2.transform(mColumnConfig.getColumnConfigSkillList(), new Function<ColumnConfigSkill, Skill>() {
						public Skill apply(ColumnConfigSkill columnConfigSkill) {
							return columnConfigSkill.getSkill();
						}
					}));

					// Only skills whose group type is specific are kept here; key skills in the
					// same column are left to the 136 case.
					for (Skill skill : mAllSkills) {
						if (skill.getSkillGroup().getType().intValue() == Constants.TYPE_SPECIFIC_SKILL) {
							mSpecificSkillsSelectedList.add(skill);
						}
					}

					onUpdateSelectedSpecificSkills();
					hasChanges = true;
				}
				break;

			// Skills
			case 136:
				if (data != null && data.getExtras() != null &&
						data.getExtras().containsKey("ColumnConfig")) {

					mColumnConfig = (ColumnConfig) data.getExtras().getSerializable("ColumnConfig");
					mSkillsSelectedList.clear();

					List<Skill> mAllSkills = new ArrayList<>();
					mAllSkills.addAll(Collections2.transform(mColumnConfig.getColumnConfigSkillList(), new Function<ColumnConfigSkill, Skill>() {
						public Skill apply(ColumnConfigSkill columnConfigSkill) {
							return columnConfigSkill.getSkill();
						}
					}));

					// Only key skills are kept here, mirroring the 240 case.
					for (Skill skill : mAllSkills) {
						if (skill.getSkillGroup().getType().intValue() == Constants.TYPE_KEY_SKILL) {
							mSkillsSelectedList.add(skill);
						}
					}

					onUpdateSelectedSkills();
					hasChanges = true;
				}
				break;

			// Tab
			case 141:
				if (data != null && data.getExtras() != null &&
						data.getExtras().containsKey("Tab")) {
					mTab = (Tab) data.getExtras().getSerializable("Tab");

					onUpdateSelectedTab();
					hasChanges = true;
				}
				break;

			// MarkType or rubric
			case 18:
				// The mark type picker is the only one whose result code is checked; anything but
				// RESULT_OK leaves the current selection untouched.
				if (resultCode != Activity.RESULT_OK) {
					break;
				}

				if (data != null && data.getExtras() != null &&
						data.getExtras().containsKey("MarkType")) {
					// When both keys are present the mark type wins; a null value leaves the form
					// unchanged and hasChanges untouched.
					mMarkTypeSelected = (MarkType) data.getExtras().get("MarkType");

					if (mMarkTypeSelected == null) {
						break;
					}

					onUpdateSelectedMarkType();
					hasChanges = true;

				} else if (data != null && data.getExtras() != null &&
						data.getExtras().containsKey("Rubric")) {
					// Choosing a rubric clears the mark type in onUpdateSelectedRubric, so at most
					// one of the two stays selected.
					mRubricSelected = (Rubric) data.getExtras().get("Rubric");

					if (mRubricSelected == null) {
						break;
					}

					onUpdateSelectedRubric();
					hasChanges = true;
				}
				break;
		}
	}

	/**
	 * Runs on every dismissal (save, cancel, delete, view column); only a successful insert sets
	 * the flag that keeps the column.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (!avoidClearColumnConfig) {
			clearTemporaryColumnConfig();
		}
	}

	/**
	 * Rubric and mark type exclude each other: selecting one nulls the other.
	 */
	private void onUpdateSelectedRubric() {
		mMarkTypeSelected = null;
		tvMarktype.setText(mRubricSelected.getName());
		tvMarktype.setAlpha(1f);
		tvMarktypeConfig.setVisibility(View.GONE);
		tvMarktype.setVisibility(View.VISIBLE);
	}

	private void onUpdateSelectedMarkType() {
		mRubricSelected = null;
		// Drops the mark type's cached value list so values are read again on next use.
		mMarkTypeSelected.resetMarkTypeValueList();

		tvMarktype.setText(mMarkTypeSelected.getName());
		tvMarktype.setAlpha(1f);
		tvMarktypeConfig.setVisibility(View.GONE);
		tvMarktype.setVisibility(View.VISIBLE);
	}

	private void onUpdateSelectedTab() {
		tvTab.setText(mTab.getTitle());
		tvTab.setAlpha(1f);
		tvTabConfig.setVisibility(View.GONE);
		tvTab.setVisibility(View.VISIBLE);
	}

	private void onUpdateSelectedSkills() {
		// Key skills are shown as their acronyms joined by ", ", e.g. two skills with acronyms
		// "CL" and "MA" give "CL, MA"; an empty list gives an empty text.
		String mSkillsText = TextUtils.join(", ", Collections2.transform(mSkillsSelectedList, new Function<Skill, String>() {
			public String apply(Skill skill) {
				return skill.getAcronym();
			}
		}));

		tvSkills.setText(mSkillsText);
		tvSkills.setAlpha(1f);
		tvSkillsConfig.setVisibility(View.GONE);
		tvSkills.setVisibility(View.VISIBLE);
	}

	private void onUpdateSelectedSpecificSkills() {
		// Same display rule for specific skills.
		String mSpecificSkillsText = TextUtils.join(", ", Collections2.transform(mSpecificSkillsSelectedList, new Function<Skill, String>() {
				public String apply(Skill skill) {
					return skill.getAcronym();
				}
		}));

		tvSpecificSkills.setText(mSpecificSkillsText);
		tvSpecificSkills.setAlpha(1f);
		tvSpecificSkillsConfig.setVisibility(View.GONE);
		tvSpecificSkills.setVisibility(View.VISIBLE);
	}

	private void onUpdateSelectedStandards() {
		// Standards are listed by code, joined the same way as skills.
		String mStandardsText = TextUtils.join(", ", Collections2.transform(mStandardsSelectedList, new Function<Standard, String>() {
			public String apply(Standard standard) {
				return standard.getCode();
			}
		}));

		tvStandards.setText(mStandardsText);
		tvStandards.setAlpha(1f);
		tvStandardsConfig.setVisibility(View.GONE);
		tvStandards.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Dialog size is set on every resume.
		setDialogDimensions();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only phones resize on rotation; on tablets the dialog keeps the size set in onResume.
		if (!((AppCommons) mContext.getApplicationContext())
				.getIsTablet()) {
			setDialogDimensions();
		}
	}

	protected void showCustomAlertDialog(String message) {
		CustomAlertDialog alertDialog = new CustomAlertDialog(self, null);
		alertDialog.showMessageDialog(message);
	}

	/**
	 * Only the title is copied into the activity; mark type, rubric, tab, skills and standards are
	 * written to the column during the save itself.
	 */
	private void updateModelFromView() {
		String title = etTitle.getTextString().trim();

		mPlanningSectionActivity.setTitle(title);
	}

	/**
	 * Picker results already set the flag; otherwise the trimmed title is compared with the stored
	 * one. If both are empty the flag stays false. Example: stored "Quiz", typed "Quiz " trims to
	 * "Quiz" so no change; stored "Quiz", typed "" gives "".equals("Quiz") false, so it counts as
	 * a change.
	 */
	private Boolean hasChanges() {
		if (!hasChanges) {
			String title = etTitle.getTextString().trim();
			if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(mPlanningSectionActivity.getTitle())) {
				hasChanges = !title.equals(mPlanningSectionActivity.getTitle());
			}
		}
		return hasChanges;
	}

	/**
	 * With changes, the user must confirm before leaving; either way the target fragment gets
	 * RESULT_CANCELED with empty extras. A target fragment must have been set by the caller.
	 */
	private void cancel() {
		if (hasChanges()) {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						Intent intent = new Intent();
						Bundle extras = new Bundle();
						intent.putExtras(extras);

						// The result is sent before dismiss, and dismiss then runs onDismiss,
						// which hard-deletes any placeholder column.
						getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
						dismiss();
					}
				}
			};

			CustomAlertDialog alertDialog = new CustomAlertDialog(self, dialogClickListener);
			alertDialog.showConfirmDialog(getString(R.string.alert), getString(R.string.closeWithoutSave_message));

		} else {
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			intent.putExtras(extras);

			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
			dismiss();
		}
	}

	/**
	 * Removes the placeholder column row; nothing to do when no column was created or returned by
	 * a picker.
	 */
	private void clearTemporaryColumnConfig() {
		if (mColumnConfig != null) {
			mColumnConfig.hardDelete();
		}
	}

	/**
	 * Invalid forms get a warning whose text depends on the activity type; a valid form without
	 * changes just closes, sending no result to the target.
	 */
	private void save() {
		if (!checkRequiredFields()) {
			if (mPlanningSectionActivity.isEvaluative()) {
				CustomAlertDialog alertDialog = new CustomAlertDialog(self, null);
				alertDialog.showWarningDialog(getString(R.string.alert), getString(R.string.planningSectionActivity_editor_requiredFields));
			}

			if (mPlanningSectionActivity.isNotEvaluative()) {
				CustomAlertDialog alertDialog = new CustomAlertDialog(self, null);
				alertDialog.showWarningDialog(getString(R.string.alert), getString(R.string.annotation_requiredFields));
			}

		} else {
			// Closing here also goes through onDismiss, which removes any placeholder column.
			if (!hasChanges()) {
				self.dismiss();

			} else {
				updateModelFromView();
				savePlanningSectionActivity();
			}
		}
	}

	/**
	 * A non-blank title is always required; evaluative activities also need a tab and either a
	 * mark type or a rubric. All checks run, so the result is false if any fails.
	 */
	private Boolean checkRequiredFields() {
		boolean canSave = true;

		String title = etTitle.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			canSave = false;
		}

		if (mPlanningSectionActivity.isEvaluative()) {
			if (mTab == null) {
				canSave = false;
			}

			if (mMarkTypeSelected == null && mRubricSelected == null) {
				canSave = false;
			}
		}

		return canSave;
	}

	/**
	 * Writes the activity on a background task inside one SQLite transaction, with a
	 * non-cancelable progress dialog shown meanwhile; onPostExecute reports to the target fragment
	 * or shows a generic error.
	 */
	private void savePlanningSectionActivity() {
		AdditioAsyncTask insertPlanningSectionAsyncTask = new AdditioAsyncTask() {
			private final ProgressDialog progressDialog = new ProgressDialog(self.getActivity(), R.style.ProgressDialog);
			Boolean mSavedWithoutErrors = true;

			@Override
			public void onPreExecute() {
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.setMessage(getString(R.string.loading));
				progressDialog.show();
			}

			@Override
			public void doInBackground() {
				// Priority 10 is Thread.MAX_PRIORITY, so the save is scheduled ahead of other
				// background work.
				Thread.currentThread().setPriority(10);
				// Clears the section's cached activity lists so the position lookups below see
				// current data.
				mPlanningSection.resetPlanningSectionActivityList();

				DaoSession daoSession = ((AppCommons) mContext.getApplicationContext()).getDaoSession();
				SQLiteDatabase db = daoSession.getDatabase();
				ColumnConfigDao columnConfigDao = daoSession.getColumnConfigDao();
				PlanningSectionActivityDao planningSectionActivityDao = daoSession.getPlanningSectionActivityDao();

				// Calling endTransaction in the finally block without setTransactionSuccessful
				// rolls back every write made here, so a failure leaves neither a half-saved
				// activity nor a half-finished column.
				db.beginTransaction();

				try {
					// Create path: attach to the section, append after the last activity of the
					// same type, insert, then for evaluative activities turn the placeholder into
					// a real column.
					if (mPlanningSectionActivity.getId() == null) {
						mPlanningSectionActivity.setPlanningSection(mPlanningSection);

						if (mPlanningSectionActivity.isEvaluative()) {
							// Evaluative and non-evaluative activities keep separate orderings;
							// e.g. evaluative positions 0, 1 and 2 give the new one position 3.
							mPlanningSectionActivity.setPosition(PlanningSectionActivity.getMaxPosition(
									mPlanningSection.getPlanningSectionActivityEvaluativeList()) + 1);

						} else if (mPlanningSectionActivity.isNotEvaluative()) {
							mPlanningSectionActivity.setPosition(PlanningSectionActivity.getMaxPosition(
									mPlanningSection.getPlanningSectionActivityNotEvaluativeList()) + 1);
						}

						// Inserting assigns the activity's id; the column link is added later with
						// a second update.
						planningSectionActivityDao.insert(mPlanningSectionActivity);

						if (mPlanningSectionActivity.isEvaluative()) {
							// The placeholder becomes visible: it takes the activity title, goes
							// after the last column of the chosen tab, moves to that tab and is
							// marked not deleted.
							mColumnConfig.setTitle(mPlanningSectionActivity.getTitle());
							mColumnConfig.setPosition(ColumnConfig.getMaxPosition(mTab.getColumnConfigList()) + 1);
							mColumnConfig.setTab(mTab);
							mColumnConfig.setDeleted(0);

							if (mMarkTypeSelected != null) {
								mColumnConfig.setMarkType(mMarkTypeSelected);
								// Color ranges are only cloned for a mark type, not for a rubric.
								mColumnConfig.cloneMarkTypeColorRanges(daoSession);
							}

							if (mRubricSelected != null) {
								mColumnConfig.setRubric(mRubricSelected);
							}

							columnConfigDao.update(mColumnConfig);


							// Column values are created only after the column row is updated with
							// its final tab, mark type or rubric.
							mColumnConfig.createRelatedColumnValues(daoSession);
							mColumnConfig.updateColumnValuesOfDependentColumnConfigListWithSmartSort();

							mPlanningSectionActivity.setColumnConfig(mColumnConfig);

							planningSectionActivityDao.update(mPlanningSectionActivity);
							// The tab's cached column list is reset so it includes the new column
							// when read next.
							mTab.resetColumnConfigList();
						}

						mPlanningSection.resetPlanningSectionActivityList();

						// Set inside the transaction, after every write above has succeeded, so an
						// exception before this point still lets onDismiss remove the placeholder.
						avoidClearColumnConfig = true;

					} else {
						// Edit path: only the title can change, and the linked column gets it too
						// when the title is not empty.
						ColumnConfig columnConfig = mPlanningSectionActivity.getColumnConfig();

						// Update column title
						if (columnConfig != null) {
							String title = mPlanningSectionActivity.getTitle();
							if (!TextUtils.isEmpty(title)) {
								columnConfig.setTitle(title);
								columnConfigDao.update(columnConfig);
							}
						}

						// Update planningSectionActivity
						planningSectionActivityDao.update(mPlanningSectionActivity);
					}

					db.setTransactionSuccessful();

				} catch (Exception e) {
					// Any exception marks the save as failed; onPostExecute then shows an error
					// and keeps the dialog open.
					mSavedWithoutErrors = false;

					if (!Constants.DEVELOPMENT_MODE) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}

				} finally {
					db.endTransaction();
				}
			}

			@Override
			public void onPostExecute() {
				// On success the target receives RESULT_OK with the section and activity, then the
				// dialog closes; the progress dialog is closed in both branches.
				if (mSavedWithoutErrors) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("PlanningSection", mPlanningSection);
					bundle.putSerializable("PlanningSectionActivity", mPlanningSectionActivity);

					Intent intent = new Intent();
					intent.putExtras(bundle);

					getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
					self.dismiss();

				} else {
					CustomAlertDialog alertDialog = new CustomAlertDialog(self, null);
					alertDialog.showWarningDialog(getString(R.string.alert), getString(R.string.unknown_error));
				}

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};
		// The task is shut down right after being started, unless it already is.
		insertPlanningSectionAsyncTask.execute();
		if (!insertPlanningSectionAsyncTask.isShutdown()) {
			insertPlanningSectionAsyncTask.shutdown();
		}
	}

	/**
	 * The confirmation text depends on the activity type; only the positive button starts the
	 * delete.
	 */
	private void delete() {
		String message = "";
		if (mPlanningSectionActivity.isEvaluative()) {
			message = getString(R.string.planningSectionActivity_evaluable_delete_message);
		} else if (mPlanningSectionActivity.isNotEvaluative()) {
			message = getString(R.string.planningSectionActivity_noEvaluable_delete_message);
		}

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					deletePlanningSectionActivity();
				}
			}
		};
		CustomAlertDialog alertDialog = new CustomAlertDialog(self, dialogClickListener);
		alertDialog.showConfirmDialog(getString(R.string.alert), message);
	}

	/**
	 * Deletes in a background transaction like the save, then reports result code 23 with the
	 * section and activity, or shows a generic error on failure.
	 */
	private void deletePlanningSectionActivity() {
		AdditioAsyncTask deletePlanningSectionAsyncTask = new AdditioAsyncTask() {
			private final ProgressDialog progressDialog = new ProgressDialog(self.getActivity(), R.style.ProgressDialog);
			Boolean mDeletedWithoutErrors = true;

			@Override
			public void onPreExecute() {
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.setMessage(getString(R.string.loading));
				progressDialog.show();
			}

			@Override
			public void doInBackground() {
				Thread.currentThread().setPriority(10);
				DaoSession daoSession = ((AppCommons) mContext.getApplicationContext()).getDaoSession();
				SQLiteDatabase db = daoSession.getDatabase();

				db.beginTransaction();

				try {
					mPlanningSectionActivity.delete();
					// The section's cached activity lists are reset so the removed activity no
					// longer appears in them.
					mPlanningSection.resetPlanningSectionActivityList();

					db.setTransactionSuccessful();

				} catch (Exception e) {
					mDeletedWithoutErrors = false;

					if (!Constants.DEVELOPMENT_MODE) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}

				} finally {
					db.endTransaction();
				}
			}

			@Override
			public void onPostExecute() {
				// The progress dialog is closed whether or not the delete succeeded.
				if (mDeletedWithoutErrors) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("PlanningSection", mPlanningSection);
					bundle.putSerializable("PlanningSectionActivity", mPlanningSectionActivity);

					Intent intent = new Intent();
					intent.putExtras(bundle);

					// Result code 23 tells the caller the activity was deleted
					getTargetFragment().onActivityResult(getTargetRequestCode(), 23, intent);
					self.dismiss();

				} else {
					CustomAlertDialog alertDialog = new CustomAlertDialog(self, null);
					alertDialog.showWarningDialog(getString(R.string.alert), getString(R.string.unknown_error));
				}

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};
		deletePlanningSectionAsyncTask.execute();
		if (!deletePlanningSectionAsyncTask.isShutdown()) {
			deletePlanningSectionAsyncTask.shutdown();
		}
	}
}
