package com.melsavik.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * The AI upgrade dialog's upgrade button: closes the dialog and opens the subscription screen as an
 * upgrade (as the side menu does for a logged-in user without premium). The purchase itself and its
 * checks stay with SubscriptionPaymentDialog.
 */
public final class UpgradeClickListener implements View.OnClickListener {
    public final UpgradeToAiDialogFragment dialog;

    public UpgradeClickListener(UpgradeToAiDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        FragmentManager fm = dialog.getParentFragmentManager();
        dialog.dismiss();
        SubscriptionPaymentDialog.newInstance(true, SubscriptionPaymentDialog.UserType.UPGRADE).showSafely(fm);
    }
}
