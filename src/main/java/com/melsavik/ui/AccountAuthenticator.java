/*
 * Serves the platform account manager for this app's account type. Adding an account returns an
 * intent that opens the log-in screen, and every other authenticator request returns null. The
 * context given at construction is kept so that the add-account intent can target the log-in
 * activity.
 */
package com.melsavik.ui;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melsavik.activity.LoginActivity;

public final class AccountAuthenticator extends AbstractAccountAuthenticator {
    /**
     * Context used only to build the log-in intent in addAccount.
     */
    private final Context context;

    /**
     * Returns null, so no property-editing screen is offered.
     */
    @Override
    public final Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public final Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] strings, Bundle bundle) {
        // The log-in screen's intent goes back under the "intent" key, carrying the response under
        // "accountAuthenticatorResponse" so the launched screen can answer the request.
        var result = new Bundle();
        var intent = new Intent(context, LoginActivity.class);
        intent.putExtra("accountAuthenticatorResponse", response);
        result.putParcelable("intent", intent);
        return result;
    }

    /**
     * Returns null for credential checks, as do the token, label, update and feature requests
     * below.
     */
    @Override
    public final Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle bundle) {
        return null;
    }

    @Override
    public final Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle bundle) {
        return null;
    }

    @Override
    public final String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public final Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle bundle) {
        return null;
    }

    @Override
    public final Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] strings) {
        return null;
    }

    /**
     * Passes the context to the framework base class and keeps it for building intents.
     */
    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }
}
