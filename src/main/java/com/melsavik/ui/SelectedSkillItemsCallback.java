package com.melsavik.ui;

import java.util.ArrayList;

/**
 * The key skills a rubric row links, loaded by RubricSkillLoader 0 for the row editor
 * (PlanningFragment): they become its chosen and original key skills; the editor's buttons are
 * enabled once its three loaders have reported.
 */
public final class SelectedSkillItemsCallback implements ResultListener5 {
    public final PlanningFragment fragment;
    public final byte kind;

    public SelectedSkillItemsCallback(PlanningFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(ArrayList items) {
        fragment.selectedSkills.clear();
        fragment.selectedSkills.addAll(items);
        fragment.originalSkills.clear();
        for (Object item : items) {
            fragment.originalSkills.add(ChipItem.copy((ChipItem) item));
        }
        fragment.standardsLoaded = true;
        fragment.enableSelectionButtons();
    }
}
