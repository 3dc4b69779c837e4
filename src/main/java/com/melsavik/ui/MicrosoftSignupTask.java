/*
 * Signs a user up on the server from a Microsoft authentication result and reports the outcome in
 * the dialog that started it. The constructor builds a UserConnector from the ID token. start
 * makes the signup call and stores user, license and account data; it records a failure in
 * retrofitError, exception or differentUser instead of throwing. onStart reads those fields, so it
 * depends on start having finished. It hides progress, logs an analytics event, and either shows
 * an alert or, on success, sends a fragment result and dismisses the dialog. onPrepareTask shows
 * the progress indicator beforehand.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.RestError;
import com.melsavik.model.User;
import com.melsavik.synchronization.SyncClient;
import com.microsoft.identity.client.AuthenticationResult;

import retrofit.RetrofitError;

public final class MicrosoftSignupTask extends AbstractAndroidBackend {

    /**
     * Taken from the dialog at construction. onStart calls getClass() on it, so it throws
     * NullPointerException if the dialog had no activity then.
     */
    public final BaseActivity activity;

    public Exception exception;

    public RetrofitError retrofitError;

    /**
     * Set to true only when the server user differs from the last synced one; it starts as false
     * so onStart can unbox it.
     */
    public Boolean differentUser;

    public final DialogFragment syncForm;

    public final AuthenticationResult authData;

    public final AppFlags session;

    public final UserConnector userConnector;

    public MicrosoftSignupTask(DialogFragment syncForm2, AuthenticationResult userLoginSocialData) {
        super((byte) 0);
        this.syncForm = syncForm2;
        this.activity = (BaseActivity) syncForm2.getActivity();
        this.session = AppFlags.getInstance2();
        this.authData = userLoginSocialData;
        Object syncClientInstance = SyncClient.instance;
        // Built once here from the ID token, so every call in start goes through this connector.
        this.userConnector = SyncClient.createAdapter(userLoginSocialData.getIdToken(), 1).create(UserConnector.class);
        this.retrofitError = null;
        this.exception = null;
        this.differentUser = false;
    }

    @Override
    public final void start() {
        try {
            // The saved token is the ID token with "1" appended, so "abc" is stored as "abc1". The
            // account password below uses the token without the suffix.
            String idToken = authData.getIdToken() + "1";
            User user = userConnector.signupUser(session.buildMicrosoftSignupUser(authData));
            String lastSyncUser = this.session.getLastSyncUser();
            String syncUser = user.getId();
            // A null or empty last sync user counts as a first sign-in and proceeds. Any other
            // stored id must equal the server user id; otherwise differentUser is set and nothing
            // is stored.
            if (lastSyncUser == null || lastSyncUser.isEmpty() || lastSyncUser.equals(syncUser)) {
                this.session.storeUserData(user);
                Account wrapper = new Account(user.getAccountName(), "com.melsavik.additio");
                AccountManager accountManager = this.session.accountManager;
                // addAccountExplicitly returns false when the account already exists or cannot be
                // added. License and social-login data are then skipped, and start still ends
                // without an error.
                if (accountManager.addAccountExplicitly(wrapper, this.authData.getIdToken(), null)) {
                    this.session.storeLicenseData(wrapper, user.getLicensePlan(), user.getLicenseEndDate(), user.getSubscriptions().size(),
                            user.getDefaultPremiumPlan(), user.getDefaultFreePlan(), user.getAdditioCustomer(), user.getUserStatistics(),
                            String.valueOf(user.getMaxSpace()), user.getPartnerId(), user.getUserModules(), user.getCanSeeAi(),
                            user.getCanUseAi());
                    accountManager.setUserData(wrapper, "loginSocialAccountIdToken", idToken);
                    accountManager.setUserData(wrapper, "loginSocialAccountExternalId", authData.getUniqueId());
                    return;
                }
                return;
            }
            this.differentUser = true;
        } catch (RetrofitError retrofitError) {
            this.retrofitError = retrofitError;
        } catch (Exception e3) {
            this.exception = e3;
        }
    }

    @Override
    public final void onStart() {
        boolean isDestroyed;
        String string2;
        BaseActivity baseActivity = this.activity;
        baseActivity.getClass();
        DialogFragment syncScreen = this.syncForm;
        // With no dialog, the activity is treated as destroyed, so both the progress hide and the
        // success result are skipped.
        if (syncScreen != null) {
            isDestroyed = baseActivity.isDestroyed();
        } else {
            isDestroyed = true;
        }
        if (!isDestroyed) {
            baseActivity.hideProgress();
        }
        // The analytics event is sent for every outcome, before any error is examined.
        Analytics.trackEvent("signup-Action", Analytics.buildParamsWithMethod(baseActivity, this.session, "microsoft"));
        RetrofitError retrofitError = this.retrofitError;
        if (retrofitError != null) {
            String string3 = baseActivity.getString(R.string.alert);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) baseActivity, (DialogInterface.OnClickListener) null);
            // NETWORK errors show the server error text. HTTP errors are mapped by status and body
            // code. CONVERSION and any other kind show the sync-failure text with the error's
            // localized message.
            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                alertDialogBuilder.showTwoLineMessage(string3, baseActivity.getString(R.string.error_server));
            } else if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {
                RestError restError = null;
                try {
                    restError = (RestError) retrofitError.getBodyAs(RestError.class);
                } catch (Exception e2) {
                }
                // A body that cannot be read as RestError carries no error code
                int code = restError != null ? restError.getCode() : 0;
                String message;

                // Status 400 with body code 7 shows the already-registered email text, and code 8
                // the already-registered device text. Status 401 with code 2 shows the bind-user
                // text. Every other case uses the error's localized message.
                switch (retrofitError.getResponse().getStatus()) {
                    case 400:
                        if (code != 7) {
                            if (code != 8) {
                                message = retrofitError.getLocalizedMessage();
                                break;
                            } else {
                                message = baseActivity.getString(R.string.sync_already_registered_device);
                                break;
                            }
                        } else {
                            message = baseActivity.getString(R.string.sync_already_registered_email);
                            break;
                        }
                    case 401:
                        if (code != 2) {
                            message = retrofitError.getLocalizedMessage();
                            break;
                        } else {
                            message = baseActivity.getString(R.string.signup_error_bind_user);
                            break;
                        }
                    default:
                        message = retrofitError.getLocalizedMessage();
                        break;
                }
                // The localized message can be null, and then no alert appears for this HTTP
                // error.
                if (message != null) {
                    alertDialogBuilder.showTwoLineMessage(string3, message);
                }
            } else if (retrofitError.getKind() == RetrofitError.Kind.CONVERSION) {
                alertDialogBuilder.showTwoLineMessage(string3, String.format(baseActivity.getString(R.string.sync_finish_fail), retrofitError.getLocalizedMessage()));
            } else {
                alertDialogBuilder.showTwoLineMessage(string3, String.format(baseActivity.getString(R.string.sync_finish_fail), retrofitError.getLocalizedMessage()));
            }
        } else {
            Throwable th = this.exception;
            if (th != null) {
                // An exception with a null or empty message falls back to the generic server error
                // text.
                if (th.getMessage() == null || this.exception.getMessage().isEmpty()) {
                    string2 = baseActivity.getString(R.string.error_server);
                } else {
                    string2 = this.exception.getMessage();
                }
                new AlertDialogBuilder((Context) baseActivity, (DialogInterface.OnClickListener) null).showTwoLineMessage(baseActivity.getString(R.string.alert), string2);
            } else if (this.differentUser) {
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder((Context) baseActivity, (DialogInterface.OnClickListener) null);
                String lastSyncUser = AppFlags.getInstance2().getLastSyncUser();
                String lastSyncUserEmail = AppFlags.getInstance2().getLastSyncUserEmail();
                String string5 = baseActivity.getString(R.string.login_error_login_not_same_user);
                // With an empty stored email, the text ends with the last sync user id. Otherwise
                // the text ending with the email is passed to StringUtils.joinWith with the last
                // sync user and " / ". A null email would throw on isEmpty.
                String message = lastSyncUserEmail.isEmpty()
                        ? CommonHelpers.newBuilderTwo(string5, "\n\n").append(baseActivity.getString(R.string.subscription_more_info_button)).append(": ")
                        .append(lastSyncUser).toString()
                        : StringUtils.joinWith(" / ", lastSyncUser,
                        CommonHelpers.newBuilderTwo(string5, "\n\n").append(baseActivity.getString(R.string.subscription_more_info_button)).append(": ")
                        .append(lastSyncUserEmail));
                alertDialogBuilder2.showTwoLineMessage(baseActivity.getString(R.string.alert), message);
            } else {
                if (!isDestroyed) {
                    // Built from -1, the value of Activity.RESULT_OK, and the "ResultCode" key
                    // that ActivityResultForwarder2 reads back with getInt.
                    Bundle createBundle = WindowUtils.createBundle(-1, "ResultCode");
                    androidx.fragment.app.FragmentManager fragmentManager = this.syncForm.getFragmentManager();
                    // Only LoginDialog and RegisterFragment receive a result; any other dialog is
                    // dismissed without one.
                    if (this.syncForm instanceof LoginDialog) {
                        fragmentManager.setFragmentResult("RequestKeyLogin", createBundle);
                    } else if (this.syncForm instanceof RegisterFragment) {
                        fragmentManager.setFragmentResult("RequestKeyRegister", createBundle);
                    }
                    this.syncForm.dismiss();
                }
            }
        }
    }

    @Override
    public final void onPrepareTask() {
        // Shows the progress that onStart hides again unless the activity is gone.
        this.activity.showProgress();
    }
}
