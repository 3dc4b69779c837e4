package com.melsavik.ui;

/**
 * The owner of a Microsoft sign-in whose result SyncContext's MSAL callback handles: its account
 * helper holds the signed-in account, on which the callback stores the new id token
 * (loginSocialAccountIdToken) before running its action.
 */
public class LoginHandler {

    public final AppFlags accountHelper;

    public LoginHandler(AppFlags accountHelper) {
        this.accountHelper = accountHelper;
    }
}
