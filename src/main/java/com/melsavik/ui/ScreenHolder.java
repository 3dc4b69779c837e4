package com.melsavik.ui;

import java.util.ArrayList;

/**
 * Loads the standard groups of a selection screen and shows each as a row of its chips. For
 * GroupItemsFragment these are the shared groups plus the group's own (chips marked from the
 * group's links); for StandardsScreen the shared ones (chips marked from the tag items passed in).
 */
public final class ScreenHolder extends AbstractAndroidBackend {
    /** The screen: GroupItemsFragment or StandardsScreen. */
    public final Object owner;
    public final ArrayList loadedItems = new ArrayList();
    public boolean success = true;

    public ScreenHolder(Object owner) {
        super((byte) 0);
        this.owner = owner;
    }

    /**
     * A failure in the query or the mapping is logged and leaves the screen's list as it was.
     */
    @Override
    public void start() {
        try {
            ArrayList groups;
            StandardGroupMapper mapper;
            if (owner instanceof GroupItemsFragment) {
                groups = ((GroupItemsFragment) owner).getStandards();
                mapper = new StandardGroupMapper(this, (byte) 19);
            } else {
                groups = ((StandardsScreen) owner).getStandardGroups();
                mapper = new StandardGroupMapper(this, (byte) 20);
            }
            ArrayList mapped = new ArrayList();
            for (Object group : groups) {
                mapped.add(mapper.toStandardGroupItem(group));
            }
            loadedItems.addAll(mapped);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
    }

    @Override
    public void onStart() {
        if (success) {
            showGroups(owner, loadedItems, 3);
        }
    }

    /** Replaces the screen's rows with one selection row per group and redraws the list. */
    static void showGroups(Object owner, ArrayList groups, int version) {
        ArrayList rows;
        ContactGroupsAdapter adapter;
        if (owner instanceof GroupItemsFragment) {
            rows = ((GroupItemsFragment) owner).items;
            adapter = ((GroupItemsFragment) owner).itemAdapter;
        } else {
            rows = ((StandardsScreen) owner).adapterItems;
            adapter = ((StandardsScreen) owner).adapter;
        }
        rows.clear();
        for (Object group : groups) {
            TreeNode row = new TreeNode(version, group);
            if (owner instanceof StandardsScreen) {
                // A tap opens the group's page of chips in the rubric's skills dialog.
                row.onSave = new BackgroundTask(owner, group, (byte) 0);
            } else {
                // A tap opens the group's page of chips in the group's skills dialog.
                row.onSave = new StandardClickHandler(owner, group, (byte) 2);
            }
            rows.add(row);
        }
        ArrayList loadedGroups = owner instanceof StandardsScreen ? ((StandardsScreen) owner).groups : ((GroupItemsFragment) owner).groups;
        ArrayList initialItems = owner instanceof StandardsScreen ? ((StandardsScreen) owner).initialItems : ((GroupItemsFragment) owner).initialItems;
        loadedGroups.clear();
        loadedGroups.addAll(groups);
        // The chips change as the user picks; the baseline keeps copies of the loaded selection.
        initialItems.clear();
        for (Object group : groups) {
            for (Object item : ((ItemGroup) group).items) {
                if (Boolean.TRUE.equals(((ChipItem) item).selected)) {
                    initialItems.add(ChipItem.copy((ChipItem) item));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
