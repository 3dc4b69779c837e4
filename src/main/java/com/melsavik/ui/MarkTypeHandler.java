package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

/**
 * The seating plan's header taps (SeatingPlanDialogFragment): kind 0 is the plan title (layoutClassmap, with the
 * drop-down arrow): it opens the group's seating plan list under the tag "seatingPlanListDlgFragment", the tag the
 * screen looks the list up by when a plan is renamed (request 89). Kind 1 is the column selector (layoutColumnSelector
 * and layoutColumnSelected): it opens SeatingPlanColumnSelectorFragment for the plan's group; the chosen column comes
 * back under "RequestKeySeatingPlanColumnSelector" to StandardGroupMapper 11, which hands it to the screen as
 * request 126. The list answers under "RequestKeySeatingPlanList" (DialogButtonClickListener 2: add a plan); kind 0
 * hands that answer to the screen as request 88 (FragmentHost2 7), whose branch without a plan creates one.
 */
public final class MarkTypeHandler implements View.OnClickListener {
    public final SeatingPlanDialogFragment fragment;
    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final byte kind;

    public MarkTypeHandler(SeatingPlanDialogFragment fragment, androidx.fragment.app.FragmentManager fragmentManager, byte kind) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Bundle args = new Bundle();
        args.putSerializable("Group", fragment.group);
        switch (kind) {
            case 0: {
                SeatingPlanListDialog listDialog = new SeatingPlanListDialog();
                listDialog.setArguments(args);
                fragmentManager.setFragmentResultListener("RequestKeySeatingPlanList", fragment.self, new FragmentHost2(this, (byte) 7));
                listDialog.showInternal(fragmentManager, "seatingPlanListDlgFragment");
                return;
            }
            default: {
                SeatingPlanColumnSelectorFragment selector = new SeatingPlanColumnSelectorFragment();
                selector.setArguments(args);
                fragmentManager.setFragmentResultListener("RequestKeySeatingPlanColumnSelector", fragment.self,
                        new StandardGroupMapper(this, (byte) 11));
                selector.showSafely(fragmentManager);
                return;
            }
        }
    }
}
