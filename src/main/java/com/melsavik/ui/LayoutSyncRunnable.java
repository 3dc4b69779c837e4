/*
 * Runs one of two actions for a subscription payment dialog, picked by the mode byte. Mode 0 gives
 * the two option views equal minimum heights; any other mode shows a transaction-canceled message.
 * Each action does nothing when the fragment has no activity.
 */
package com.melsavik.ui;

import com.melsavik.additio.R;

public final class LayoutSyncRunnable implements Runnable {
    public final SubscriptionPaymentDialog fragment;
    public final byte mode;

    public LayoutSyncRunnable(SubscriptionPaymentDialog subscriptionPaymentDialog, byte b) {
        this.mode = b;
        this.fragment = subscriptionPaymentDialog;
    }

    @Override
    public final void run() {
        SubscriptionPaymentDialog subscriptionPaymentDialog = this.fragment;
        switch (this.mode) {
            case 0:
                if (subscriptionPaymentDialog.getActivity() != null) {
                    // give both views the height of the taller one
                    int iMax = Math.max(
                            subscriptionPaymentDialog.binding.firstOption.getHeight(),
                            subscriptionPaymentDialog.binding.secondOption.getHeight());
                    // A height of 0 is skipped so neither view gets a zero minimum. Example:
                    // heights 120 and 150 set both minimums to 150.
                    if (iMax > 0) {
                        subscriptionPaymentDialog.binding.firstOption.setMinHeight(iMax);
                        subscriptionPaymentDialog.binding.secondOption.setMinHeight(iMax);
                    }
                }
                break;
            default:
                if (subscriptionPaymentDialog.getActivity() != null) {
                    AlertDialogBuilder alertDialogBuilder =
                            new AlertDialogBuilder(subscriptionPaymentDialog.self, null);
                    alertDialogBuilder.showMessage(
                            subscriptionPaymentDialog.getString(R.string.subscription_transaction_canceled));
                }
                break;
        }
    }
}
