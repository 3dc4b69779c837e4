package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

/**
 * The seating plan column selector's buttons: 0 cancel (sends the result: refresh when the picker
 * changed something, then closes), 1 the tab field (a spinner over the group's tab names; the chosen
 * position comes back through FragmentHost2 5 as request 56 with "itemPosition"), 2 the add row (a new column on the selected
 * tab; once saved the columns are reloaded and the plan is told to refresh).
 */
public final class ColumnSelectorClickListener implements View.OnClickListener, FragmentResultListener {
    public final SeatingPlanColumnSelectorFragment fragment;
    public final byte kind;

    public ColumnSelectorClickListener(SeatingPlanColumnSelectorFragment fragment) {
        this(fragment, (byte) 0);
    }

    public ColumnSelectorClickListener(SeatingPlanColumnSelectorFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentManager fm = fragment.getParentFragmentManager();
        switch (kind) {
            case 0:
                fragment.sendResult();
                return;
            case 1: {
                BaseDialogFragment spinner = SpinnerDialogFragment.newInstance(fragment.tabNames, DimensionUtils.locationOf(view), new Bundle());
                fm.setFragmentResultListener("RequestKeySpinner", fragment.self, new FragmentHost2(this, (byte) 5));
                spinner.showSafely(fm);
                return;
            }
            default: {
                ColumnConfigDialog dialog = ColumnConfigDialog.newInstance(fragment.selectedTab, null);
                fm.setFragmentResultListener("RequestKeyColumnConfig", fragment.self, this);
                dialog.showSafely(fm);
            }
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        // The new column: reload the selected tab's columns; the plan refreshes when the picker closes.
        if (bundle.getInt("ResultCode") == Activity.RESULT_OK) {
            fragment.refreshNeeded = true;
            fragment.selectedTab.clearColumnConfigCache();
            fragment.loadColumns(null);
        }
    }
}
