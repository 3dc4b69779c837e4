package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * Result of ResetPasswordDialog under "RequestKeyResetPassword" (kind 1, AppFlags.showResetPasswordDialog):
 * once the password was changed, the screen that forced the change goes on as it does when no
 * change is forced (the walkthrough enters the app, settings goes to the main screen, the invite
 * dialog closes).
 */
public final class ResetPasswordListener implements FragmentResultListener {
    public final Object target;
    public final byte kind;

    public ResetPasswordListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        if (this.kind != 1) {
            throw new IllegalStateException("ResetPasswordListener kind " + this.kind + " has no fragment result branch");
        }
        if (bundle.getInt("ResultCode") != Activity.RESULT_OK) {
            return;
        }
        if (this.target instanceof WalkthroughFragment) {
            // Request 113 enters the app without the forced-change check of request 68.
            ((WalkthroughFragment) this.target).onActivityResult(113, Activity.RESULT_OK, null);
        } else if (this.target instanceof SettingsFragment) {
            ((SettingsFragment) this.target).goToMainScreen();
        } else if (this.target instanceof InviteSubscriptionDialog) {
            ((InviteSubscriptionDialog) this.target).closeSettings();
            ((InviteSubscriptionDialog) this.target).dismiss();
        }
    }
}
