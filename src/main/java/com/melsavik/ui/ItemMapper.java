package com.melsavik.ui;

import com.melsavik.model.Skill;
import com.melsavik.model.SkillGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Kind 29: a skill group of the rubric row's skills picker (RubricSkillLoader) as a row of chips.
 * The group's skills, by SkillComparator, become chips through StandardGroupMapper.map, which marks
 * the ones the rubric row already links (with their weight) and keeps copies of those in the
 * loader's loadedItems; the loader reaches it as the target of a PlanningCallbacks holder.
 */
public final class ItemMapper {
    public final Object target;
    public final byte kind;

    public ItemMapper(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    public ItemGroup apply(Object object) {
        SkillGroup skillGroup = (SkillGroup) object;
        ItemGroup itemGroup = new ItemGroup();
        itemGroup.itemId = skillGroup.getId();
        itemGroup.title = skillGroup.getName();
        itemGroup.code = skillGroup.getCode();
        itemGroup.position = skillGroup.getPosition();
        List skills = skillGroup.getSkills();
        Collections.sort(skills, Skill.SkillComparator);
        StandardGroupMapper chipMapper = new StandardGroupMapper(new PlanningCallbacks(target, kind), kind);
        itemGroup.addItems(new ArrayList(ChipItem.mapSkills(skills, chipMapper)));
        return itemGroup;
    }
}
