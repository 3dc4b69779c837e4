package com.melsavik.ui;

import com.google.common.base.Function;

/**
 * The rubric row editor's (PlanningFragment) chosen chips as their entities, for its button labels
 * and sorting: kind 0 a standard (its standards chips), 1 a key skill, 2 a specific skill.
 */
public final class SelectedItemMapper implements Function<Object, Object> {
    public final PlanningFragment fragment;
    public final byte kind;

    public SelectedItemMapper(PlanningFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object apply(Object object) {
        ChipItem chip = (ChipItem) object;
        if (kind == 0) {
            return fragment.standardDao.load(chip.id);
        }
        return fragment.skillDao.load(chip.id);
    }
}
