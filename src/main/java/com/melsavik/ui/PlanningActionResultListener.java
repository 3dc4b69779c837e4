package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * Results of the group planning menu's dialogs (ActionMenuListener kind 10 on a PlanningHolder), handed to
 * the planning screen (PlanningView.controllerListener) as PlanningViewController.handleResult reads them:
 * kind 0 the "go to date" picker as request 66 (the week moves to the picked "Date"), kind 1 the import of a
 * shared planning structure as request 115 (its "SharedStructure" opens the sessions import). The menu's
 * other dialogs answer the same way: share 114 (CallbackAdapter 8), template editor 116 (CallbackListener 11).
 */
public final class PlanningActionResultListener implements FragmentResultListener {
    public final ActionMenuListener menu;
    public final byte kind;

    public PlanningActionResultListener(ActionMenuListener menu, byte kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        PlanningView planning = ((PlanningHolder) menu.target).fragment;
        int requestCode = kind == 0 ? 66 : 115;
        planning.controllerListener.onActivityResult(requestCode, bundle.getInt("ResultCode"), WindowUtils.getResultData(bundle));
    }
}
