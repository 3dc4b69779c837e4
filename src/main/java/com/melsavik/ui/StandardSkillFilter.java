package com.melsavik.ui;

import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.Skill;
import com.melsavik.model.Standard;

import java.util.List;

/**
 * Passes the group's links whose standard (kind 1, GroupStandard) or skill (kind 2, GroupSkill)
 * is not in the given selection: the links a save would remove
 * (StandardSkillGroupDialogFragment.findStandardColumnConfigs / findSkillColumnConfigs).
 */
public final class StandardSkillFilter implements com.google.common.base.Predicate {

    public final List selection;
    public final byte kind;

    public StandardSkillFilter(List selection, byte kind) {
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object obj) {
        Long id = kind == 1 ? ((GroupStandard) obj).getStandardId() : ((GroupSkill) obj).getSkillId();
        for (Object selected : selection) {
            Long selectedId = kind == 1 ? ((Standard) selected).getId() : ((Skill) selected).getId();
            if (id != null && id.equals(selectedId)) {
                return false;
            }
        }
        return true;
    }
}
