/*
 * Routes checked-state changes from many screens through one listener. The constructor stores a
 * target fragment and a type code, and onCheckedChanged casts the target to the class that code
 * expects before updating its state, so pairing a type with a target of another class fails with a
 * ClassCastException at the first change. Several list cases follow one path: find the row item
 * whose id matches the button's tag, change it only when its stored state differs, then refresh
 * counts, select-all state and the adapter. The other cases act as select-all toggles, tint or
 * show views, or reload data.
 */
package com.melsavik.ui;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.Fragment;

/**
 * Checked-change listener shared by several screens; {@code type} selects the target.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the switch branch. Any value not matched by a case, including values above 16, falls
     * to the last branch, which expects a TabStandardSkillFragment.
     */
    public final byte type;
    public final Fragment target;

    public CheckedChangeListener(final Fragment target, final byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        byte type = this.type;
        Fragment target = this.target;
        switch (type) {
            case 0: // AiGeneratePlanningFragment
                AiPlanningBinding bind = ((AiGeneratePlanningFragment) target).binding;
                if (isChecked) {
                    // Checked tints the box with the AI primary colour and shows the diversity
                    // details. Unchecked greys it and hides the details with GONE, so they take no
                    // layout space.
                    bind.cbDiversity.setBackgroundTintList(ColorStateList.valueOf(((AiGeneratePlanningFragment) target).activityContext.getColor(R.color.ai_primary_color)));
                    ((AiGeneratePlanningFragment) target).binding.llDiversityDetail.setVisibility(View.VISIBLE);
                } else {
                    bind.cbDiversity.setBackgroundTintList(ColorStateList.valueOf(((AiGeneratePlanningFragment) target).activityContext.getColor(R.color.text_color_medium_gray)));
                    ((AiGeneratePlanningFragment) target).binding.llDiversityDetail.setVisibility(View.GONE);
                }
                break;
            case 1: // AiSelectItemsFragment
                // getTag returns Object, so this cast unboxes a Long: a tag of another type throws
                // ClassCastException and a missing tag throws NullPointerException. The itemId
                // declared here is reused by later cases, since a switch body shares one scope.
                long itemId = (long) button.getTag();
                // tryFind returns the first item matching the predicate or an absent Optional, so
                // an id not found in items leaves everything unchanged.
                Optional<ChipItem> selectedItem = Iterables.tryFind(((AiSelectItemsFragment) target).items, new LongIdPredicate(itemId, (byte)0));

                if (selectedItem.isPresent()) {
                    ChipItem currentItem = selectedItem.get();
                    // Only update if selection state actually changed
                    if (currentItem.selected != isChecked) {
                        // If a row redraw reports the same state again, the equality check above
                        // returns early, so counts and the adapter are refreshed once per real
                        // change.
                        currentItem.selected = isChecked;
                        ((AiSelectItemsFragment) target).updateSelectedCount();
                        ((AiSelectItemsFragment) target).updateSelectAllState();
                        ((AiSelectItemsFragment) target).adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2: // EventSessionDialog
                // Only the tint of the holder checkbox follows the state; no dialog data changes
                // here.
                AlertDialogBuilder dialogBinding = ((EventSessionDialog) target).binding;
                if (isChecked) {
                    ((CheckBox) dialogBinding.holder).setBackgroundTintList(ColorStateList.valueOf(((EventSessionDialog) target).requireContext().getColor(R.color.ai_primary_color)));
                } else {
                    ((CheckBox) dialogBinding.holder).setBackgroundTintList(ColorStateList.valueOf(((EventSessionDialog) target).requireContext().getColor(R.color.text_color_medium_gray)));
                }
                break;
            case 3: // CalculatedAttendanceDialog
                // Acts as check-all: every attendance item takes the new state, whatever it was,
                // and one notifyDataSetChanged redraws them all.
                for (CheckItem item : (ArrayList<CheckItem>) ((CalculatedAttendanceDialog) target).attendanceItems) {
                    item.checked = isChecked;
                }
                ((CalculatedAttendanceDialog) target).adapter.notifyDataSetChanged();
                break;
            case 4: // ContactStudentsFragment
                // With no group loaded nothing happens. The adapter is notified only when there
                // are rows and an adapter exists.
                if (((ContactStudentsFragment) target).group != null) {
                    for (StudentSelection item : ((ContactStudentsFragment) target).studentItems) {
                        item.selected = isChecked;
                    }
                    if (!((ContactStudentsFragment) target).studentItems.isEmpty() && ((ContactStudentsFragment) target).adapter != null) {
                        ((ContactStudentsFragment) target).adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 5: // GroupEditDialogFragment
                // Checking is refused: an alert with the only_available_with_subscription text
                // appears and the box is unchecked again. If cbStandards carries this listener,
                // that setChecked(false) comes back here with isChecked false and does nothing.
                if (isChecked) {
                    new AlertDialogBuilder(((GroupEditDialogFragment) target).self, null).showTwoLineMessage(((GroupEditDialogFragment) target).getString(R.string.alert), ((GroupEditDialogFragment) target).getString(R.string.only_available_with_subscription));
                    ((GroupEditDialogFragment) target).binding.cbStandards.setChecked(false);
                }
                break;
            case 6: // GroupListFragment
                // Each selected summary takes the new state. When checked, its Group is loaded
                // from the DAO session by id and appended to unusedList, so checking twice without
                // an uncheck in between appends the same groups a second time.
                ArrayList<Group> overSelected = ((GroupListFragment) target).unusedList;
                DaoSession daoSession = ((AppCommons) ((GroupListFragment) target).context.getApplicationContext()).getDaoSession();
                for (GroupSummary summary : (ArrayList<GroupSummary>) ((GroupListFragment) target).selectedGroups) {
                    summary.selected = isChecked;
                    // findById receives a fresh Group and the summary id, and its result is added
                    // to the list as returned.
                    Group db_group = (Group) AdditioSuperClass.findById(daoSession, new Group(), summary.id, Boolean.FALSE);
                    if (isChecked) {
                        overSelected.add(db_group);
                    }
                }
                // Unchecking empties unusedList entirely, including groups added by earlier
                // checks. Afterwards the adapter is rebuilt and reattached rather than just
                // notified.
                if (!isChecked){
                    overSelected.clear();
                }
                ((GroupListFragment) target).adapter = new ContactGroupsAdapter(((GroupListFragment) target).adapterItems, ((GroupListFragment) target).adapterItemMap, ((GroupListFragment) target).self, true);
                ((RecyclerView) ((GroupListFragment) target).binding.frontView).setAdapter(((GroupListFragment) target).adapter);
                break;
            // Re-reads the result type views; isChecked itself is not used.
            case 7: // RubricDialogFragment
                ((RubricDialogFragment) target).updateResultTypeViews();
                break;
            case 8: // SortItemsDialogFactory
                // Every item view follows the state. The title is hidden while checked and shown
                // again when unchecked.
                for (SortFolderSection itemView : ((SortItemsDialogFactory) target).itemViews) {
                    itemView.setSelected(isChecked);
                }
                if (isChecked) {
                    ((TypefaceTextView) ((SortItemsDialogFactory) target).binding.titleView).setVisibility(View.GONE);
                } else {
                    ((TypefaceTextView) ((SortItemsDialogFactory) target).binding.titleView).setVisibility(View.VISIBLE);
                }
                break;
            case 9: // AssociatedColumnsDialog
                // A read-only dialog ignores changes. Here the tag is cast to Integer and widened
                // into the shared itemId, then narrowed back to int for ValueMatchFilter.
                if (!((AssociatedColumnsDialog) target).readOnly) {
                    itemId = (int) button.getTag();
                    Optional<AssociatedColumnItem> itemOptional = Iterables.tryFind(((AssociatedColumnsDialog) target).items, new ValueMatchFilter((int) itemId));
                    if (itemOptional.isPresent()) {
                        AssociatedColumnItem item = itemOptional.get();
                        // Any real change clears unchanged. Unchecking also resets the description
                        // before select-all state and the adapter are refreshed.
                        if (item.active != isChecked) {
                            item.active = isChecked;
                            item.unchanged = false;
                            if (!isChecked) {
                                item.setDescription("1");
                            }
                            ((AssociatedColumnsDialog) target).updateSelectAllState();
                            ((AssociatedColumnsDialog) target).adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 10: // StandardSkillDialog
                if (!((StandardSkillDialog) target).readOnly) {
                    itemId = (long) button.getTag();

                    // specificMode chooses which list and adapter take the change: keySkillItems
                    // with standardAdapter, or specificItems with specificAdapter. Both branches
                    // otherwise match, resetting the value on uncheck before updateCheckboxes.
                    if (!((StandardSkillDialog) target).specificMode) {
                        // Find the matching item using findFirst
                        Optional<ChipItem> itemOptional = Iterables.tryFind(((StandardSkillDialog) target).keySkillItems, new LongIdPredicate(itemId, (byte)2));

                        if (itemOptional.isPresent()) {
                            ChipItem item = itemOptional.get();
                            if (item.selected != isChecked) {
                                item.selected = isChecked;
                                if (!isChecked) {
                                    item.setValue("1");
                                }

                                ((StandardSkillDialog) target).updateCheckboxes();
                                ((StandardSkillDialog) target).standardAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Find the matching item using findFirst
                        Optional<ChipItem> itemOptional = Iterables.tryFind(((StandardSkillDialog) target).specificItems, new LongIdPredicate(itemId, (byte)3));

                        if (itemOptional.isPresent()) {
                            ChipItem item = itemOptional.get();
                            if (item.selected != isChecked) {
                                item.selected = isChecked;
                                if (!isChecked) {
                                    item.setValue("1");
                                }

                                ((StandardSkillDialog) target).updateCheckboxes();
                                ((StandardSkillDialog) target).specificAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 11: // SkillSelectFragment
                itemId = (long) button.getTag();

                // Use findFirst with the predicate
                ArrayList<ChipItem> allItems = ((SkillSelectFragment) target).items;
                Optional<ChipItem> selectedItem2 = Iterables.tryFind(allItems, new LongIdPredicate(itemId, (byte)4));

                if (selectedItem2.isPresent()) {
                    ChipItem currentItem = selectedItem2.get();
                    // Only update if selection state actually changed
                    if (currentItem.selected != isChecked) {
                        currentItem.selected = isChecked;

                        // Collections2.filter returns a live view of allItems. Copying it into an
                        // ArrayList hands applyItems a snapshot that later selection changes do
                        // not alter.
                        java.util.Collection selectedItems = com.google.common.collect.Collections2.filter(
                                allItems,
                                new GroupPredicate((byte)17)
                        );

                        // applyItems runs before the select-all and adapter refresh, so helper
                        // receives the new selection first.
                        ArrayList<Object> selectedItemsList = new ArrayList<>(selectedItems);
                        ((SkillSelectFragment) target).helper.applyItems(((SkillSelectFragment) target).callback, selectedItemsList);

                        ((SkillSelectFragment) target).updateSelectAll();
                        ((SkillSelectFragment) target).adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 12: // TagItemsDialog
                itemId = (long) button.getTag();
                // Same flow as case 11, with three differences: the search and the filter both run
                // over selectedItems, unchecking resets the item's value first, and the snapshot
                // goes to settings.applyItems with the session.
                Optional<ChipItem> selectedItem3 = Iterables.tryFind(((TagItemsDialog) target).selectedItems, new LongIdPredicate(itemId, (byte)5));

                if (selectedItem3.isPresent()) {
                    ChipItem currentItem = selectedItem3.get();
                    // Only update if selection state actually changed
                    if (currentItem.selected != isChecked) {
                        currentItem.selected = isChecked;
                        if (!isChecked) {
                            currentItem.setValue("1");
                        }

                        java.util.Collection selectedItems = com.google.common.collect.Collections2.filter(
                                ((TagItemsDialog) target).selectedItems,
                                new GroupPredicate((byte) 20)
                        );

                        ArrayList<Object> selectedItemsList = new ArrayList<>(selectedItems);

                        ((TagItemsDialog) target).settings.applyItems(((TagItemsDialog) target).session, selectedItemsList);

                        ((TagItemsDialog) target).updateSelectAllState();
                        ((TagItemsDialog) target).adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 13: // ImportStudentsFragment
                // Select-all for the import list: every student takes the new state.
                for (StudentSelection entry : (ArrayList<StudentSelection>) ((ImportStudentsFragment) target).students) {
                    entry.selected = isChecked;
                }
                ((ImportStudentsFragment) target).adapter.notifyDataSetChanged();
                break;
            case 14: // ExcelImportFragment
                ((ExcelImportFragment) target).titlesFirstRow = button.isChecked();
                // titlesFirstRow is stored first so loadSheets reads the new setting. The current
                // tab's sheet is reloaded only when both the view binding and a file are present.
                if (((ExcelImportFragment) target).binding != null && ((ExcelImportFragment) target).file != null) {
                    ((ExcelImportFragment) target).loadSheets(((TabHost) ((ExcelImportFragment) target).binding.tabHost).getCurrentTab());
                }
                break;
            case 15: // StudentsFragment
                // Skipped when there is no group. Otherwise every selected-student entry takes the
                // state and parentFragment is told to redraw.
                if (((StudentsFragment) target).group != null) {
                    for (StudentSelection entry : (ArrayList<StudentSelection>) ((StudentsFragment) target).selectedStudents) {
                        entry.selected = isChecked;
                    }
                    ((StudentsFragment) target).parentFragment.notifyDataSetChanged();
                }
                break;
            case 16: // StandardSkillConfigFragment
                itemId = (long) button.getTag();
                Optional<TypedValue2> selectedItemOptional = Iterables.tryFind(((StandardSkillConfigFragment) target).skillItems, new LongIdPredicate(itemId, (byte)6));

                if (selectedItemOptional.isPresent()) {
                    TypedValue2 item = selectedItemOptional.get();
                    // Selected items and the current total, taken before the change
                    List<TypedValue2> selectedItems = StandardSkillConfigFragment.filterSelected(((StandardSkillConfigFragment) target).skillItems);
                    Double total = ((StandardSkillConfigFragment) target).getTotalPercentage();
                    String totalText = ((StandardSkillConfigFragment) target).percentFormat.format(total);
                    if (item.flag != isChecked) {
                        item.flag = isChecked;
                        if (!isChecked) {
                            // An unchecked item's share drops to zero.
                            item.decimal = 0d;
                        }
                        // Percentages are redistributed only if nothing was selected before, or if
                        // the previous total formatted to exactly "100". The test compares text,
                        // so any other rendering, such as "60" for a partial total, leaves the
                        // user's shares as they are.
                        if ((selectedItems.isEmpty() || totalText.equals("100"))) {
                            ((StandardSkillConfigFragment) target).redistributePercentages();
                        }

                        ((StandardSkillConfigFragment) target).updateSelectAllState();
                        ((StandardSkillConfigFragment) target).adapter.notifyDataSetChanged();
                    }
                }
                break;
            default: // TabStandardSkillFragment
                // Shows views.root while checked and hides it with GONE otherwise.
                EditorViewHolder viewHolder = ((TabStandardSkillFragment) target).views;

                if (isChecked) {
                    ((LinearLayout) viewHolder.root).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) viewHolder.root).setVisibility(View.GONE);
                }
                break;
        }
    }
}
