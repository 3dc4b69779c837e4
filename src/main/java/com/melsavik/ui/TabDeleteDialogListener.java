/*
 * Handles a button press on a tab-settings confirmation dialog. In mode 0, the positive button
 * only dismisses the fragment. In any other mode, it deletes the fragment's tab and that tab's
 * column configs, refreshes the group, and prunes the stored skills-and-standards configuration of
 * the group's remaining first and second tabs against the group's current column items. It then
 * publishes a result bundle under "RequestKeyTab" and dismisses. Other buttons do nothing here.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melsavik.dto.TabConfiguration;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;

import java.util.ArrayList;
import java.util.List;

public final class TabDeleteDialogListener implements DialogInterface.OnClickListener {
    public final byte mode;
    public final TabSettingsDialogFragment fragment;

    public TabDeleteDialogListener(final TabSettingsDialogFragment fragment, final byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // default is listed first but covers every mode except 0.
        switch (mode) {
            default:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    final Tab tab = fragment.tab;
                    final Group group = tab.getGroup();

                    // The ids are collected before the rows are deleted so the result can still
                    // report them.
                    ArrayList<Long> columnConfigIds = new ArrayList<>();
                    for (ColumnConfig columnConfig : tab.getColumnConfigs()) {
                        columnConfigIds.add(columnConfig.getId());
                    }

                    ColumnConfig.deleteAll(tab.getColumnConfigs());
                    tab.delete();
                    // The group is refreshed before its first and second tabs are read.
                    group.refreshTabs();

                    // Update the stored configuration of the remaining tabs
                    Tab remainingFirstTab = group.getFirstTab();
                    Tab remainingSecondTab = group.getSecondTab();
                    if (remainingFirstTab != null || remainingSecondTab != null) {
                        List columnItems = group.getColumnItems();
                        // Guava's transform returns a lazy view, so the mapper runs each time the
                        // collection is iterated.
                        java.util.Collection groupSkillGuids = com.google.common.collect.Collections2.transform(
                                columnItems, new ValueMapper2((byte) 8)
                        );

                        // Clean first tab config
                        if (remainingFirstTab != null) {
                            TabConfiguration firstConfig = TabConfiguration.fromTab(remainingFirstTab);
                            // An empty configuration is neither pruned nor written back.
                            if (!firstConfig.isEmpty()) {
                                firstConfig.retainTabsByGuids(groupSkillGuids);
                                remainingFirstTab.setSkillsAndStandardsConfig(firstConfig.toString());
                                remainingFirstTab.updateInDatabase();
                            }
                        }

                        // Clean second tab config
                        if (remainingSecondTab != null) {
                            TabConfiguration secondConfig = TabConfiguration.fromTab(remainingSecondTab);
                            if (!secondConfig.isEmpty()) {
                                secondConfig.retainTabsByGuids(groupSkillGuids);
                                remainingSecondTab.setSkillsAndStandardsConfig(secondConfig.toString());
                                remainingSecondTab.updateInDatabase();
                            }
                        }
                    }

                    Bundle bundle = new Bundle();
                    // "Tab" is stored as null while "TabDeleted" carries the removed tab.
                    bundle.putSerializable("Tab", null);
                    bundle.putSerializable("TabDeleted", fragment.tab);
                    bundle.putSerializable("ColumnConfigs", columnConfigIds);
                    bundle.putInt("ResultCode", Activity.RESULT_OK);
                    fragment.getResultHost().publishResult(bundle, "RequestKeyTab");

                    // Dismissal happens after the result has been published.
                    fragment.dismiss();
                }
                break;
            case 0:
                // Mode 0 closes without deleting or publishing anything.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    fragment.dismiss();
                }
                break;
        }
	}
}
