package com.melsavik.ui;

import com.google.common.base.Function;
import com.melsavik.model.Skill;
import com.melsavik.model.Standard;

/**
 * The short name a rubric row editor's button lists (PlanningFragment.refreshSelectionLabels):
 * kinds 23 and 24 a skill's acronym (key and specific skills), 25 a standard's code.
 */
public final class ColumnExtractor implements Function<Object, String> {
    public final byte kind;

    public ColumnExtractor(byte kind) {
        this.kind = kind;
    }

    @Override
    public String apply(Object object) {
        if (kind == 25) {
            return ((Standard) object).getCode();
        }
        return ((Skill) object).getAcronym();
    }
}
