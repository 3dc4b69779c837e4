/*
 * Guava predicate that matches items belonging to one Skill by comparing ids, with mode choosing
 * the item type.
 */
package com.melsavik.ui;

import com.melsavik.model.ColumnConfigSkill;
import com.melsavik.model.Skill;

public final class SkillMatchPredicate implements com.google.common.base.Predicate {
    public final byte mode;
    public final Skill skill;

    public SkillMatchPredicate(Skill skill, byte mode) {
        this.mode = mode;
        this.skill = skill;
    }


    @Override
    public final boolean apply(Object arg) {
        // Mode 0 treats the argument as a ColumnConfigSkill and tests its skill id; any other mode
        // treats it as a ChipItem and tests its id. A null id never matches, and ids are compared
        // with equals.
        switch (mode) {
            case 0:{
                boolean result = false;
                ColumnConfigSkill sk = (ColumnConfigSkill)arg;

                if (sk.getSkillId() != null && sk.getSkillId().equals(skill.getId())) {
                    result = true;
                }
                return result;
            }
            default: {
                boolean result = false;
                ChipItem item = (ChipItem)arg;
                if(item.id != null && item.id.equals(skill.getId()) ) {
                    result = true;
                }
                return result;
            }
        }
    }
}
