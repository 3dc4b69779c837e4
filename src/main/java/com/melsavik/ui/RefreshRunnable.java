package com.melsavik.ui;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;

/**
 * GroupDetailsFragment's posted and stored runnables, by kind: 1 the first load after the view is
 * created (refresh with the tab reload forced), 2 the action bar again after a configuration
 * change (its icon depends on the orientation), 3/4/5 the grid's "no standards / key skills /
 * specific skills yet" callbacks (a yes/no question answered by ConfirmListener 20/21/22, which
 * opens the tab and its picker), 6 the planning mode change (the options menu again, then the
 * shown tab loaded, as the drawer planner's DeferredActionRunnable 20 does), 7 the drawer again
 * after the group was edited (its name and colour).
 */
public final class RefreshRunnable implements Runnable {

    public final GroupDetailsFragment target;
    public final byte kind;

    public RefreshRunnable(GroupDetailsFragment target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                target.refresh(Boolean.TRUE);
                break;
            case 2:
                target.setupActionBar();
                break;
            case 3:
                askToConfigure(R.string.group_standards_configure, (byte) 20);
                break;
            case 4:
                askToConfigure(R.string.group_skills_configure, (byte) 21);
                break;
            case 5:
                askToConfigure(R.string.group_specific_skills_configure, (byte) 22);
                break;
            case 6:
                target.invalidateMenu();
                try {
                    ((com.melsavik.controller.planning.PlanningViewController) target.planningView.planningViewBinding.second).selectDate(-1L, null);
                } catch (ActivityNotAttachedException | FragmentNotAttachedException e) {
                    e.printStackTrace();
                }
                break;
            default:
                if (target.getActivity() instanceof MainActivity) {
                    ((MainActivity) target.getActivity()).buildDrawerItems();
                }
                break;
        }
    }

    private void askToConfigure(int messageId, byte confirmKind) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(target.self, new ConfirmListener(this, confirmKind));
        dialog.showYesNoDialog(target.getString(R.string.alert), target.getString(messageId));
    }
}
