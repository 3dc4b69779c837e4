/*
 * Reacts to check changes on the group selection screen. With kind 0 it serves the select-all box
 * and pushes that state onto every group and its categories. With any other kind it serves a
 * per-group box whose tag holds the group id: it updates that group and then recomputes the
 * select-all box. Every change goes through the fragment's groups list and DAO session, and the
 * adapter is refreshed afterwards.
 */
package com.melsavik.ui;

import android.widget.CompoundButton;

import com.melsavik.domain.AppCommons;

public final class GroupSelectCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final GroupSelectFragment fragment;

    public GroupSelectCheckListener(GroupSelectFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        byte kind = this.kind;
        GroupSelectFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                for (Object group : fragment.groups) {
                    TabItem groupItem = (TabItem) group;
                    groupItem.selected = isChecked;
                    for (Object category : groupItem.columns) {
                        CategoryItem categoryItem = (CategoryItem) category;
                        // Only categories whose state differs get a setSelected call; the others
                        // are left alone.
                        if (categoryItem.selected.booleanValue() != isChecked) {
                            categoryItem.setSelected(((AppCommons) fragment.context).getDaoSession(), isChecked, fragment.groups);
                        }
                    }
                }
                fragment.adapter.notifyDataSetChanged();
                break;
            default:
                // The button's tag must be a Long group id; an id not found in groups leaves
                // everything unchanged.
                TabItem tabItem = TabItem.find(fragment.groups, (Long) button.getTag());
                if (tabItem != null) {
                    tabItem.selected = isChecked;
                    if (isChecked) {
                        tabItem.select(((AppCommons) fragment.context).getDaoSession(), fragment.groups);
                    } else {
                        tabItem.deselect(((AppCommons) fragment.context).getDaoSession(), fragment.groups);
                    }
                    fragment.adapter.notifyDataSetChanged();
                    // The select-all listener is detached so that setChecked below does not run
                    // the kind 0 branch, which would overwrite every group. It is reattached at
                    // the end.
                    fragment.binding.selectAllCheckBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
                    if (tabItem.selected) {
                        // tick the "select all" box only once every group is checked
                        boolean allChecked = true;
                        for (Object group : fragment.groups) {
                            if (!((TabItem) group).selected) {
                                allChecked = false;
                                break;
                            }
                        }
                        if (allChecked) {
                            fragment.binding.selectAllCheckBox.setChecked(true);
                        }
                    } else {
                        // Unchecking any one group always clears the select-all box.
                        fragment.binding.selectAllCheckBox.setChecked(false);
                    }
                    fragment.binding.selectAllCheckBox.setOnCheckedChangeListener(fragment.checkedListener);
                }
        }

    }
}
