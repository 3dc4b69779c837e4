/*
 * Runs a UserProfileDialog action picked by the constructor's code. Codes 0 and 2 repopulate the
 * social accounts, and code 1 sends a pending Google result. All three then clear
 * AppFlags.initialized, while any other code repopulates but leaves the flag as it is.
 */
package com.melsavik.ui;

/**
 * Action runnable for UserProfileDialog tasks.
 */
public final class DelayedActionRunnable implements Runnable {

    public final byte action;
    public final UserProfileDialog owner;

    public DelayedActionRunnable(UserProfileDialog owner, byte action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                owner.populateSocialAccounts();
                AppFlags.initialized = false;
                break;
            case 1:
                owner.sendResultIfGooglePending();
                AppFlags.initialized = false;
                break;
            case 2:
                owner.populateSocialAccounts();
                AppFlags.initialized = false;
                break;
            default:
                owner.populateSocialAccounts();
                break;
        }
    }
}
