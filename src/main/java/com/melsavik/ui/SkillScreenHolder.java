package com.melsavik.ui;

import java.util.ArrayList;

/**
 * Loads the skill groups of one skill type (0 skills, 1 specific skills) for a selection screen
 * and shows each as a row of its chips: for GroupItemsFragment the shared groups plus the
 * group's own, for StandardsScreen the shared ones.
 */
public final class SkillScreenHolder extends AbstractAndroidBackend {
    /** The screen: GroupItemsFragment or StandardsScreen. */
    public final Object owner;
    public final int skillType;
    public final ArrayList loadedItems = new ArrayList();
    public boolean success = true;

    public SkillScreenHolder(Object owner, int skillType) {
        super((byte) 0);
        this.owner = owner;
        this.skillType = skillType;
    }

    @Override
    public void start() {
        try {
            ArrayList groups;
            FragmentHost2 mapper;
            if (owner instanceof AiPlanningScreen) {
                for (Object group : ((AiPlanningScreen) owner).loadSkillGroups(skillType)) {
                    loadedItems.add(ScreenHolder.aiGroupItem(group));
                }
                return;
            }
            if (owner instanceof GroupItemsFragment) {
                groups = ((GroupItemsFragment) owner).getSkillsByType(skillType);
                mapper = new FragmentHost2(this, (byte) 17);
            } else {
                groups = ((StandardsScreen) owner).getSkillGroupsByType(skillType);
                mapper = new FragmentHost2(this, (byte) 18);
            }
            ArrayList mapped = new ArrayList();
            for (Object group : groups) {
                mapped.add(mapper.groupToItem(group));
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
            ScreenHolder.showGroups(owner, loadedItems, 4);
        }
    }
}
