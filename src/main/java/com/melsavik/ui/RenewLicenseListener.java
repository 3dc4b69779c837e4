package com.melsavik.ui;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

/**
 * The expired-licence alert's "Renew" button (the settings licence row, ActionClickListener4 14 row 9): opens the
 * subscription screen for an expired user, as AppFlags.showExpiredLicenseDialog does, but on the user's request (so
 * neither the once-per-session flag nor the hide-alert preference applies). The purchase and every licence check
 * stay with SubscriptionPaymentDialog and AppFlags.
 */
public final class RenewLicenseListener implements DialogInterface.OnClickListener {

    public final Fragment fragment;

    public final byte kind;

    public RenewLicenseListener(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SubscriptionPaymentDialog.newInstance(true, SubscriptionPaymentDialog.UserType.EXPIRED).showSafely(fragment.getParentFragmentManager());
    }
}
