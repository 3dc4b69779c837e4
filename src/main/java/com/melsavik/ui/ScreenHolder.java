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
            if (owner instanceof AiPlanningScreen) {
                // The AI picker's chips are Items known by their guid.
                for (Object group : ((AiPlanningScreen) owner).loadStandardGroups()) {
                    loadedItems.add(aiGroupItem(group));
                }
                return;
            }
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

    /**
     * A standard group (StandardGroup) or skill group (SkillGroup) of the AI picker as a row of
     * Items: id, guid, code (the standard's code or the skill's acronym, also its acronym),
     * description (also its title), colour for skills.
     */
    static ItemGroup aiGroupItem(Object group) {
        ItemGroup itemGroup = new ItemGroup();
        ArrayList items = new ArrayList();
        if (group instanceof com.melsavik.model.StandardGroup) {
            com.melsavik.model.StandardGroup standardGroup = (com.melsavik.model.StandardGroup) group;
            itemGroup.itemId = standardGroup.getId();
            itemGroup.title = standardGroup.getName();
            itemGroup.code = standardGroup.getDescription();
            itemGroup.position = standardGroup.getPosition();
            for (Object object : standardGroup.getStandardList()) {
                com.melsavik.model.Standard standard = (com.melsavik.model.Standard) object;
                Item item = new Item();
                item.id = standard.getId();
                item.guid = standard.getGuid();
                item.code = standard.getCode();
                item.acronym = standard.getCode();
                item.description = standard.getDescription();
                item.title = standard.getDescription();
                item.groupName = standardGroup.getName();
                items.add(item);
            }
        } else {
            com.melsavik.model.SkillGroup skillGroup = (com.melsavik.model.SkillGroup) group;
            itemGroup.itemId = skillGroup.getId();
            itemGroup.title = skillGroup.getName();
            itemGroup.code = skillGroup.getCode();
            itemGroup.position = skillGroup.getPosition();
            for (Object object : skillGroup.getSkills()) {
                com.melsavik.model.Skill skill = (com.melsavik.model.Skill) object;
                Item item = new Item();
                item.id = skill.getId();
                item.guid = skill.getGuid();
                item.code = skill.getCode();
                item.acronym = skill.getAcronym();
                item.description = skill.getDescription();
                item.title = skill.getDescription();
                item.color = skill.getColorHex() != null ? android.graphics.Color.parseColor(skill.getColorHex()) : null;
                item.groupName = skillGroup.getName();
                items.add(item);
            }
        }
        itemGroup.addItems(items);
        return itemGroup;
    }

    /** Replaces the screen's rows with one selection row per group and redraws the list. */
    static void showGroups(Object owner, ArrayList groups, int version) {
        ArrayList rows;
        ContactGroupsAdapter adapter;
        if (owner instanceof AiPlanningScreen) {
            final AiPlanningScreen screen = (AiPlanningScreen) owner;
            screen.groups.clear();
            screen.groups.addAll(groups);
            // The chips already chosen on the generator come back selected, with their counts.
            screen.markSelectedGroups();
            screen.displayItems.clear();
            for (Object group : groups) {
                TreeNode row = new TreeNode(version, group);
                // A tap opens the group's chips on the picker's second page (FolderClickHandler 1).
                row.onSave = new FolderClickHandler(screen, group, (byte) 1, false);
                screen.displayItems.add(row);
            }
            screen.adapter.notifyDataSetChanged();
            return;
        }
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
