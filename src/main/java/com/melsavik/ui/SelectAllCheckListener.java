/*
 * Checked-change listener for a GroupTabsFragment with two modes. Mode 0 serves the select-all
 * box: it sets every tab item and all of its columns to the new state, then refreshes the adapter.
 * Any other mode serves one item's box, found by the Long tag on the button: it selects or
 * deselects that item, refreshes, and then brings the select-all box into line without firing its
 * listener.
 */
package com.melsavik.ui;

import android.content.Context;
import android.widget.CompoundButton;

import com.melsavik.domain.AppCommons;

import java.util.ArrayList;

public final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupTabsFragment fragment;
    public final byte mode;

    public SelectAllCheckListener(GroupTabsFragment groupTabsFragment, byte b) {
        this.mode = b;
        this.fragment = groupTabsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        byte b = this.mode;
        GroupTabsFragment groupTabsFragment = this.fragment;
        switch (b) {
            case 0:
                ArrayList arrayList = groupTabsFragment.colorItems;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    TabItem tabItem = (TabItem) arrayList.get(i);
                    tabItem.selected = z;
                    ArrayList arrayList2 = tabItem.columns;
                    int size2 = arrayList2.size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        CategoryItem categoryItem = (CategoryItem) arrayList2.get(i2);
                        // Columns already in the target state are skipped, so setSelected only
                        // runs for columns that change; it receives the DAO session and the full
                        // item list.
                        if (categoryItem.selected.booleanValue() != z) {
                            categoryItem.setSelected(((AppCommons) groupTabsFragment.context).getDaoSession(), z, arrayList);
                        }
                    }
                }
                groupTabsFragment.adapter.notifyDataSetChanged();
                return;
            default:
                ArrayList arrayList3 = groupTabsFragment.colorItems;
                // A tag that matches no item leaves everything unchanged.
                TabItem findByTag = TabItem.find(arrayList3, (Long) compoundButton.getTag());
                if (findByTag != null) {
                    findByTag.selected = z;
                    Context context = groupTabsFragment.context;
                    if (z) {
                        findByTag.select(((AppCommons) context).getDaoSession(), arrayList3);
                    } else {
                        findByTag.deselect(((AppCommons) context).getDaoSession(), arrayList3);
                    }
                    groupTabsFragment.adapter.notifyDataSetChanged();
                    // The select-all listener is removed while its box is updated, so setChecked
                    // does not run mode 0 and reselect or clear every item. It is restored
                    // afterwards from the fragment's checkedListener.
                    groupTabsFragment.binding.selectAllBox.setOnCheckedChangeListener(null);
                    // Checking one item ticks select-all only when every item is now selected,
                    // while unchecking any item always unticks it. Example: with three items and
                    // two already selected, checking the third ticks the box.
                    if (findByTag.selected) {
                        boolean allChecked = true;
                        int size3 = arrayList3.size();
                        for (int i3 = 0; i3 < size3; i3++) {
                            if (!((TabItem) arrayList3.get(i3)).selected) {
                                allChecked = false;
                                break;
                            }
                        }
                        if (allChecked) {
                            groupTabsFragment.binding.selectAllBox.setChecked(true);
                        }
                    } else {
                        groupTabsFragment.binding.selectAllBox.setChecked(false);
                    }
                    groupTabsFragment.binding.selectAllBox.setOnCheckedChangeListener(groupTabsFragment.checkedListener);
                    return;
                }
                return;
        }
    }
}
