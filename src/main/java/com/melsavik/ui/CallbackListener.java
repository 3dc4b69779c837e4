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
 * onActivityResult as request codes 16/17.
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
