/*
 * Signs a user in with a Google account's ID token and reports the outcome in the hosting dialog.
 * The constructor builds a UserConnector from that token. onPrepareTask() shows progress, and
 * start() calls the login endpoint and records the outcome in fields: an error, a user mismatch,
 * or stored account and license data. onStart() hides progress and turns those fields into an
 * alert, a recovery flow or a success result, so it depends on start() having filled them, with
 * network error, other exception and mismatch checked in that order.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.RestError;
import com.melsavik.model.User;
import com.melsavik.synchronization.SyncClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;

import retrofit.RetrofitError;

public final class AsyncLoginTask extends AbstractAndroidBackend {
    public final AppFlags session;
    public final UserConnector userConnector;
    public final DialogFragment source;
    public final GoogleSignInAccount googleAccount;

    /**
     * Set when the login call fails with a Retrofit error; onStart() checks it first, so it
     * outranks every other outcome.
     */
    public RetrofitError networkError;
    /**
     * Any other exception from start(); only looked at when networkError is null.
     */
    public Exception unexpectedError;

    public final Runnable onSuccess;
    public final Runnable onFailure;

    /**
     * Starts as the source dialog and is set to null after dismissal, so the success path
     * dismisses it at most once; it is also handed to AccountSyncTask in the 401 recovery path.
     */
    public DialogFragment hostFragment;

    public final BaseActivity activity;
    /**
     * Set to the ID token with "0" appended only when the device account is newly created;
     * onStart() forwards it as composite_token when present.
     */
    public String socialToken;
    /**
     * True when the signed-in user differs from the last synchronised one; it starts as FALSE and
     * is never null, so onStart() can unbox it.
     */
    public Boolean userMismatch;

    public AsyncLoginTask(AppFlags session, DialogFragment source,
                          GoogleSignInAccount googleAccount,
                          Runnable onFailure,
                          Runnable onSuccess) {
        super((byte) 0);
        this.source = source;
        this.googleAccount = googleAccount;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
        this.hostFragment = source;
        Object syncClient = SyncClient.INSTANCE;
        // The connector is built from the Google account's ID token, so the token must be
        // available when the task is created.
        this.userConnector = SyncClient.createRestAdapter(googleAccount.getIdToken(), 0).create(UserConnector.class);
        this.session = AppFlags.getInstance();
        // The cast requires the hosting activity to be a BaseActivity; if source is detached,
        // activity is null and later calls on it fail.
        this.activity = (BaseActivity) source.getActivity();

        // Outcome fields are reset so onStart() sees only what start() records.
        networkError = null;
        unexpectedError = null;
        userMismatch = Boolean.FALSE;
    }


    @Override
    public final void start() {
        // The token is read up front because it is also stored as the account password and used to
        // derive socialToken.
        String idToken = googleAccount.getIdToken();
        try {
            User user = userConnector.loginUser(session.buildDevice(), null);

            // Verificar que el usuario que inicia sesión es el mismo que el de la sincronización anterior.
            String lastSyncUser = session.getLastSyncUser();
            String loginUser = user.getId();
            // Example: a stored value "u1" and login id "u2" give a mismatch and nothing is
            // stored; a null or empty stored value counts as no previous sync, so the login
            // proceeds.
            if (lastSyncUser != null && (!lastSyncUser.isEmpty()) && !lastSyncUser.equals(loginUser)) {
                // Es diferente el usuario que acaba de loginar con el de la sincronización anterior
                userMismatch = Boolean.TRUE;
            } else {
                // User data is stored before the account is created, even if creation later
                // returns false.
                session.storeUserData(user);
                Account account = new Account(user.getAccountName(), "com.melsavik.additio");
                // addAccountExplicitly returns false when the account cannot be added, for
                // instance if it already exists; then license data, socialToken and the account's
                // user data are all skipped.
                boolean createResult = session.accountManager.addAccountExplicitly(account, idToken, null);
                if (createResult) {
                    socialToken = idToken + "0";
                    session.storeLicenseData(account,
                            user.getLicensePlan(),
                            user.getLicenseEndDate(),
                            user.getSubscriptions().size(),
                            user.getDefaultPremiumPlan(),
                            user.getDefaultFreePlan(),
                            user.getAdditioCustomer(),
                            user.getUserStatistics(),
                            String.valueOf(user.getMaxSpace()),
                            user.getPartnerId(),
                            user.getUserModules(),
                            user.getCanSeeAi(),
                            user.getCanUseAi());

                    // These two keys tie the new account to the Google identity: the derived token
                    // and the Google account id.
                    session.accountManager.setUserData(account, "loginSocialAccountIdToken", socialToken);
                    session.accountManager.setUserData(account, "loginSocialAccountExternalId", googleAccount.getId());
                }
            }
        } catch (RetrofitError e) {
            // RetrofitError is an unchecked exception, so this clause must come before the general
            // one to keep the error's kind and response for onStart().
            networkError = e;
        } catch (Exception e) {
            // Anything else, including failures while storing data, ends here; some user or
            // account data may already have been stored by then.
            unexpectedError = e;
        }
    }


    @Override
    public final void onPrepareTask() {
        // Shows progress that onStart() hides first thing, whatever the outcome.
        activity.showProgress();
    }

    @Override
    public final void onStart() {
        activity.hideProgress();
        // Network failures are split by Retrofit kind; every path here ends in onFailure,
        // including the 401 recovery path that shows no alert.
        if (networkError != null) {
            AlertDialogBuilder builder = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);

            String errorTitle = null;
            String errorMsg = null;

            // NETWORK means the request failed without an HTTP response, so only the generic
            // server-error text is shown.
            if (networkError.getKind() == RetrofitError.Kind.NETWORK) {
                builder.showTwoLineMessage(activity.getString(R.string.alert), activity.getString(R.string.error_server));
            } else if (networkError.getKind() == RetrofitError.Kind.HTTP) {
                errorTitle = activity.getString(R.string.alert);
                // -1 stands for an error body that could not be read as a RestError; it matches no
                // specific case below, so each status falls to its default text.
                int errorCode = -1;
                try {
                    RestError error = (RestError) networkError.getBodyAs(RestError.class);
                    errorCode = error.getCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: status 403 with body code 13 shows the auto-archived-groups text; 403
                // with an unreadable body gives -1 and the server-error text; any status other
                // than 400, 401 or 403 shows the unauthorized-login text.
                switch (networkError.getResponse().getStatus()) {
                    case 400:
                        switch (errorCode) {
                            case 8:
                                errorMsg = activity.getString(R.string.sync_already_registered_device);
                                break;
                            default:
                                errorMsg = networkError.getLocalizedMessage();
                                break;
                        }
                        break;
                    case 401:
                        switch (errorCode) {
                            case 0:
                                // Code 0 on a 401 starts a recovery flow instead of an alert: the
                                // Google profile goes to BackgroundLoader, the session is cleared
                                // and AccountSyncTask runs with the host dialog; errorMsg stays
                                // null, so no alert follows.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("token_id", googleAccount.getIdToken());
                                params.put("email", googleAccount.getEmail());
                                params.put("given_name", googleAccount.getGivenName());
                                params.put("family_name", googleAccount.getFamilyName());

                                // socialToken exists only when start() got as far as creating the
                                // account.
                                if (socialToken != null) {
                                    params.put("composite_token", socialToken);
                                }

                                new BackgroundLoader(activity, params).execute();

                                session.clearSession();
                                new AccountSyncTask(hostFragment, googleAccount).execute();
                                break;
                            case 2:
                                errorMsg = activity.getString(R.string.signup_error_bind_user);
                                break;
                            default:
                                errorMsg = networkError.getLocalizedMessage();
                        }
                        break;
                    case 403:
                        switch (errorCode) {
                            case 2:
                                errorMsg = activity.getString(R.string.login_exceeded_maximum_devices);
                                break;
                            case 16:
                                errorMsg = activity.getString(R.string.sync_error_center_sandbox);
                                break;
                            case 13:
                                errorMsg = activity.getString(R.string.sync_user_with_auto_archived_groups);
                                break;
                            case 14:
                                errorMsg = activity.getString(R.string.login_error_user_belongs_to_an_edvoice_only_center_apps);
                                break;
                            default:
                                errorMsg = activity.getString(R.string.error_server);
                        }
                        break;
                    default:
                        errorMsg = activity.getString(R.string.login_error_login_unauthorized);
                        break;
                }
                // Null here means the 401 recovery path ran and nothing needs showing.
                if (errorMsg != null) {
                    builder.showTwoLineMessage(errorTitle, errorMsg);
                }
            } else if (networkError.getKind() == RetrofitError.Kind.CONVERSION) {
                // Conversion failures and every other kind use the same sync-failure text with
                // Retrofit's message formatted into it.
                builder.showTwoLineMessage(activity.getString(R.string.alert), String.format(activity.getString(R.string.sync_finish_fail), networkError.getLocalizedMessage()));
            } else {
                builder.showTwoLineMessage(activity.getString(R.string.alert), String.format(activity.getString(R.string.sync_finish_fail), networkError.getLocalizedMessage()));
            }
            onFailure.run();

        } else if (unexpectedError != null) {
            String message = unexpectedError.getMessage();
            // An exception with a null or empty message falls back to the generic server-error
            // text.
            if (message == null || message.isEmpty()) {
                message = activity.getString(R.string.error_server);
            }
            AlertDialogBuilder builder = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);
            builder.showTwoLineMessage(activity.getString(R.string.alert), message);
            onFailure.run();

        } else if (userMismatch) {
            AlertDialogBuilder builder = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);
            // This is the stored value start() compared against the login id; it is shown together
            // with the stored email when there is one.
            String lastSyncUserName = AppFlags.getInstance().getLastSyncUser();
            String lastSyncUserEmail = AppFlags.getInstance().getLastSyncUserEmail();
            String message = activity.getString(R.string.login_error_login_not_same_user);

            // Without an email the label is followed by the stored user value; with one, the label
            // is followed by the email and that text is joined with the stored user value using "
            // / ".
            if (lastSyncUserEmail.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append(message);
                sb.append("\n\n");
                sb.append(activity.getString(R.string.subscription_more_info_button));
                sb.append(": ");
                sb.append(lastSyncUserName);
                message = sb.toString();
            } else {
                StringBuilder sbName = new StringBuilder();
                sbName.append(message);
                sbName.append("\n\n");
                sbName.append(activity.getString(R.string.subscription_more_info_button));
                sbName.append(": ");
                sbName.append(lastSyncUserEmail);
                message = StringUtils.joinWithSeparator(" / ", lastSyncUserName, sbName);
            }

            builder.showTwoLineMessage(activity.getString(R.string.alert), message);
            onFailure.run();
        } else {
            // Success path: onSuccess runs first, then an analytics login event tagged with the
            // google method, then the fragment result.
            onSuccess.run();

            // Analytics
            HashMap<String, String> eventParams = Analytics.buildParamsWithMethod(activity, session, "google");
            Analytics.getInstance3();
            Analytics.trackEvent("login-Action", eventParams);

            Bundle bundle = new Bundle();
            bundle.putInt("ResultCode", Activity.RESULT_OK);
            // The result goes to the source's parent fragment manager under a key chosen by the
            // source type; a source that is neither LoginDialog nor RegisterFragment gets no
            // result, though onSuccess has already run.
            androidx.fragment.app.FragmentManager mgr = source.getParentFragmentManager();

            if (source instanceof LoginDialog) {
                mgr.setFragmentResult("RequestKeyLogin", bundle);
            } else if (source instanceof RegisterFragment) {
                mgr.setFragmentResult("RequestKeyRegister", bundle);
            }

            // Dismiss the host dialog only once it has reached the resumed state
            if (hostFragment != null && hostFragment.isAdded() && hostFragment.isResumed()) {
                hostFragment.dismiss();
                hostFragment = null;
            }
        }
    }
}
