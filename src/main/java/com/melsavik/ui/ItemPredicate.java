package com.melsavik.ui;

import com.melsavik.model.Skill;
import com.melsavik.model.Standard;

/**
 * Filters of the skills and standards linked to a planning activity's column
 * (PlanningSectionActivityDialog, the same split its picker results make): 27 key skills (skill set
 * TYPE 0), 28 specific skills (TYPE 1), 29 standards that still exist. A link whose skill or
 * standard is gone (null or deleted) never passes.
 */
public final class ItemPredicate implements com.google.common.base.Predicate {
    public final byte kind;

    public ItemPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean apply(Object obj) {
        switch (kind) {
            case 27:
            case 28: {
                Skill skill = (Skill) obj;
                if (skill == null || skill.isDeleted() || skill.getCategory() == null) {
                    return false;
                }
                Integer type = skill.getCategory().getType();
                return type != null && type == (kind == 27 ? 0 : 1);
            }
            default: {
                Standard standard = (Standard) obj;
                return standard != null && !standard.isDeleted();
            }
        }
    }
}
