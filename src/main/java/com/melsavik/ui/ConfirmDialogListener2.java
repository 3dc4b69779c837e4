package com.melsavik.ui;

import android.content.DialogInterface;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.PlanningSection;

import java.util.List;

/**
 * The answer to "delete this section?" (PlanningSectionView's section menu). Yes takes the section at
 * its position out of the planning card; a stored section is marked deleted. The card's planning
 * callback then hears the change and saves the card (as after adding a section), and the card shows
 * its sections again. No only closes the question.
 */
public final class ConfirmDialogListener2 implements DialogInterface.OnClickListener {
    public final PlanningSectionView sectionView;
    public final PlanningItemView planningView;
    public final int position;

    public ConfirmDialogListener2(PlanningSectionView sectionView, PlanningItemView planningView, int position) {
        this.sectionView = sectionView;
        this.planningView = planningView;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            return;
        }
        List<PlanningSection> sections = planningView.getPlanningSections();
        if (position >= 0 && position < sections.size()) {
            PlanningSection section = sections.remove(position);
            if (section.getId() != null) {
                section.setDeleted(1);
                ((AppCommons) planningView.context.getApplicationContext()).getDaoSession().getPlanningSectionDao().update(section);
            }
        }
        DialogCallback callback = planningView.planningCallback;
        if (callback != null) {
            callback.onSave(planningView);
            callback.resolvePlanning(planningView);
        }
        planningView.refreshSections();
    }
}
