/*
 * Handles debounced clicks for a rubric row in a PlanningFragment by opening a RubricSkillsDialog
 * and registering a listener for its result. Action 0 opens mode 0 with the selected skills passed
 * twice. Action 1 opens mode 2 with the selected standards, then the skills. Any other action
 * opens mode 1 with the skills and an empty list. Each branch does nothing when the fragment has
 * no rubric row.
 */
package com.melsavik.ui;

import android.view.View;

import java.util.ArrayList;

public final class RubricRowClickListener extends DebouncedClickListener
{
    public final byte action;
    public final PlanningFragment fragment;

    public RubricRowClickListener(final PlanningFragment fragment, final byte action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(final View view) {
        switch (this.action) {
            default: {
                if (this.fragment.rubricRow != null) {
                    final androidx.fragment.app.FragmentManager fragmentManager = this.fragment.getParentFragmentManager();
                    final BaseDialogFragment baseDialogFragment2 = RubricSkillsDialog.newInstance(1, this.fragment.rubricRow, this.fragment.selectedSkills, new ArrayList<>());
                    // Every branch uses the same request key, so this replaces any listener set
                    // earlier for that key, and the listener is bound to the fragment's lifecycle.
                    fragmentManager.setFragmentResultListener("RequestKeyStandardSkillRubricRow", fragment, new StandardGroupMapper(this, (byte)10));
                    // The listener is registered before the dialog is shown, so a result the
                    // dialog sets under that key reaches it.
                    baseDialogFragment2.showSafely(fragmentManager);
                    return;
                }
                return;
            }
            case 1: {
                if (this.fragment.rubricRow != null) {
                    final BaseDialogFragment baseDialogFragment22 = RubricSkillsDialog.newInstance(2, this.fragment.rubricRow, this.fragment.selectedStandards, this.fragment.selectedSkills);
                    final androidx.fragment.app.FragmentManager fragmentManager2 = this.fragment.getParentFragmentManager();
                    fragmentManager2.setFragmentResultListener("RequestKeyStandardSkillRubricRow", fragment, new CallbackHolder(this, (byte)24));
                    baseDialogFragment22.showSafely(fragmentManager2);
                    return;
                }
                return;
            }
            case 0: {
                // When rubricRow is null this case simply leaves the switch.
                if (this.fragment.rubricRow != null) {
                    final BaseDialogFragment baseDialogFragment23 = RubricSkillsDialog.newInstance(0, this.fragment.rubricRow, this.fragment.selectedSkills, this.fragment.selectedSkills);
                    final androidx.fragment.app.FragmentManager fragmentManager3 = this.fragment.getParentFragmentManager();
                    fragmentManager3.setFragmentResultListener("RequestKeyStandardSkillRubricRow", this.fragment, new FragmentHost2(this, (byte)1));
                    baseDialogFragment23.showSafely(fragmentManager3);
                    return;
                }
            }
        }
    }
}
