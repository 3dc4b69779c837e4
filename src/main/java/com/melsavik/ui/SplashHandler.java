package com.melsavik.ui;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.melsavik.activity.SplashActivity;
import com.melsavik.domain.AppCommons;

import java.util.List;

/**
 * Receives the splash screen's answer from Play billing: the subscriptions that the store holds
 * for this user. Only a purchased subscription makes the session premium; an error, an empty
 * list or a pending purchase leaves the flag as it is.
 */
public final class SplashHandler implements PurchasesResponseListener, PurchasesUpdatedListener {

    public final SplashActivity activity;

    public SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        onPurchasesUpdated(billingResult, purchases);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != 0 || purchases == null || activity.appContext == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                ((AppCommons) activity.appContext).isPremium = true;
                return;
            }
        }
    }
}
