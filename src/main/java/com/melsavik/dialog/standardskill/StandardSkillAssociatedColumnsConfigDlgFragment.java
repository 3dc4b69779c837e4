/*
 * Lets the user pick which associated columns feed one standard (type 1) or one skill (any other
 * type) and adjust their weights, then saves the choice. onCreate reads the type and the group
 * from the arguments, and initializeViewsByType builds the working item list plus a deep-copied
 * baseline. The row, checkbox and select-all listeners change the working items in place and
 * refresh the adapter. Save compares the selected items with the baseline and, only when they
 * differ, runs a background task that writes the changes, recalculates column values and bumps
 * sync counters in one database transaction before reporting to the target fragment. Cancel asks
 * for confirmation when there are unsaved changes.
 */
package com.melsavik.dialog.standardskill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.melsavik.adapter.AssociatedColumnsStandardSkillConfigAdapter;
import com.melsavik.additio.R;
import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.domain.Constants;
import com.melsavik.helper.AdditioAsyncTask;
import com.melsavik.helper.AssociatedColumnsStandardSkillHelper;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.SkillDao;
import com.melsavik.model.StandardDao;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each branch is chosen by getType(), which must match the group passed to the factory, because
 * only that group field is ever set.
 */
public class StandardSkillAssociatedColumnsConfigDlgFragment extends
        StandardSkillBaseDlgFragment {

    /**
     * Alias used inside the anonymous listeners and the async task to reach the fragment's own
     * members.
     */
    private final StandardSkillAssociatedColumnsConfigDlgFragment self = this;
    /**
     * Set only by the standard factory; stays null for a skill dialog, so type 1 code paths
     * dereference it without a check.
     */
    private GroupStandard groupStandard;
    /**
     * Set only by the skill factory; null for a standard dialog.
     */
    private GroupSkill groupSkill;

    protected StandardDao mStandardDao;
    protected SkillDao mSkillDao;

    @BindView(R.id.tv_standard_skill_title)
    TypefaceTextView txtTitleLabel;
    @BindView(R.id.txt_no_standard_skill_associated_columns_items)
    TypefaceTextView txtNoItems;
    @BindView(R.id.ll_select_all_associated_columns)
    LinearLayout llSelectAll;
    @BindView(R.id.txt_select_all_associated_columns)
    TypefaceTextView txtSelectAll;
    @BindView(R.id.cb_select_all_associated_columns)
    CheckBox cbSelectAll;
    @BindView(R.id.lv_standard_skill_associated_columns)
    ListView lvStandardSkillAssociatedColumns;

    /**
     * Working list, passed by reference to the adapter, so listener edits here are what the
     * adapter shows and what handleColumnStandardSkillRelations saves.
     */
    private ArrayList<AssociatedColumnsStandardSkillHelper> items = new ArrayList<>();

    private AssociatedColumnsStandardSkillConfigAdapter mAdapter;
    /**
     * Deep copies taken before any edit, used as the baseline in hasChanges.
     */
    private ArrayList<AssociatedColumnsStandardSkillHelper> itemsBefore = new ArrayList<>();
    /**
     * Held on the instance rather than in the arguments bundle, and run from onDismiss when not
     * null.
     */
    private Runnable runnable = null;


    /**
     * Pairs a standard with the type, so callers pass type 1 here for the standard branches to be
     * taken.
     */
    public static StandardSkillAssociatedColumnsConfigDlgFragment newInstance(int type, GroupStandard groupStandard, Runnable onDismissCallback) {
        StandardSkillAssociatedColumnsConfigDlgFragment f = new StandardSkillAssociatedColumnsConfigDlgFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("GroupStandard", groupStandard);
        f.runnable = onDismissCallback;
        f.setArguments(args);

        return f;
    }

    /**
     * Pairs a skill with the type; any type other than 1 selects the skill branches.
     */
    public static StandardSkillAssociatedColumnsConfigDlgFragment newInstance(int type, GroupSkill groupSkill, Runnable onDismissCallback) {
        StandardSkillAssociatedColumnsConfigDlgFragment f = new StandardSkillAssociatedColumnsConfigDlgFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("GroupSkill", groupSkill);
        f.runnable = onDismissCallback;
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a "type" argument, setType is not called and the base class keeps whatever type
        // it has by default.
        if (getArguments() != null && getArguments().containsKey("type")) {
            setType(getArguments().getInt("type"));
        }

        // Both a missing key and a stored null leave groupStandard unset.
        if (getArguments() != null && getArguments().containsKey("GroupStandard") && getArguments().getSerializable("GroupStandard") != null) {
            groupStandard = (GroupStandard) getArguments().getSerializable("GroupStandard");
        }

        if (getArguments() != null && getArguments().containsKey("GroupSkill") && getArguments().getSerializable("GroupSkill") != null) {
            groupSkill = (GroupSkill) getArguments().getSerializable("GroupSkill");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // mDaoSession comes from the base class and must be ready once super.onCreateView returns.
        mStandardDao = mDaoSession.getStandardDao();
        mSkillDao = mDaoSession.getSkillDao();

        // In read-only mode the save action and the select-all row are hidden; the list listeners
        // also return early.
        if (isReadOnly()) {
            txtSave.setVisibility(View.GONE);
            llSelectAll.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    protected void onBindViewByType(ViewGroup vg) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root layout_ parameters are ignored and the
        // view gets the container's defaults when added.
        vg.addView(inflater.inflate(R.layout.dlgfragment_standardskill_associated_columns_config, null));
    }

    @Override
    protected void setColorToViewsByType() {
        int color;
        // Example: a standard dialog takes its colour from groupStandard's group, a skill dialog
        // from groupSkill's group.
        if (self.getType() == 1){
            color = groupStandard.getGroup().getRGBColor();
        }else {
            color = groupSkill.getGroup().getRGBColor();
        }

        txtTitleLabel.setTextColor(color);
        // Needs mAdapter, which is created in initializeViewsByType, so this must run after that
        // method.
        mAdapter.setColor(color);
        lvStandardSkillAssociatedColumns.setDivider(new ColorDrawable(color));
        lvStandardSkillAssociatedColumns.setDividerHeight(1);
        txtSelectAll.setTextColor(color);
        Drawable drawable = cbSelectAll.getBackground();
        if (drawable != null) {
            // mutate() gives this checkbox its own drawable state, so the multiply tint does not
            // spread to other views sharing the same background resource.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }

        self.setColorToViews(color);
    }

    @Override
    protected void initializeViewsByType(Bundle savedInstanceState) {
        // Set row info as hide
        txtInfoTarget.setVisibility(View.GONE);

        // Set title
        txtTitle.setText(getString(R.string.standardSkill_columnConfig_associated_columns));
        txtTitleBack.setText(getString(R.string.standardSkill_columnConfig_associated_columns));

        // Set title label with the standard code or the skill acronym
        String label;
        if (self.getType() == 1) {
            // Example label: the localized standard word, a space, then the standard's code.
            label = mContext.getResources().getString(R.string.standardSkill_columnConfig_standard) + " " + groupStandard.getStandard().getCode();
        } else {
            label = mContext.getResources().getString(R.string.standardSkill_columnConfig_skill) + " " + groupSkill.getSkill().getAcronym();
        }
        txtTitleLabel.setText(label);

        // Set listView

        items = getItems();

        // A fresh list on each initialization, so a re-run does not append a second baseline.
        itemsBefore = new ArrayList<>();

        // Collections2.transform is a lazy view; addAll walks it once, so duplicate runs once per
        // item here and later toggles on items leave these copies untouched.
        itemsBefore.addAll(Collections2.transform(items, new Function<AssociatedColumnsStandardSkillHelper, AssociatedColumnsStandardSkillHelper>() {
            @Override
            public AssociatedColumnsStandardSkillHelper apply(AssociatedColumnsStandardSkillHelper data) {
                return AssociatedColumnsStandardSkillHelper.duplicate(data);
            }
        }));

        // The adapter keeps the same items list; hasChanges reads it back through
        // mAdapter.getItems().
        mAdapter = new AssociatedColumnsStandardSkillConfigAdapter(mContext, items, isReadOnly());
        mAdapter.setViewOnClickListener(lvOnItemClickListener);
        mAdapter.setCheckBoxOnCheckedChangeListener(listCheckBoxesOnCheckedChangeListener);
        // Row taps go through the adapter's view click listener instead, so no list-level item
        // click handler is set.
        lvStandardSkillAssociatedColumns.setOnItemClickListener(null);
        lvStandardSkillAssociatedColumns.setAdapter(mAdapter);

        // Set Select all
        llSelectAll.setOnClickListener(txtSelectAllListener);
        // Select all checkbox starts from the items' state and is toggled only through its row
        updateCheckboxSelectAll();
        // Taps on the checkbox itself are ignored, so the row listener alone decides the new state
        // and one tap cannot toggle twice.
        cbSelectAll.setClickable(false);
    }

    @Override
    protected void onSaveAction() {
        // With no changes, nothing is written and no recalculation runs.
        if (self.hasChanges()) {
            saveChanges();
        } else {
            dismiss();
        }
    }

    @Override
    protected void onCancelAction() {

        // When there are changes, only the positive button undoes and closes; any other button
        // leaves the dialog open with the edits kept.
        if (self.hasChanges()) {

            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // The adapter restores the items' earlier state before the dialog
                            // closes.
                            mAdapter.undoChanges();
                            dismiss();
                            break;
                        default:
                            break;
                    }

                }
            };
            CustomAlertDialog customOptionsAlertDialog = new CustomAlertDialog(self, onClickListener);
            customOptionsAlertDialog.showConfirmDialog(getString(R.string.alert), getString(R.string.closeWithoutSave_message));

        } else {

            mAdapter.undoChanges();
            dismiss();
        }
    }

    /**
     * Return array with the associated columns to show in view
     *
     * @return Array with AssociatedColumnsStandardSkillHelper objects
     */
    private ArrayList<AssociatedColumnsStandardSkillHelper> getItems() {
        ArrayList<AssociatedColumnsStandardSkillHelper> itemsAscACStandardHelper;

        // Type 1 is a standard, otherwise a skill
        if (getType() == 1) {
            // The first argument is 1 for standard helpers and 0 for skill helpers; the skill list
            // also needs a Context to be built.
            itemsAscACStandardHelper = AssociatedColumnsStandardSkillHelper.sortAssociatedColumnHelpers(1, groupStandard.getAssociatedColumnsItems());
        } else {
            itemsAscACStandardHelper = AssociatedColumnsStandardSkillHelper.sortAssociatedColumnHelpers(0, groupSkill.getAssociatedColumnsItems(mContext));
        }

        return itemsAscACStandardHelper;
    }

    /**
     * Returns true if there are changes comparing adapter items and itemsBefore
     *
     * @return boolean value
     */
    private boolean hasChanges() {
        // The adapter's current items are compared against the untouched baseline copies.
        ArrayList<AssociatedColumnsStandardSkillHelper> selectedListAfter = getSelectedItems(mAdapter.getItems());
        ArrayList<AssociatedColumnsStandardSkillHelper> selectedListBefore = getSelectedItems(itemsBefore);

        //Sort array for compare
        Collections.sort(selectedListAfter, new Comparator<AssociatedColumnsStandardSkillHelper>() {
            public int compare(AssociatedColumnsStandardSkillHelper o1,
                               AssociatedColumnsStandardSkillHelper o2) {

                return o1.getColumnLabel().compareTo(o2.getColumnLabel());
            }
        });
        //Sort array for compare
        Collections.sort(selectedListBefore, new Comparator<AssociatedColumnsStandardSkillHelper>() {
            public int compare(AssociatedColumnsStandardSkillHelper o1,
                               AssociatedColumnsStandardSkillHelper o2) {

                return o1.getColumnLabel().compareTo(o2.getColumnLabel());
            }
        });
        // compareSelectedItems returns true when the lists are equal, so the result is negated.
        return !self.compareSelectedItems(selectedListAfter, selectedListBefore);
    }

    /**
     * Returns only selected items
     *
     * @param items ArrayList- Array with associated columns item
     * @return ArrayList
     */
    private ArrayList<AssociatedColumnsStandardSkillHelper> getSelectedItems(ArrayList<AssociatedColumnsStandardSkillHelper> items) {
        // The filter result is a live view; copying it into a new ArrayList gives a list that can
        // be sorted in place.
        Collection<AssociatedColumnsStandardSkillHelper> selectedItems = Collections2.filter(items, new Predicate<AssociatedColumnsStandardSkillHelper>() {
            @Override
            public boolean apply(AssociatedColumnsStandardSkillHelper data) {
                return data.isSelected();
            }
        });
        return new ArrayList<>(selectedItems);
    }

    /**
     * Update the checkbox 'SelectAll' in the adapter changes
     */
    private void updateCheckboxSelectAll() {
        // Counts selected items across the whole list, disabled ones included.
        Collection<AssociatedColumnsStandardSkillHelper> selectedItems = Collections2.filter(items, new Predicate<AssociatedColumnsStandardSkillHelper>() {
            @Override
            public boolean apply(AssociatedColumnsStandardSkillHelper data) {
                return data.isSelected();
            }
        });
        // Example: 3 of 3 selected checks the box, 2 of 3 unchecks it, and an empty list (0 == 0)
        // checks it.
        boolean sameQuantity = (selectedItems.size() == items.size());
        cbSelectAll.setChecked(sameQuantity);
    }

    /**
     * Compare selected items in the adapter and selected items before
     *
     * @param selectedListLeft  ArrayList
     * @param selectedListRigth ArrayList
     * @return boolean value: true if they are equals
     */
    protected boolean compareSelectedItems(List<AssociatedColumnsStandardSkillHelper> selectedListLeft, List<AssociatedColumnsStandardSkillHelper> selectedListRigth) {
        // A null list on either side counts as not equal.
        boolean selectedListEquals = (selectedListLeft != null && selectedListRigth != null);
        if (selectedListEquals) {
            // Different counts of selected columns mean a change, and the loop is skipped.
            selectedListEquals = selectedListLeft.size() == selectedListRigth.size();

            if (selectedListEquals) {
                for (int i = 0, length = selectedListLeft.size(); i < length; i++) {

                    AssociatedColumnsStandardSkillHelper standardSkillLeft = selectedListLeft.get(i);
                    AssociatedColumnsStandardSkillHelper standardSkillRight = selectedListRigth.get(i);

                    // Pairs are compared by label first, then by weight; the first mismatch stops
                    // the loop. Example: labels A and A with weights "1" and "2" give false.
                    selectedListEquals = standardSkillLeft.getColumnLabel().equals(standardSkillRight.getColumnLabel());

                    if (!selectedListEquals) {
                        break;
                    } else {
                        selectedListEquals = standardSkillLeft.getColumnWeight().equals(standardSkillRight.getColumnWeight());
                        if (!selectedListEquals) {
                            break;
                        }
                    }
                }
            }
        }
        return selectedListEquals;
    }


    /**
     * Update the views with the changes in associated columns configuration
     */
    private void updateViewsAfterChanges() {
        // Only the select-all checkbox depends on item state; the list itself is refreshed by the
        // callers.
        updateCheckboxSelectAll();
    }


    /**
     * Stores the associated column changes in a transaction and recalculates the column values
     *
     * @return true if saved without errors
     */
    private boolean handleColumnStandardSkillRelations() {

        // Deletes, weight updates, recalculations and counter changes all share one transaction.
        // If any step throws, setTransactionSuccessful is skipped and endTransaction rolls
        // everything back.
        SQLiteDatabase db = mDaoSession.getDatabase();
        db.beginTransaction();
        boolean ok = true;
        try {


            if (self.getType() == 1) {
                for (AssociatedColumnsStandardSkillHelper item : items) {
                    // Disabled items are left alone: they are neither deleted nor updated, and
                    // they trigger no recalculation.
                    if (!item.isDisabled()) {
                        if (!item.isSelected()) {
                            // Deselecting removes the column's config row for this standard; a
                            // selected item instead keeps its row with the edited weight.
                            mDaoSession.getColumnConfigStandardDao().delete(item.getColumnConfigStandard());

                        } else {
                            item.getColumnConfigStandard().setWeight(item.getColumnWeight());
                            // The forced recalculation below runs once for each enabled item,
                            // inside this loop.
                            item.getColumnConfigStandard().update();
                        }
                        // Calculate
                        groupStandard.getColumnConfig().updateColumnValuesForcingRecalculation();
                    }
                }

                // Give every visible column value a new sync counter without incrementing
                // the local counter_lastupdate again.
                for (ColumnValue columnValue : groupStandard.getColumnConfig().getVisibleColumnValueList()) {
                    // The counter is taken from the entity's DAO, and the prevent flag is set
                    // before update() so that this write does not bump the local counter again.
                    Integer increment = columnValue.getEntityDao(mDaoSession).getAndIncrementSyncCounter(columnValue);
                    columnValue.setPreventIncrementLocalCounterLastupdate(true);
                    columnValue.setCounterLastupdate(increment);
                    columnValue.update();
                }


            } else {

                for (AssociatedColumnsStandardSkillHelper item : items) {
                    if (!item.isDisabled()) {
                        if (!item.isSelected()) {
                            // Same rule as the standard branch, applied to the skill's column
                            // config rows.
                            mDaoSession.getColumnConfigSkillDao().delete(item.getColumnConfigSkill());

                        } else {
                            item.getColumnConfigSkill().setWeight(item.getColumnWeight());
                            item.getColumnConfigSkill().update();
                        }
                        // Calculate
                        groupSkill.getColumnConfig().updateColumnValuesForcingRecalculation();
                    }
                }

                // Give every visible column value a new sync counter without incrementing
                // the local counter_lastupdate again.
                for (ColumnValue columnValue : groupSkill.getColumnConfig().getVisibleColumnValueList()) {
                    // Same counter handling as the standard branch, applied to the skill's visible
                    // column values.
                    Integer increment = columnValue.getEntityDao(mDaoSession).getAndIncrementSyncCounter(columnValue);
                    columnValue.setPreventIncrementLocalCounterLastupdate(true);
                    columnValue.setCounterLastupdate(increment);
                    columnValue.update();
                }


            }
            // Reached only when no step threw, so only then is the transaction committed.
            db.setTransactionSuccessful();


        } catch (Exception e) {
            // Failures are reported to Crashlytics only outside development mode; in both cases
            // the method returns false.
            if (!Constants.DEVELOPMENT_MODE) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            ok = false;
        }

        db.endTransaction();
        return ok;
    }

    /**
     * Save and recalculates columns that use changed associated columns
     */
    private void saveChanges() {

        // The progress dialog is shown before the work starts and is not cancelable, so the user
        // cannot interact until onPostExecute.
        AdditioAsyncTask saveAsyncTask = new AdditioAsyncTask() {

            private final ProgressDialog progressDialog = new ProgressDialog(self.getActivity(), R.style.ProgressDialog);
            // Written by doInBackground and read in onPostExecute to decide whether to report and
            // close.
            Boolean mSavedWithoutErrors = true;

            @Override
            public void onPreExecute() {
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.skillsAndStandards_alert_recalculating));
                progressDialog.show();
            }

            @Override
            public void doInBackground() {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                // The whole save and recalculation happens in this one call.
                mSavedWithoutErrors = handleColumnStandardSkillRelations();
            }

            @Override
            public void onPostExecute() {

                // On failure no result is sent, and the dialog stays open with the user's
                // selections still in place.
                if (mSavedWithoutErrors) {
                    Intent intent = new Intent();

                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("modified", true);

                    intent.putExtras(mBundle);
                    // Needs a target fragment set by the caller; it receives RESULT_OK with
                    // "modified" = true.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    dismiss();
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };
        saveAsyncTask.execute();

        if (!saveAsyncTask.isShutdown()) {
            saveAsyncTask.shutdown();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback runs on every dismissal, whether after save, after cancel, or with no
        // changes.
        super.onDismiss(dialog);
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Listener for "SelectAll" TextView
     */
    private final View.OnClickListener txtSelectAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The new state comes from the select-all checkbox, not from the items. Example: with
            // 2 of 3 selected the box is unchecked, so a tap selects every enabled item and checks
            // it.
            boolean isChecked = !cbSelectAll.isChecked();
            cbSelectAll.setChecked(isChecked);
            for (AssociatedColumnsStandardSkillHelper asociatedCol : items) {
                // Disabled items and items already in the target state are skipped.
                if (!asociatedCol.isDisabled() && asociatedCol.isSelected() != isChecked) {
                    asociatedCol.setSelected(isChecked);
                    if (!isChecked) {
                        // A deselected column's weight goes back to "1", so selecting it again
                        // starts from weight 1.
                        asociatedCol.setWeight("1");
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Listener for checkboxes in the list
     */
    private final CompoundButton.OnCheckedChangeListener listCheckBoxesOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
            if (isReadOnly()) return;

            // The checkbox tag holds the row's position, matched against each item's getPosition()
            // rather than used as a list index.
            final int itemPosition = (int) compoundButton.getTag();
            Optional<AssociatedColumnsStandardSkillHelper> associatedColumnsStandardSkillHelperOptional =
                    Iterables.tryFind(items, new Predicate<AssociatedColumnsStandardSkillHelper>() {
                        @Override
                        public boolean apply(AssociatedColumnsStandardSkillHelper data) {
                            return data.getPosition() == itemPosition;
                        }
                    });

            if (associatedColumnsStandardSkillHelperOptional.isPresent()) {
                AssociatedColumnsStandardSkillHelper item = associatedColumnsStandardSkillHelperOptional.get();
                // A callback that reports the state the item already has changes nothing and skips
                // the refresh.
                if (item.isSelected() != isChecked) {
                    item.setSelected(isChecked);
                    if (!isChecked) {
                        item.setWeight("1");
                    }
                    updateViewsAfterChanges();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Listener to click listView items
     */
    private final View.OnClickListener lvOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isReadOnly()) return;

            // Here the ViewHolder's position is used directly as an index into items.
            AssociatedColumnsStandardSkillConfigAdapter.ViewHolder viewholder = (AssociatedColumnsStandardSkillConfigAdapter.ViewHolder) view.getTag();
            AssociatedColumnsStandardSkillHelper item = items.get(viewholder.position);

            // Each tap flips the item's selection, and a deselection resets its weight as in the
            // other listeners.
            boolean isChecked = !item.isSelected();

            item.setSelected(isChecked);
            if (!isChecked) {
                item.setWeight("1");
            }
            updateViewsAfterChanges();
            mAdapter.notifyDataSetChanged();
        }

    };


}
