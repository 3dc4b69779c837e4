package com.melsavik.ui;

import java.util.ArrayList;

/**
 * The specific skills a rubric row links, loaded by RubricSkillLoader 1 for the row editor
 * (PlanningFragment, its selectedStandards / originalStandards lists: tag type 2 of
 * RubricSkillsDialog); the editor's buttons are enabled once its three loaders have reported.
 */
public final class TagsItemsCallback implements ResultListener5 {
    public final PlanningFragment fragment;
    public final byte kind;

    public TagsItemsCallback(PlanningFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(ArrayList items) {
        fragment.selectedStandards.clear();
        fragment.selectedStandards.addAll(items);
        fragment.originalStandards.clear();
        for (Object item : items) {
            fragment.originalStandards.add(ChipItem.copy((ChipItem) item));
        }
        fragment.tagsLoaded = true;
        fragment.enableSelectionButtons();
    }
}
