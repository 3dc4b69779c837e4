/*
 * Signs a user up by email on the sync server and reports the outcome in the UI. onPrepareTask
 * shows the host activity's progress indicator. start sends the signup and records the outcome in
 * networkError, error or userMismatch. onStart reads those fields in that order of priority: it
 * shows the first failure it finds as an alert, and if none is set it treats the signup as
 * successful. The host activity is captured once in the constructor and used by every later step.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.autofill.AutofillManager;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.RestError;
import com.melsavik.model.User;
import com.melsavik.synchronization.SyncClient;

import retrofit.RetrofitError;

public final class EmailSignupTask extends AbstractAndroidBackend {
    public final DialogFragment screen;
    public final String firstName;
    public final String lastName;
    public final String email;
    public final String password;
    public final String countryCode;
    /**
     * Host activity, captured once at construction; onPrepareTask and onStart both use it for
     * progress, strings and alerts.
     */
    public final BaseActivity progress;
    public final AppFlags flags;
    public final UserConnector userConnector;
    public RetrofitError networkError;
    public Exception error;
    /**
     * Starts as FALSE rather than null, so the unboxing test in onStart cannot fail when start
     * never set it.
     */
    public Boolean userMismatch;

    public EmailSignupTask(DialogFragment screen, String firstName, String lastName, String email, String password, String countryCode) {
        super((byte) 0);
        this.screen = screen;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
        this.countryCode = countryCode;
        // The host activity must be a BaseActivity, or this cast throws.
        progress = (BaseActivity) screen.getActivity();
        flags = AppFlags.getInstance2();
        Object lock = SyncClient.lock;
        userConnector = SyncClient.getUserConnector();
        networkError = null;
        error = null;
        userMismatch = Boolean.FALSE;
    }

    @Override
    public final void start() {
        AppFlags flags2 = flags;
        try {
            // The server's response user supplies the id compared below and every value stored
            // afterwards.
            User signupUser = userConnector.signupUser(flags2.buildSignupUser(firstName, lastName, email, password, countryCode));
            String prevUser = flags2.getLastSyncUser();
            String userName = signupUser.getId();
            // A mismatch needs a non-empty stored id that differs from the new one; null or ""
            // counts as no previous user, so a first signup on the device always passes this
            // check.
            if (prevUser != null && !prevUser.isEmpty() && !prevUser.equals(userName)) {
                userMismatch = Boolean.TRUE;
                // Returning here skips storing user data and creating the account, leaving the
                // device tied to the previous user.
                return;
            }

            flags2.storeUserData(signupUser);
            // The account is named by the email entered, not by the server id.
            Account account = new Account(email, "com.melsavik.additio");
            AccountManager mgr = flags2.accountManager;

            // AccountManager returns false when the account cannot be added, for example because
            // it already exists, so license data is written only for a newly created account.
            boolean newAccount = mgr.addAccountExplicitly(account, password, null);
            if (newAccount) {
                flags2.storeLicenseData(account,
                    signupUser.getLicensePlan(), signupUser.getLicenseEndDate(), signupUser.getSubscriptions().size(),
                    signupUser.getDefaultPremiumPlan(), signupUser.getDefaultFreePlan(), signupUser.getAdditioCustomer(), signupUser.getUserStatistics(),
                    String.valueOf(signupUser.getMaxSpace()), signupUser.getPartnerId(), signupUser.getUserModules(), signupUser.getCanSeeAi(),
                    signupUser.getCanUseAi()
                );
            }
            // Both social-login keys are cleared on every successful signup, whether or not the
            // account is new, so an email signup never keeps a stale social token.
            mgr.setUserData(account, "loginSocialAccountIdToken", null);
            mgr.setUserData(account, "loginSocialAccountExternalId", null);
        } catch (RetrofitError e) {
            // This catch comes before the generic one, so Retrofit failures reach networkError and
            // get the kind-specific handling in onStart rather than the plain message path.
            networkError = e;
        } catch (Exception e) {
            error = e;
        }
    }

    @Override
    public final void onStart() {
        BaseActivity progressFrm = progress;
        DialogFragment screen = this.screen;
        boolean destroyed;
        // A null screen is treated like a destroyed activity, which skips hiding progress and the
        // success UI steps.
        if (screen != null) {
            destroyed = progressFrm.isDestroyed();
        } else {
            destroyed = true;
        }
        if (!destroyed) {
            progressFrm.hideProgress();
        }

        RestError restError;
        if (networkError != null) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) progressFrm, null);

            if (networkError.getKind() == RetrofitError.Kind.NETWORK) {
                alertDialogBuilder.showTwoLineMessage(progressFrm.getString(R.string.alert), progressFrm.getString(R.string.error_server));
            } else if (networkError.getKind() == RetrofitError.Kind.HTTP) {
                String alert = progressFrm.getString(R.string.alert);
                String message;

                // Parsing the error body is best effort; any failure leaves restError null, and
                // the raw localized message is used.
                try {
                    restError = (RestError) networkError.getBodyAs(RestError.class);
                } catch (Exception e) {
                    restError = null;
                }
                // Only status 400 carries a server error code worth mapping; any other HTTP status
                // shows the Retrofit message directly.
                if (networkError.getResponse().getStatus() != 400) {
                    message = networkError.getLocalizedMessage();
                } else {
                    // For example, status 400 with code 12 shows the field-format validation text;
                    // code 9, which is not mapped, falls back to the localized message.
                    if (restError != null) {
                        if (restError.getCode() == 4) {
                            message = progressFrm.getString(R.string.register_error_using_url);
                        }
                        else if (restError.getCode() == 7) {
                            message = progressFrm.getString(R.string.sync_already_registered_email);
                        }
                        else if (restError.getCode() == 8) {
                            message = progressFrm.getString(R.string.sync_already_registered_device);
                        }
                        else if (restError.getCode() == 10) {
                            message = progressFrm.getString(R.string.all_fields_are_compulsory);
                        }
                        else if (restError.getCode() == 11 || restError.getCode() == 12 || restError.getCode() == 13 || restError.getCode() == 14) {
                            message = progressFrm.getString(R.string.validation_error_field_regex);
                        }
                        else if (restError.getCode() == 15) {
                            message = progressFrm.getString(R.string.password_too_common);
                        }
                        else {
                            message = networkError.getLocalizedMessage();
                        }
                    } else {
                        message = networkError.getLocalizedMessage();
                    }
                }
                alertDialogBuilder.showTwoLineMessage(alert, message);
            } else if (networkError.getKind() == RetrofitError.Kind.CONVERSION) {
                alertDialogBuilder.showTwoLineMessage(progressFrm.getString(R.string.alert), String.format(progressFrm.getString(R.string.sync_finish_fail), networkError.getLocalizedMessage()));
            } else {
                alertDialogBuilder.showTwoLineMessage(progressFrm.getString(R.string.alert), String.format(progressFrm.getString(R.string.sync_finish_fail), networkError.getLocalizedMessage()));
            }
        } else if (error != null) {
            // An exception with a null or empty message shows the generic server error instead of
            // a blank alert.
            String errorMessage = error.getMessage() != null && !error.getMessage().isEmpty() ? error.getMessage() : progressFrm.getString(R.string.error_server);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) progressFrm, null);
            alertDialogBuilder.showTwoLineMessage(progressFrm.getString(R.string.alert), errorMessage);
        } else if (userMismatch) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) progressFrm, null);
            String lastSyncUser = AppFlags.getInstance2().getLastSyncUser();
            String lastSyncUserEmail = AppFlags.getInstance2().getLastSyncUserEmail();
            String notSameUser = progressFrm.getString(R.string.login_error_login_not_same_user);
            String errorMessage;
            // The alert names the previously synced user: by id alone when no email is stored,
            // otherwise as "email / id".
            if (lastSyncUserEmail.isEmpty()) {
                errorMessage = notSameUser + "\n\n" + progressFrm.getString(R.string.subscription_more_info_button) + ": " + lastSyncUser;
            } else {
                errorMessage = notSameUser + "\n\n" + progressFrm.getString(R.string.subscription_more_info_button) + ": " + lastSyncUserEmail + " / " + lastSyncUser;
            }
            alertDialogBuilder.showTwoLineMessage(progressFrm.getString(R.string.alert), errorMessage);
        } else {
            // Ok
            if (!destroyed) {
                // Committing autofill lets the system offer to save the credentials just entered.
                AutofillManager autofillManager = (AutofillManager) progressFrm.getSystemService(AutofillManager.class);
                if (autofillManager != null) {
                    autofillManager.commit();
                }
                Bundle resultBundle = BundleUtils.createBundle(Activity.RESULT_OK, "ResultCode");
                // The parent fragment receives ResultCode RESULT_OK under "RequestKeyRegister"
                // before the dialog is dismissed.
                screen.getParentFragmentManager().setFragmentResult("RequestKeyRegister", resultBundle);
                screen.dismiss();
            }
            // The analytics event is recorded even when the activity is destroyed; only the UI
            // steps above depend on it being alive.
            CommonHelpers.putHashMap("signup-Action", Analytics.buildParamsWithMethod(progressFrm, flags, "email"));
        }

        // Runs for every outcome, failure or success, and matches the exact class only, so a
        // subclass of MainActivity would not rebuild its drawer.
        if (progressFrm.getClass().equals(MainActivity.class)) {
            ((MainActivity) progressFrm).buildDrawerItems();
        }
    }

    @Override
    public final void onPrepareTask() {
        progress.showProgress();
    }
}
