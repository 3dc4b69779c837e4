/*
 * Reacts to check box changes in the group selection list. A listener built with type 0 drives the
 * select-all box and pushes its new state to every item that differs; any other type handles a
 * single row box, whose item is found through the button's Long tag. Each change goes through
 * CategoryItem.updateSelection with the session and group of the GroupStructureShareFragment in
 * owner.navigator.target, so that target must have that type. After a row change, the header box
 * is set to match the rows.
 */
package com.melsavik.ui;

import android.widget.CompoundButton;

import com.melsavik.domain.AppCommons;

public final class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte type;
    public final GroupSelectFragment2 owner;


    public GroupCheckListener(GroupSelectFragment2 fragment, byte type) {
        this.type = type;
        this.owner = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (type) {
            case 0:
                if (owner.selection != null) {
                    if (owner.navigator != null) {
                        // Items already in the requested state are skipped, so only rows that
                        // actually change are updated. If navigator is null, nothing is updated,
                        // but the adapter is still refreshed.
                        for (Object o : owner.selection.columns) {
                               CategoryItem categoryItem = (CategoryItem) o;
                               if (categoryItem.selected != isChecked) {
                                   GroupStructureShareFragment fragment = (GroupStructureShareFragment) owner.navigator.target;
                                   categoryItem.updateSelection(
                                       ((AppCommons) fragment.appContext).getSession(),
                                       isChecked,
                                       fragment.groupTabsFragment.group
                                   );
                               }
                        }
                    }
                }
                owner.adapter.notifyDataSetChanged();
                break;
            default:
                CategoryItem item = CategoryItem.findById(owner.selection.columns, (Long)button.getTag());
                if (item != null) {
                    if (item.selected != isChecked && owner.navigator != null) {
                        GroupStructureShareFragment fragment = (GroupStructureShareFragment) owner.navigator.target;
                        item.updateSelection(((AppCommons) fragment.appContext).getSession(), isChecked, fragment.groupTabsFragment.group);
                    }
                    owner.adapter.notifyDataSetChanged();
                }
                // Detaching first keeps the setChecked calls below from invoking
                // owner.checkedListener; it is reattached at the end whichever branch runs.
                owner.binding.selectAll.setOnCheckedChangeListener(null);
                if (item != null && item.selected) {
                    // The header box is only checked once every item is selected
                    boolean allSelected = true;
                    for (Object o : owner.selection.columns) {
                        if (!((CategoryItem) o).selected) {
                            allSelected = false;
                            break;
                        }
                    }
                    if (allSelected) {
                        owner.binding.selectAll.setChecked(true);
                    }
                } else {
                    owner.binding.selectAll.setChecked(false);
                }
                owner.binding.selectAll.setOnCheckedChangeListener(owner.checkedListener);
        }
    }
}
