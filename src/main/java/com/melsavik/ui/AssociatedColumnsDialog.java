/*
 * Shows a checkable list of the columns linked to either a GroupStandard (type 1) or a GroupSkill
 * (type 0), and reports whether the current selection differs from what was loaded. A factory puts
 * the type and the group into the arguments, and onCreate reads them back. inflateContent builds
 * the view binding. setupViews then reloads the skill, builds the items, snapshots the ones
 * passing the code-9 filter into selectedItems, and wires the adapter and listeners. applyColor
 * tints the views with the group's color. Close and Done both call hasUnsavedChanges, which
 * compares the adapter's items against that snapshot, and onDismiss finally runs the optional
 * callback.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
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
import com.melsavik.domain.AppCommons;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collections;

public class AssociatedColumnsDialog extends StandardSkillBaseDialog {
    /**
     * Set by inflateContent and read by applyColor, setupViews and onCreateView, so all of them
     * depend on inflateContent having run first.
     */
    public PagerGroupCopyBinding binding;
    /**
     * Filled in onCreate from the arguments. Only the group matching type is read by applyColor
     * and by the title and item logic in setupViews.
     */
    public GroupStandard groupStandard;
    public GroupSkill groupSkill;
    /**
     * Created in setupViews over items. hasUnsavedChanges reads adapter.items, and onCloseClicked
     * asks it to apply pending changes before closing.
     */
    public CheckableItemAdapter adapter;
    public final AssociatedColumnsDialog self = this;
    /**
     * Replaced in setupViews with the sorted column items for the current type.
     * updateSelectAllState counts against this list.
     */
    public ArrayList items = new ArrayList<>();
    /**
     * Baseline taken in setupViews: the items passing the code-9 filter at load time.
     * hasUnsavedChanges measures changes against it.
     */
    public ArrayList selectedItems = new ArrayList<>();
    /**
     * Set by the factories rather than stored in the arguments. onDismiss runs it after the
     * superclass has handled the dismissal.
     */
    public Runnable dismissCallback = null;
    /** The "type" argument: 1 a GroupStandard's columns, 0 a GroupSkill's. */
    public int type;
    /** True hides the save text and the select-all row and locks the checkboxes. */
    public boolean readOnly;
    /**
     * Each listener gets this dialog and a byte code. setupViews attaches selectAllClickListener
     * to binding.root, itemCheckListener as the adapter's click listener and saveClickListener as
     * the adapter's check-change listener.
     */
    public final SelectionClickListener selectAllClickListener = new SelectionClickListener(this, (byte) 0);
    public final CheckedChangeListener saveClickListener = new CheckedChangeListener(this, (byte) 9);
    public final SelectionClickListener itemCheckListener = new SelectionClickListener(this, (byte) 1);

    /**
     * Holds no state of its own; the type and group arrive through the factories' arguments
     * Bundle, which onCreate reads.
     */
    public AssociatedColumnsDialog() {
    }

    /**
     * Creates an instance for associated columns of a GroupSkill.
     *
     * @param groupSkill       The GroupSkill whose associated columns are being
     *                         configured.
     * @param dismissCallback  Callback executed when the dialog is dismissed.
     */
    public static AssociatedColumnsDialog newSkillInstance(GroupSkill groupSkill, TabPresenterRunnable dismissCallback) {
        AssociatedColumnsDialog instance = new AssociatedColumnsDialog();

        Bundle args = new Bundle();
        // Type 0 makes applyColor, the title and the item list use groupSkill. Only the GroupSkill
        // key is set, so groupStandard stays null.
        args.putInt("type", 0);
        args.putSerializable("GroupSkill", groupSkill);

        // The callback lives only in this field; the arguments Bundle carries just the type and
        // the group.
        instance.dismissCallback = dismissCallback;
        instance.setArguments(args);

        return instance;
    }

    /**
     * Creates an instance for associated columns of a GroupStandard.
     *
     * @param groupStandard    The GroupStandard whose associated columns are being
     *                         configured.
     * @param dismissCallback  Callback executed when the dialog is dismissed.
     */
    public static AssociatedColumnsDialog newStandardInstance(GroupStandard groupStandard, TabPresenterRunnable dismissCallback) {
        AssociatedColumnsDialog instance = new AssociatedColumnsDialog();
        Bundle args = new Bundle();
        // Type 1 routes applyColor, the title and the item list in setupViews through
        // groupStandard. groupSkill stays null, and setupViews' reload step skips a null skill.
        args.putInt("type", 1);
        args.putSerializable("GroupStandard", groupStandard);
        instance.dismissCallback = dismissCallback;
        instance.setArguments(args);
        return instance;
    }

    @Override
    public final void inflateContent(ViewGroup container) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.dlgfragment_standardskill_associated_columns_config, null, false);
        // id always holds the view about to be looked up, so when a lookup returns null the error
        // below names exactly that view. For example, if the list view is missing, id is
        // lv_standard_skill_associated_columns at that point.
        int id = R.id.cb_select_all_associated_columns;
        CheckBox checkbox = (CheckBox) ViewFinder.f(rootView, R.id.cb_select_all_associated_columns);
        if (checkbox != null) {
            id = R.id.ll_select_all_associated_columns;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.f(rootView, R.id.ll_select_all_associated_columns);
            if (linearLayout != null) {
                id = R.id.lv_standard_skill_associated_columns;
                ListView listView = (ListView) ViewFinder.f(rootView, R.id.lv_standard_skill_associated_columns);
                if (listView != null) {
                    id = R.id.tv_standard_skill_title;
                    TypefaceTextView typefaceTextView = (TypefaceTextView) ViewFinder.f(rootView, R.id.tv_standard_skill_title);
                    if (typefaceTextView != null) {
                        id = R.id.txt_no_standard_skill_associated_columns_items;
                        TypefaceTextView typefaceTextView2 = (TypefaceTextView) ViewFinder.f(rootView, R.id.txt_no_standard_skill_associated_columns_items);
                        if (typefaceTextView2 != null) {
                            id = R.id.txt_select_all_associated_columns;
                            TypefaceTextView typefaceTextView3 = (TypefaceTextView) ViewFinder.f(rootView, R.id.txt_select_all_associated_columns);
                            if (typefaceTextView3 != null) {
                                // The inflated root is cast to LinearLayout and becomes both the
                                // binding's root and the view added to container.
                                LinearLayout linearLayout2 = (LinearLayout) rootView;
                                this.binding = new PagerGroupCopyBinding(linearLayout2, checkbox, linearLayout, listView, typefaceTextView, typefaceTextView3);
                                container.addView(linearLayout2);
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups returned null; getResourceName turns the numeric id
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onCloseClicked() {
        AssociatedColumnsDialog activity = self;

        // With unsaved changes, the close is handed to a confirmation dialog whose listener is
        // built with code 30, and this dialog stays open here. Without changes, the adapter
        // applies its pending changes before the dismissal.
        if (activity.hasUnsavedChanges()) {
            DialogClickListener4 discardListener = new DialogClickListener4(this, (byte) 30);
            new AlertDialogBuilder(activity, discardListener).showQuestion(getString(R.string.alert), getString(R.string.close_without_save_message));
            return;
        }
        adapter.applyPendingChanges();
        dismiss();
    }

    @Override
    public final void onDoneClicked() {
        // When changes exist, a BackgroundLoader is started for this dialog instead of dismissing
        // here.
        if (self.hasUnsavedChanges()) {
            new BackgroundLoader(this).execute();
            return;
        }

        // Cerrar directamente cuando no hay cambios pendientes.
        dismiss();
    }

    @Override
    public final void applyColor() {
        AssociatedColumnsDialog base = self;
        // The color comes from the group of whichever object type selects, so the matching
        // groupStandard or groupSkill must be non-null.
        int colorInt = (base.type == 1 ? groupStandard.getGroup() : groupSkill.getGroup()).getColor();

        binding.noTabsText.setTextColor(colorInt);

        adapter.color = colorInt;
        // A ColorDrawable divider with a height of 1 draws a one-pixel line in the group color
        // between rows.
        binding.tabList.setDivider(new ColorDrawable(colorInt));
        binding.tabList.setDividerHeight(1);

        binding.selectAllText.setTextColor(colorInt);

        final Drawable background = binding.selectAllBox.getBackground();
        if (background != null) {
            // mutate() gives this checkbox its own drawable state, so the MULTIPLY filter does not
            // tint other views sharing the same background resource.
            background.mutate().setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);
        }

        ((TypefaceTextView) base.headerBinding.txtSave).setTextColor(colorInt);
    }

    /**
     * Check if there are unsaved changes in associated columns.
     */
    public final boolean hasUnsavedChanges() {
        // Compare current items with saved items
        java.util.Collection currentItems = com.google.common.collect.Collections2.filter(adapter.items, new FilterPredicate2((byte) 9));
        // The current side is adapter.items filtered with the same code-9 predicate used for the
        // baseline in setupViews.
        ArrayList list = new ArrayList<>(currentItems);
        // Both sides are sorted with the same comparator, so their original order does not
        // matter. The baseline was already filtered when it was built.
        java.util.Collection selectedItemsFiltered = selectedItems;

        ArrayList secondList = new ArrayList<>(selectedItemsFiltered);

        ItemComparator2 comparator = AssociatedColumnItem.secondComparator;

        Collections.sort(list, comparator);
        Collections.sort(secondList, comparator);

        boolean equal = true;
        // Different sizes count as a change at once. Equal sizes are compared pairwise on name and
        // description only, so two items that match in both count as the same. Example: a baseline
        // of [A, B] against a current [A] gives 2 vs 1, so the method returns true.
        if (list.size() == secondList.size()) {
            int length = list.size();

            for (int i = 0; i < length; i++) {
                AssociatedColumnItem item1 = (AssociatedColumnItem) list.get(i);
                AssociatedColumnItem item2 = (AssociatedColumnItem) secondList.get(i);

                if (!item1.name.equals(item2.name) || !item1.description.equals(item2.description)) {
                    equal = false;
                    break;
                }
            }
        } else {
            equal = false;
        }

        // Inverted so that true means the current selection differs from the baseline.
        return !equal;
    }

    @Override
    public final void onCreate(Bundle boundState) {
        super.onCreate(boundState);

        // Each argument is optional. Without "type" the field keeps its default of 0, and a
        // missing group leaves its field null.
        if (getArguments() != null && getArguments().containsKey("type")) {
            type = getArguments().getInt("type");
        }

        if (getArguments() != null && getArguments().containsKey("GroupStandard") && getArguments().getSerializable("GroupStandard") != null) {
            //INIT VARS
            groupStandard = (GroupStandard) getArguments().getSerializable("GroupStandard");
        }

        if (getArguments() != null && getArguments().containsKey("GroupSkill") && getArguments().getSerializable("GroupSkill") != null) {
            //INIT VARS
            groupSkill = (GroupSkill) getArguments().getSerializable("GroupSkill");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, group, savedInstanceState);

        // binding and headerBinding are dereferenced right after super returns, so both must
        // already be set by then.
        if (readOnly) {
            TypefaceTextView v = (TypefaceTextView) headerBinding.txtSave;
            v.setVisibility(View.GONE);

            LinearLayout v2 = binding.root;
            v2.setVisibility(View.GONE);
        }

        return rootView;
    }

    public final void updateSelectAllState() {
        // The box is checked when every entry of items passes the code-10 filter. An empty items
        // list gives 0 == 0, which also checks the box.
        FilterPredicate2 predicate = new FilterPredicate2((byte) 10);
        java.util.Collection filteredStandardItems = com.google.common.collect.Collections2.filter(items, predicate);
        boolean allChecked = filteredStandardItems.size() == items.size();
        binding.selectAllBox.setChecked(allChecked);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // super runs first, then the callback, which is null when the dialog was built without a
        // factory.
        super.onDismiss(dialog);
        Runnable callback = dismissCallback;

        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        GroupSkill skill = groupSkill;
        // A saved skill (not new and with an id) is reloaded from the DAO, so the dialog works on
        // stored data. If the load returns null, the object from the arguments is kept.
        if (skill != null && !skill.isNew() && groupSkill.getId() != null) {
            GroupSkill loadedGroupSkill = (GroupSkill) ((AppCommons) getContext().getApplicationContext()).getDaoSession().getGroupSkillDao().load(groupSkill.getId());
            if (loadedGroupSkill != null) {
                groupSkill = loadedGroupSkill;
            }
        }

        ((TypefaceTextView) headerBinding.txtSubtitle).setVisibility(View.GONE);
        ((LinearLayout) headerBinding.content).setVisibility(View.VISIBLE);
        ((LinearLayout) headerBinding.secondPageHeader).setVisibility(View.GONE);
        ((TypefaceTextView) headerBinding.txtTitle).setText(getString(R.string.standard_skill_column_config_associated_columns));

        String titleText;
        // Type 1 titles read as the standard label, a space and the standard's code.
        if (self.type == 1) {
            StringBuilder builder = new StringBuilder();
            builder.append(getContext().getString(R.string.standard_skill_column_config_standard));
            builder.append(" ");
            builder.append(groupStandard.getStandard().getCode());
            titleText = builder.toString();
        } else {
            Integer skillCategory = null;
            // Category type 4 on the skill's parent picks the specific-skill label. Any other
            // type, or a missing parent or category, falls back to the key-skill label; the
            // skill's acronym follows either label.
            if (groupSkill.getParent() != null && groupSkill.getParent().getCategory() != null) {
                skillCategory = groupSkill.getParent().getCategory().getType();
            }

            String typeLabelResId;
            boolean isSpecific = skillCategory != null && skillCategory.equals(4);

            if (isSpecific) {
                typeLabelResId = getContext().getString(R.string.standard_skill_column_config_specific_skill);
            } else {
                typeLabelResId = getContext().getString(R.string.standard_skill_column_config_key_skill);
            }

            StringBuilder sb2 = new StringBuilder(typeLabelResId).append(" ");
            sb2.append(groupSkill.getSkill().getAcronym());

            titleText = sb2.toString();
        }
        binding.noTabsText.setText(titleText);

        // Build the column items for the current type.
        if (type == 1) {
            // sortItems receives the same 1/0 flag as type, together with that group's columns.
            items = AssociatedColumnItem.sortItems(1, groupStandard.getColumns());
        } else {
            items = AssociatedColumnItem.sortItems(0, groupSkill.getColumns(getContext()));
        }

        // Initialize selected items from filtered standard items.
        selectedItems = new ArrayList<>();
        // The baseline has to be taken here, from the freshly built items and before the adapter
        // exists, because hasUnsavedChanges measures every later change against it.
        FilterPredicate2 associatedColumnPredicate = new FilterPredicate2((byte) 9);
        java.util.Collection selectedAssociatedColumns = com.google.common.collect.Collections2.filter(items, associatedColumnPredicate);
        selectedItems.addAll(selectedAssociatedColumns);
        adapter = new CheckableItemAdapter(getContext(), items, readOnly);

        // Listeners.
        adapter.clickListener = itemCheckListener;
        adapter.checkChangeListener = saveClickListener;

        // Prepare the list view.
        binding.tabList.setOnItemClickListener(null);
        // With the list-level item click listener cleared, row clicks reach the dialog through the
        // listeners set on the adapter.
        binding.tabList.setAdapter(adapter);

        // Register click listener for the "select all" container.
        binding.root.setOnClickListener(selectAllClickListener);
        // Initialize the "select all" checkbox from the items' state.
        updateSelectAllState();
        // Made non-clickable so taps pass to the binding.root listener, and updateSelectAllState
        // alone sets the box's state.
        binding.selectAllBox.setClickable(false);
    }
}
