package com.melsavik.ui;

import com.melsavik.controller.planning.PlanningViewController;

/**
 * Work run when a dialog finishes or after a configuration change. Kinds 6 to 12 (no target): a dialog that the
 * grid's column and cell menus opened over the group screen has closed, so that screen no longer counts a
 * dialog as shown (the menus set GroupDetailsFragment.refreshPending before showing it). Kinds 16 and 17: the
 * copy-structure and group dialogs size their window again for the new configuration. Kind 24: the help
 * screen's planning view is loaded again for the new configuration.
 */
public final class DialogDismissListener implements Runnable {

    public final byte kind;
    public final Object target;

    public DialogDismissListener(byte kind) {
        this(null, kind);
    }

    public DialogDismissListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 16:
            case 17:
                ((BaseDialogFragment) target).applyDialogSize();
                return;
            case 24: {
                HelpFragment fragment = (HelpFragment) target;
                if (fragment.planningBinding == null) {
                    return;
                }
                try {
                    ((PlanningViewController) fragment.planningBinding.firstView).reload();
                } catch (ActivityNotAttachedException | FragmentNotAttachedException e) {
                    e.printStackTrace();
                }
                return;
            }
            default:
                if (AppState.fragment instanceof GroupDetailsFragment) {
                    ((GroupDetailsFragment) AppState.fragment).refreshPending = false;
                }
                return;
        }
    }
}
