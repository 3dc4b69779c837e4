/*
 * Fragment attach listener shared by several host fragments: kind chooses which host type target
 * is cast to. When a child of a recognised type attaches, the child is stored in the matching host
 * field so the host can reach it later.
 */
package com.melsavik.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

public final class DispatchingListener implements FragmentOnAttachListener {
    public final byte kind;
    public final Fragment target;

    public DispatchingListener(Fragment target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Stores an attached child fragment on the owning fragment, depending on the kind. */
    @Override
    public final void onAttachFragment(FragmentManager fragmentManager, Fragment result) {
        // The kind must match the runtime type of target, otherwise the cast throws
        // ClassCastException. Children of other types are ignored, and a second child of the same
        // type overwrites the earlier reference.
        switch (this.kind) {
            case 0: {
                AiSelectItemsDialog dlg = (AiSelectItemsDialog) this.target;
                if (result instanceof AiPlanningScreen) dlg.itemsFragment = (AiPlanningScreen) result;
                else if (result instanceof AiSelectItemsFragment) dlg.pickerFragment = (AiSelectItemsFragment) result;
                break;
            }
            // Kind 1 stores nothing; getClass only dereferences target, so a null target fails
            // here with a NullPointerException.
            case 1:
                this.target.getClass();
                break;
            case 2: {
                GroupStructureShareFragment dlg = (GroupStructureShareFragment) this.target;
                if (result instanceof GroupTabsFragment) dlg.groupTabsFragment = (GroupTabsFragment) result;
                else if (result instanceof GroupSelectFragment2) dlg.shareStructureFragment = (GroupSelectFragment2) result;
                break;
            }
            default: {
                StandardSkillGroupDialogFragment dlg = (StandardSkillGroupDialogFragment) this.target;
                if (result instanceof GroupItemsFragment) dlg.skillsFragment = (GroupItemsFragment) result;
                else if (result instanceof SkillSelectFragment) dlg.specificSkillsFragment = (SkillSelectFragment) result;
            }
        }
    }
}
