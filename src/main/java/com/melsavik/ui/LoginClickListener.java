package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.melsavik.additio.R;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.MsalException;
import com.microsoft.identity.client.PublicClientApplication;

/**
 * The log-in dialog's controls: 0 closes it, 1 logs in with the e-mail and password, 2 asks the
 * server for a password reset for the e-mail, 3 changes to the register form, 4 signs in with
 * Google (the answer comes to the dialog as request 125) and 5 with Microsoft, whose answer comes
 * back here.
 */
public final class LoginClickListener implements View.OnClickListener, AuthenticationCallback {

    public final LoginDialog dialog;
    public final byte kind;

    public LoginClickListener(LoginDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = dialog.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 0:
                hideKeyboard(activity, view);
                dialog.dismiss();
                return;
            case 1: {
                if (!isConnected(activity)) {
                    showAlert(activity, activity.getString(R.string.no_internet_connection));
                    return;
                }
                hideKeyboard(activity, view);
                String email = readTrimmedEmail();
                String password = ((EditText) dialog.binding.etPassword).getText().toString();
                // Checks stop at the first failure, so only one message shows.
                if (email.isEmpty() || password.isEmpty()) {
                    showAlert(activity, activity.getString(R.string.all_fields_are_compulsory));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    showAlert(activity, activity.getString(R.string.validation_error_field_email));
                } else {
                    new LoginTask(dialog, email, password, dialog.devSelector).scheduleTask();
                }
                return;
            }
            case 2: {
                if (!isConnected(activity)) {
                    showAlert(activity, activity.getString(R.string.no_internet_connection));
                    return;
                }
                String email = readTrimmedEmail();
                if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    showAlert(activity, activity.getString(R.string.validation_error_field_email));
                } else {
                    new ForgotPasswordTask(dialog, email).scheduleTask();
                }
                return;
            }
            case 4: {
                if (!isConnected(activity)) {
                    showAlert(activity, activity.getString(R.string.no_internet_connection));
                    return;
                }
                hideKeyboard(activity, view);
                // Zero means Play services is available.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != 0) {
                    showAlert(activity, activity.getString(R.string.unknown_error));
                    return;
                }
                // Disabled until the answer arrives, so the flow can't start twice.
                ((View) dialog.binding.btnLoginGoogle).setEnabled(false);
                GoogleSignInClient client = AuthManager.getInstance().googleClient;
                // Signs out first so that a previously chosen account is not reused.
                client.signOut();
                dialog.startActivityForResult(client.getSignInIntent(), 125);
                return;
            }
            case 5: {
                if (!isConnected(activity)) {
                    showAlert(activity, activity.getString(R.string.no_internet_connection));
                    return;
                }
                hideKeyboard(activity, view);
                PublicClientApplication application = AuthManager.getInstance().msalApplication;
                if (application == null) {
                    showAlert(activity, activity.getString(R.string.social_login_error));
                    return;
                }
                ((View) dialog.binding.btnLoginMicrosoft).setEnabled(false);
                application.acquireToken(activity, LoginDialog.SCOPES, this);
                return;
            }
            case 3:
            default: {
                // The register form answers under its own key; a sign-up there counts as a
                // log-in for whoever waits for this dialog's result.
                hideKeyboard(activity, view);
                FragmentManager manager = dialog.getParentFragmentManager();
                String forwardKey = dialog.forwardRequestKey;
                manager.setFragmentResultListener(AuthTabClickListener.REQUEST_KEY_REGISTER, activity,
                        (requestKey, result) -> manager.setFragmentResult(forwardKey, result));
                RegisterFragment.newInstance(AuthTabClickListener.REQUEST_KEY_REGISTER).showSafely(manager);
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onSuccess(AuthenticationResult authenticationResult) {
        FragmentActivity activity = dialog.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Runnable enableButton = () -> ((View) dialog.binding.btnLoginMicrosoft).setEnabled(true);
        new MicrosoftLoginTask(AppFlags.getInstance2(), dialog, authenticationResult, enableButton, enableButton).scheduleTask();
    }

    @Override
    public void onError(MsalException msalException) {
        ((View) dialog.binding.btnLoginMicrosoft).setEnabled(true);
        Context context = dialog.getContext();
        if (context == null) {
            return;
        }
        // A missing browser gets its own message.
        String code = msalException.getErrorCode();
        showAlert(context, context.getString("chrome_not_installed".equals(code) || "io_error".equals(code)
                ? R.string.social_login_disabled_chrome_error : R.string.social_login_error));
    }

    @Override
    public void onCancel() {
        ((View) dialog.binding.btnLoginMicrosoft).setEnabled(true);
    }

    /** The e-mail field's text without surrounding blanks, written back to the field. */
    public String readTrimmedEmail() {
        EditText emailField = (EditText) dialog.binding.etEmail;
        String email = emailField.getText().toString().trim();
        emailField.setText(email);
        return email;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showAlert(Context context, String message) {
        new AlertDialogBuilder(context, (DialogInterface.OnClickListener) null)
                .showTwoLineMessage(context.getString(R.string.alert), message);
    }
}
