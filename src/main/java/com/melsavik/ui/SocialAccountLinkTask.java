/*
 * Links a Google sign-in account to the signed-in user on the server and reports the outcome.
 * onPrepareTask shows progress. start sends the link request, appends the returned account to the
 * stored list, and saves the ID token and external id as account user data. onStart hides
 * progress, shows any error and runs the failure or success callback. start catches exceptions
 * into networkError or exception instead of throwing them, and onStart reads those two fields.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;

import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.RestError;
import com.melsavik.dto.SocialAccount;
import com.melsavik.synchronization.SyncClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

import retrofit.RetrofitError;

public final class SocialAccountLinkTask extends AbstractAndroidBackend {
    public final UserConnector userConnector;
    public final BaseActivity activity;
    public final GoogleSignInAccount account;
    public final DelayedActionRunnable failureCallback;
    public final DelayedActionRunnable successCallback;
    public RetrofitError networkError;
    public final AppFlags accountStore;
    public Exception exception;

    public SocialAccountLinkTask(DialogFragment activityCallback, GoogleSignInAccount account, DelayedActionRunnable failureCallback, DelayedActionRunnable successCallback) {
        super((byte) 0);
        this.account = account;
        this.failureCallback = failureCallback;
        this.successCallback = successCallback;
        // The activity is read from the fragment at construction and cast to BaseActivity, so the
        // fragment must already be attached to one.
        this.activity = (BaseActivity) activityCallback.getActivity();
        Object syncClient = SyncClient.INSTANCE;
        this.userConnector = SyncClient.getUserConnector();
        this.accountStore = AppFlags.getInstance2();
        // A non-null value in either field means failure in onStart. At most one is set,
        // since only one catch block runs.
        this.networkError = null;
        this.exception = null;
    }

    @Override
    public final void start() {
        GoogleSignInAccount account = this.account;
        AppFlags accountStore = this.accountStore;

        try {
            // The request carries email, display name, 0 and the Google id; the returned account
            // supplies the external id stored below.
            SocialAccount createdSocialAccount = userConnector.linkUserSocialAccount(new SocialAccount(account.getEmail(), account.getDisplayName(), 0, account.getId()));

            // The new account is appended to the stored list without checking for duplicates, then
            // the whole list is written back.
            ArrayList<SocialAccount> socialAccounts = accountStore.getSocialAccounts();
            socialAccounts.add(createdSocialAccount);
            accountStore.storeSocialAccounts(socialAccounts);

            // A "0" is appended to the token; a null token would become the text "null0".
            String userData = account.getIdToken() + "0";
            Account currentAccount = accountStore.getAccount();
            AccountManager accountManager = accountStore.accountManager;
            accountManager.setUserData(currentAccount, "loginSocialAccountIdToken", userData);
            accountManager.setUserData(currentAccount, "loginSocialAccountExternalId", createdSocialAccount.getExternalId());
        } catch (RetrofitError retrofitError) {
            this.networkError = retrofitError;
        } catch (Exception exception) {
            this.exception = exception;
        }
    }

    @Override
    public final void onStart() {
        BaseActivity activity = this.activity;
        BaseActivity baseActivity = activity;
        // Progress is hidden first, on every outcome.
        baseActivity.hideProgress();
        RetrofitError networkError = this.networkError;

        DelayedActionRunnable failureCallback = this.failureCallback;
        if (networkError != null) {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity, (DialogInterface.OnClickListener) null);

            // NETWORK shows the server error text and HTTP picks a message by status. CONVERSION
            // and all other kinds show sync_finish_fail formatted with the error's message.
            if (networkError.getKind() == RetrofitError.Kind.NETWORK) {
                dialogBuilder.showTwoLineMessage(activity.getString(R.string.alert), activity.getString(R.string.error_server));
            } else if (networkError.getKind() == RetrofitError.Kind.HTTP) {

                String errorMessage = null;

                String title = activity.getString(R.string.alert);

                try {
                    // A body that fails to parse as RestError only prints a stack trace; the
                    // message below depends on the status alone.
                    RestError restError = (RestError) networkError.getBodyAs(RestError.class);
                } catch (Exception gsonExp) {
                    gsonExp.printStackTrace();
                }

                // Example: status 400 shows the link-account error text; status 500 shows the
                // error's localized message.
                if (networkError.getResponse().getStatus() != 400) {
                    errorMessage = networkError.getLocalizedMessage();
                } else {
                    errorMessage = activity.getString(R.string.user_social_accounts_link_account_error);
                }

                // A null localized message means no dialog is shown, but the failure callback
                // still runs.
                if (errorMessage != null) {
                    dialogBuilder.showTwoLineMessage(title, errorMessage);
                }
            } else if (networkError.getKind() == RetrofitError.Kind.CONVERSION) {
                String error = String.format(activity.getString(R.string.sync_finish_fail), networkError.getLocalizedMessage());
                dialogBuilder.showTwoLineMessage(activity.getString(R.string.alert), error);
            } else {
                String error = String.format(activity.getString(R.string.sync_finish_fail), networkError.getLocalizedMessage());
                dialogBuilder.showTwoLineMessage(activity.getString(R.string.alert), error);
            }

            // The callback runs after the dialog is shown, and return skips the exception and
            // success branches.
            failureCallback.run();
            return;
        }

        Throwable exception = this.exception;
        if (exception != null) {
            String error = exception.getMessage();
            // A null or empty message falls back to the server error text; a message such as
            // "timeout" would be shown as it is.
            boolean empty = true;

            if (error != null) {
                if (!exception.getMessage().isEmpty()) {
                    empty = false;
                }
            }

            if (empty) {
                error = activity.getString(R.string.error_server);
            } else {
                error = exception.getMessage();
            }

            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity, (DialogInterface.OnClickListener) null);
            dialogBuilder.showTwoLineMessage(activity.getString(R.string.alert), error);
            failureCallback.run();
            return;
        }

        // Reached only when start recorded neither kind of failure.
        successCallback.run();
    }

    @Override
    public final void onPrepareTask() {
        // Progress shown here is hidden by onStart on every path.
        this.activity.showProgress();
    }
}
