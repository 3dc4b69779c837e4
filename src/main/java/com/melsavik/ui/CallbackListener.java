package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.melsavik.activity.MainActivity;
import com.melsavik.domain.AppCommons;

import java.util.List;

/**
 * Fragment result listener chosen by kind; target is the object the kind's branch works on.
 * Kinds 0/1: the lessons dialog's start/end time pickers (PickerClickListener 1/2), handed to its
 * onActivityResult as request codes 16/17; 3 a lessons row's end time (17). Kinds 4-6 and 8-10: the
 * grid's dialogs (ViewActionListener) handed to the group screen; 11 the planning template editor;
 * 12/13 the groups list's folder sort / new folder; 14 the holiday start date; 24 the magic box's mark
 * type or rubric; 28 the mark type editor's folder (request codes at each case).
 * Kind 27: MainActivity's log-in from the drawer (LoginDialog under "RequestKeyLogin"); the result
 * goes to onActivityResult with request code 68, as DragHost kind 10 does for the same dialog.
 * Kind 17: the purchase listener of MainActivity's billing client (target = AppCommons): as on the
 * splash (SplashHandler), only a purchased subscription is recorded on isPremium.
 */
public final class CallbackListener implements FragmentResultListener, PurchasesUpdatedListener {
    public final Object target;
    public final byte kind;

    public CallbackListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (this.kind) {
            case 0:
                // The lessons dialog's start time picker (PickerClickListener 1).
                ((PickerClickListener) this.target).host.onActivityResult(16, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 1:
                // The lessons dialog's end time picker (PickerClickListener 2).
                ((PickerClickListener) this.target).host.onActivityResult(17, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 27:
                ((MainActivity) this.target).onActivityResult(68, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 3:
                // The lessons dialog's end time of one lessons row (LessonTimeClickListener 1; the
                // picker's extras carry the row's position), as kind 1 does for the dialog's own.
                ((LessonTimeClickListener) this.target).holder.owner.onActivityResult(17, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 4:
                // The grid's tab settings of an existing tab (ViewActionListener 4): the screen's
                // tab update (6; a new tab's settings are 5, FormulaResultListener 15).
                ((ViewActionListener) this.target).presenter.host.onActivityResult(6, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 5:
            case 10:
                // The grid's formula function editor (5) and a child column's settings (10): as
                // FormulaResultListener 27 and 26 hand the same dialogs' answers to the screen (4).
                ((ViewActionListener) this.target).presenter.host.onActivityResult(4, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 6:
                // The grid's skills group dialog (mode 0), as CallbackAdapter 2 hands the specific
                // skills one (mode 2) to the screen (151).
                ((ViewActionListener) this.target).presenter.host.onActivityResult(151, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 8:
                // The grid's standard menu: the menu sends its own RequestCode, as FormulaResultListener
                // 24 does for the skill menu.
                ((ViewActionListener) this.target).presenter.host.onActivityResult(bundle.getInt("RequestCode"), bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 9:
                // The skills of a column (StandardSkillDialog mode 0), as CallbackAdapter 4 hands the
                // standards of a column (mode 1) to the screen (124).
                ((ViewActionListener) this.target).presenter.host.onActivityResult(124, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 11:
                // The group planning's template editor: the planning is reloaded (116, as the imported
                // sessions are, PlanningCallbacks 13).
                ((PlanningHolder) ((ActionMenuListener) this.target).target).fragment.controllerListener.onActivityResult(116, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 12:
                // The groups list's folder sort: the list reloads (148, as the file list's folder sort).
                ((GroupListFragment2) ((ToolbarMenuCallback) this.target).host).onActivityResult(148, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 13:
                // The groups list's new folder (the folder editor): the list reloads (146, a new folder).
                ((GroupListFragment2) ((ClickAction) ((ActionMenuListener) this.target).target).target).onActivityResult(146, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 14:
                // The holiday dialog's start date (13; CallbackAdapter 11 hands the end date, 14).
                ((HolidayDatePickerClickListener) this.target).host.onActivityResult(13, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 24:
                // The magic box's mark type or rubric (MarkTypesFragment): MagicBoxFragment2's 18
                // gives the panel the picked MarkType or Rubric.
                ((SlidingLayout) this.target).fragment.onActivityResult(18, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            case 28:
                // The mark type editor's folder (the folder selector): its 147 takes the Folder.
                ((ButtonClickListener) this.target).markTypeFragment.onActivityResult(147, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
                return;
            default:
                throw new IllegalStateException("CallbackListener kind " + this.kind + " has no fragment result branch");
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (this.kind != 17 || billingResult.getResponseCode() != 0 || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                ((AppCommons) this.target).isPremium = true;
                return;
            }
        }
    }
}
