/*
 * Runs on a debounced click and works on the owner fragment's state: its binding, planning,
 * session and hasChanges flag. When saving with changes, it copies each section view's title and
 * content into the edit view's section list and writes the planning and its sections. It then
 * tells the parent callback, posts an OK result under the template editor request key and
 * dismisses.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningSection;
import com.melsavik.widget.planning.PlanningEditView;

import java.util.ArrayList;

/**
 * Save handler of the group's planning template editor (EditPlanningTemplateDialogFragment); action 0
 * cancels the edit (asking first when something changed), and any other value saves.
 */
public final class PlanningSaveClickListener extends DebouncedClickListener {
    public final byte action;
    public final EditPlanningTemplateDialogFragment owner;

    public PlanningSaveClickListener(final EditPlanningTemplateDialogFragment owner, final byte action) {
        super();
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View view) {
        ArrayList sections;
        Planning originalPlanning;
        Bundle result;
        if(this.action != 0) {
            // The keyboard is hidden on every save click, including the no-change path.
            NetworkUtils.hideKeyboard(this.owner.session, this.owner.self.getDialog());
            if(this.owner.hasChanges) {
                sections = ((PlanningEditView)this.owner.binding.secondary).planningSections;
                PlanningSectionView sectionView = null;
                PlanningItemBinding itemBinding = ((PlanningEditView)this.owner.binding.secondary).binding;
                // Each child view's tag holds its index into planningSections. A view whose index
                // is past the end of the list is skipped, so with 3 sections a view tagged 3
                // changes nothing.
                for(int index = 0; true; ++index) {
                    if(index >= itemBinding.sectionsLayout.getChildCount()) {
                        break;
                    }
                    sectionView = (PlanningSectionView)itemBinding.sectionsLayout.getChildAt(index);
                    SectionViewHolder holder = (SectionViewHolder)sectionView.getTag();
                    if(holder.position >= sections.size()) {
                        continue;
                    }
                    PlanningSection section = (PlanningSection)sections.get(holder.position);
                    section.setTitle(sectionView.getTitle());
                    section.setContent(sectionView.getContent());
                }

                // The clone is taken before the title and update mark are applied, so
                // insertOrReplace runs only when those steps make the planning unequal to its
                // earlier state.
                originalPlanning = this.owner.planning.clone();
                DaoSession session = ((AppCommons)this.owner.session.getApplicationContext()).getDaoSession();
                session.clear();
                this.owner.planning.setTitle(((PlanningEditView)this.owner.binding.secondary).getTitle());
                this.owner.planning.markAsUpdated();
                if(!this.owner.planning.equals(originalPlanning)) {
                    session.getPlanningDao().insertOrReplace(this.owner.planning);
                }

                // Sections are saved and the planning updated before the parent is notified and
                // the result posted, so listeners act on stored data.
                this.owner.planning.saveSections(this.owner.session, ((PlanningEditView)this.owner.binding.secondary).getPlanningSections(), false);
                this.owner.planning.update();
                this.owner.parentCallback.onPlanningSaved();
                result = new Bundle();
                // The listener for the template editor request key
                // receives it.
                result.putInt("ResultCode", Activity.RESULT_OK);
                this.owner.getParentFragmentManager().setFragmentResult("RequestKeyPlanningGroupTemplateEditor", result);
                this.owner.dismiss();
                return;
            }

            // Nothing changed in the editor: the dialog closes without saving.
            this.owner.dismiss();
            return;
        }

        this.owner.confirmClose();
    }
}
