/*
 * Signs a user in with a Microsoft authentication result in two phases. start calls loginUser
 * through a connector built from the ID token, and stops if a recorded last sync user differs.
 * Otherwise it stores the user data and, when a new Android account is added, the license data and
 * token entries. It catches exceptions and records the outcome in networkError, unexpectedError or
 * notSameUser. onPrepareTask shows progress. onStart reads those fields, so it must follow start;
 * it hides the progress and shows an alert for the outcome, or on success logs analytics, may post
 * a fragment result and may dismiss the dialog.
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

import java.util.HashMap;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

public final class MicrosoftLoginTask extends AbstractAndroidBackend{

    public final Runnable onSuccess;
    public final Runnable onFailure;
    public final AppFlags session;

    public final BaseActivity activity;
    public final UserConnector connector;
    public final AuthenticationResult authResult;
    public DialogFragment fragment;
    public final DialogFragment parentFragment;
    /**
     * These are outcome fields set by start. At most one of the three changes per run, because the
     * mismatch path returns before any call that could throw, and each catch sets only its own
     * field.
     */
    public RetrofitError networkError;
    public Exception unexpectedError;
    public Boolean notSameUser;

    public MicrosoftLoginTask(AppFlags session,
                       DialogFragment fragment,
                       AuthenticationResult authResult,
                       Runnable onSuccess,
                       Runnable onFailure) {
        // The constructor ignores the session argument and always uses the AppFlags
        // singleton.
        super((byte) 0);
        this.parentFragment = fragment;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        // The hosting activity is taken now, so the fragment must already be attached; the
        // activity is used later for progress and alert texts.
        this.activity = (BaseActivity) fragment.getActivity();
        this.session = AppFlags.getInstance2();
        this.fragment = fragment;

        this.authResult = authResult;
        // The connector is built once per task, from a RestAdapter made with the result's ID
        // token.
        RestAdapter syncAdapter = SyncClient.createRetrofit(authResult.getIdToken(), 1);
        this.connector = syncAdapter.create(UserConnector.class);
        // notSameUser starts as false rather than null because onStart unboxes it in an if.
        networkError = null;
        unexpectedError = null;
        notSameUser = false;
    }

    @Override
    public final void start() {
        AuthenticationResult authResult = this.authResult;
        AppFlags session = this.session;
        User user;
        try {
            user = connector.loginUser(session.buildDevice(), null);
            String lastUserId = session.getLastSyncUser();
            String userId = user.getId();
            // A mismatch is flagged only when a previous sync user is recorded and non-empty. For
            // example, last "a" and new id "b" sets notSameUser and returns before anything is
            // stored; with no previous user, any account proceeds.
            if(lastUserId != null &&
                    !lastUserId.isEmpty() &&
                    !lastUserId.equals(userId)) {
                notSameUser = true;
                return;
            }
            session.storeUserData(user);
            String userIdToken = authResult.getIdToken();
            Account account = new Account(user.getAccountName(), "com.melsavik.additio");
            AccountManager accountManager = session.accountManager;
            // addAccountExplicitly returns false when the account already exists or cannot be
            // added. The license data and both user-data entries are then skipped, although
            // storeUserData has already run.
            boolean added = accountManager.addAccountExplicitly(
                    account,
                    userIdToken,
                    null
            );

            if(added){
                // The value saved as loginSocialAccountIdToken is the ID token with "1" appended,
                // unlike the password given to addAccountExplicitly.
                userIdToken += "1";
                this.session.storeLicenseData(
                        account,
                        user.getLicensePlan(), user.getLicenseEndDate(), user.getSubscriptions().size(),
                        user.getDefaultPremiumPlan(), user.getDefaultFreePlan(), user.getAdditioCustomer(), user.getUserStatistics(),
                        String.valueOf(user.getMaxSpace()), user.getPartnerId(), user.getUserModules(), user.getCanSeeAi(),
                        user.getCanUseAi()
                );
                accountManager.setUserData(
                        account,
                        "loginSocialAccountIdToken",
                        userIdToken
                );
                accountManager.setUserData(
                        account,
                        "loginSocialAccountExternalId",
                        authResult.getUniqueId()
                );
            }
        } catch (RetrofitError e) {
            networkError = e;
        } catch (Exception e) {
            unexpectedError = e;
        }
    }

    @Override
    public final void onPrepareTask() {
        activity.showProgress();

    }

    @Override
    public final void onStart() {
        BaseActivity activity = this.activity;
        final BaseActivity context = activity;
        // Progress is hidden before any branch, so every outcome ends the progress shown by
        // onPrepareTask.
        activity.hideProgress();

        String authTypeMicrosoft = "microsoft";

        RetrofitError res;
        Runnable onSuccess;
        AppFlags session;
        HashMap authParams;
        AuthenticationResult authResult;
        androidx.fragment.app.Fragment builder;
        authResult = this.authResult;
        onSuccess = this.onSuccess;
        res = this.networkError;
        session = this.session;
        // Outcomes are checked in this order: network error, unexpected error, user mismatch, then
        // success. Each of the first three ends by running onSuccess and returning.
        if (res != null) {
            String message = null;
            String title = activity.getString(R.string.alert);
            if (res.getKind() == RetrofitError.Kind.NETWORK) {
                message = activity.getString(R.string.error_server);
                new AlertDialogBuilder((Context) context, (DialogInterface.OnClickListener) null).showTwoLineMessage(title, message);
            } else if (res.getKind() == RetrofitError.Kind.HTTP) {
                final RetrofitError error = res;
                // errorCode stays -1 when the body cannot be read as a RestError or comes back
                // null, because the NullPointerException from getCode is caught too. A code of -1
                // then falls to each status's default message.
                int errorCode = -1;
                try {
                    final RestError restError = (RestError) error.getBodyAs(RestError.class);
                    errorCode = restError.getCode();
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
                final int responseStatus = error.getResponse().getStatus();
                // Example: status 403 with code 13 picks sync_user_with_auto_archived_groups, 403
                // with code -1 shows error_server, and 500 with any code shows
                // login_error_login_unauthorized.
                switch (responseStatus) {
                    case 400:
                        switch (errorCode) {
                            case 8:
                                message = activity.getString(R.string.sync_already_registered_device);
                                break;
                            default:
                                message = error.getLocalizedMessage();
                        }
                        break;
                    case 401:
                        switch (errorCode) {
                            case 0:
                                // On 401 with code 0, the session is cleared and a
                                // MicrosoftSignupTask is started with the same dialog and token.
                                // message stays null, so no alert appears here, yet onSuccess
                                // still runs below.
                                session.clearSession();
                                final DialogFragment fragment = this.fragment;
                                final MicrosoftSignupTask signupTask = new MicrosoftSignupTask(fragment, authResult);
                                signupTask.execute();
                                break;
                            case 2:
                                message = activity.getString(R.string.signup_error_bind_user);
                                break;
                            default:
                                message = error.getLocalizedMessage();
                        }
                        break;
                    case 403:
                        switch (errorCode) {
                            case 2:
                                message = activity.getString(R.string.login_exceeded_maximum_devices);
                                break;
                            case 16:
                                message = activity.getString(R.string.sync_error_center_sandbox);
                                break;
                            case 13:
                                message = activity.getString(R.string.sync_user_with_auto_archived_groups);
                                break;
                            case 14:
                                message = activity.getString(R.string.login_error_user_belongs_to_an_edvoice_only_center_apps);
                                break;

                            default:
                                message = activity.getString(R.string.error_server);
                        }
                        break;
                    default:
                        message = activity.getString(R.string.login_error_login_unauthorized);
                        break;
                }
                if (message != null) {
                    new AlertDialogBuilder((Context) context, (DialogInterface.OnClickListener) null).showTwoLineMessage(title, message);
                }
            } else if (res.getKind() == RetrofitError.Kind.CONVERSION) {
                // Conversion failures and the remaining kinds, such as UNEXPECTED, both show
                // sync_finish_fail formatted with the error's localized message.
                String message3 = String.format(
                        activity.getString(R.string.sync_finish_fail),
                        res.getLocalizedMessage()
                );
                String title2 = activity.getString(R.string.alert);
                new AlertDialogBuilder((Context) context, (DialogInterface.OnClickListener) null).showTwoLineMessage(title2, message3);
            } else {
                String message2 = String.format(
                        activity.getString(R.string.sync_finish_fail),
                        res.getLocalizedMessage()
                );
                String title2 = activity.getString(R.string.alert);
                new AlertDialogBuilder((Context) context, (DialogInterface.OnClickListener) null).showTwoLineMessage(title2, message2);
            }
            onSuccess.run();
            return;
        }

        if (unexpectedError != null) {
                // The generic server text is used when the exception's message is null or empty.
                String message2 = unexpectedError.getMessage()==null || unexpectedError.getMessage().isEmpty() ?
                        activity.getString(R.string.error_server) :
                        unexpectedError.getMessage();
                String title2 = activity.getString(R.string.alert);
                new AlertDialogBuilder((Context) context, (DialogInterface.OnClickListener) null).showTwoLineMessage(title2, message2);
                onSuccess.run();
                return;
        }

        if (notSameUser) {
            // The dialog text is built from the stored last sync user and email, read again from
            // the AppFlags singleton.
            final AlertDialogBuilder builder3 = new AlertDialogBuilder((Context) context, (DialogInterface.OnClickListener) null);
            String userName = AppFlags.getInstance2().getLastSyncUser();
            String userEmail = AppFlags.getInstance2().getLastSyncUserEmail();
            String title = context.getString(R.string.alert);
            // Sometimes the email is empty
            if (userEmail.isEmpty()) {
                // With no email, the text ends with the last sync user value after the more-info
                // label. Otherwise that value is joined with " / " to a text that ends with the
                // email.
                userEmail = new StringBuilder(
                        context.getString(R.string.login_error_login_not_same_user))
                        .append("\n\n")
                        .append(context.getString(R.string.subscription_more_info_button))
                        .append(": ")
                        .append(userName).toString();
            } else {
                userEmail = StringUtils.join(" / ",
                        userName,
                        new StringBuilder(
                                context.getString(R.string.login_error_login_not_same_user))
                                .append("\n\n")
                                .append(context.getString(R.string.subscription_more_info_button))
                                .append(": ")
                                .append(userEmail)
                );
            }

            builder3.showTwoLineMessage(title, userEmail);
            onSuccess.run();
            return;
        }

        // Reaching this point means start stored the user with no error and no mismatch. onFailure
        // is the callback run here, before the analytics and the result.
        onFailure.run();

        // The login event is tracked with the method "microsoft".
        authParams = Analytics.buildParamsWithMethod(context, session, authTypeMicrosoft);
        Analytics.getInstance3();
        Analytics.trackEvent("login-Action", authParams);
        Bundle resultBundle = new Bundle();
        // ResultCode -1 matches Activity.RESULT_OK. It is posted under the key for the parent's
        // type, LoginDialog or RegisterFragment, and any other parent type gets no result.
        resultBundle.putInt("ResultCode", -1);
        builder = parentFragment;
        androidx.fragment.app.FragmentManager fragmentManager = builder.getParentFragmentManager();

        if (builder instanceof LoginDialog) {
            fragmentManager.setFragmentResult("RequestKeyLogin", resultBundle);
        } else if (builder instanceof RegisterFragment) {
            fragmentManager.setFragmentResult("RequestKeyRegister", resultBundle);
        }
        // The dialog is closed only when it is still attached and resumed (fragment state 7).
        // The reference is then dropped so the dialog is not closed twice.
        if (fragment != null && fragment.isAdded() && fragment.isResumed()) {
            fragment.dismiss();
            fragment = null;
        }
    }
}
