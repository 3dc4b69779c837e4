/*
 * Handles clicks on the registration dialog's controls, with actionType choosing the action.
 * Action 0 hides the keyboard and dismisses, 1 validates and submits e-mail sign-up, 2 reveals the
 * coupon form, 3 checks a coupon, and 4 and 5 start Google and Microsoft sign-in. Any other value
 * swaps to the login dialog. Every action reads and writes the same RegisterFragment's binding,
 * context and state, and the networked actions check connectivity first, showing an alert instead
 * when offline. Clicks arrive through DebouncedClickListener's onDebouncedClick.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;
import android.content.Context;

import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.melsavik.additio.R;
import com.microsoft.identity.client.MsalClientException;
import com.microsoft.identity.client.MsalUtils;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.User;

import java.util.List;

public final class SignUpClickListener extends DebouncedClickListener {

    /**
     * Chosen at construction and never changed, so each instance always performs the same action.
     */
    public final byte actionType;
    public final RegisterFragment fragment;

    /**
     * Passes 999L to the superclass constructor.
     */
    public SignUpClickListener(RegisterFragment fragment, byte actionType) {
        super(999L);

        this.actionType = actionType;
        this.fragment = fragment;
    }

    /**
     * Uses the superclass's no-argument constructor instead of the 999L value.
     */
    public SignUpClickListener(RegisterFragment fragment, byte actionType, boolean defaultDelay) {
        super();

        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        RegisterFragment fragment = this.fragment;

        switch (this.actionType) {
            case 0:
                // Hides the keyboard, using the dialog that is about to be dismissed.
                NetworkUtils.hideKeyboard(fragment.context, fragment.getDialog());
                fragment.dismiss();

                break;
            case 1:
                RegisterFragment self = fragment.self;

                ConnectivityManager cm =
                        (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (NetworkUtils.isConnected(cm)) {
                    NetworkUtils.hideKeyboard(fragment.context, fragment.getDialog());

                    EditText editText = (EditText) fragment.binding.emailField;
                    // Writes the trimmed e-mail back into the field, so every later read of it,
                    // including the value sent to the task, has no surrounding spaces.
                    editText.setText(editText.getText().toString().trim());

                    // Checks run in order, and the first failure shows its message and stops. The
                    // order is: all fields filled, names long enough, e-mail format, password
                    // length, password content, confirmation match, terms accepted.
                    if (!RegisterFragment.isFieldEmpty((EditText) fragment.binding.nameField)
                            && !RegisterFragment.isFieldEmpty((EditText) fragment.binding.surnameField)
                            && !RegisterFragment.isFieldEmpty((EditText) fragment.binding.emailField)
                            && !RegisterFragment.isFieldEmpty((EditText) fragment.binding.passwordField)
                            && !RegisterFragment.isFieldEmpty((EditText) fragment.binding.passwordConfirmField)) {
                        String name = ((EditText) fragment.binding.nameField).getText().toString();
                        String surname = ((EditText) fragment.binding.surnameField).getText().toString();

                        // Each name needs at least two characters. "Al" passes; "A" fails with the
                        // message formatted with 2.
                        if (name.length() >= 2 && surname.length() >= 2) {
                            // The pattern must match the whole trimmed address, as Matcher.matches
                            // requires.
                            if (TextUtils.isEmpty(((EditText) fragment.binding.emailField).getText().toString())
                                    || !Patterns.EMAIL_ADDRESS.matcher(((EditText) fragment.binding.emailField).getText().toString()).matches()) {
                                fragment.showError(fragment.getString(R.string.validation_error_field_email));

                                return;
                            }

                            // Rejects a password shorter than 8 characters, or an empty
                            // confirmation, with the password-rules message.
                            if (TextUtils.isEmpty(((EditText) fragment.binding.passwordField).getText().toString())
                                    || ((EditText) fragment.binding.passwordField).getText().toString().length() < 8
                                    || TextUtils.isEmpty(((EditText) fragment.binding.passwordField).getText().toString())
                                    || TextUtils.isEmpty(((EditText) fragment.binding.passwordConfirmField).getText().toString())) {
                                fragment.showError(fragment.getString(R.string.signup_password_rules));

                                return;
                            }

                            String password = ((EditText) fragment.binding.passwordField).getText().toString();

                            // Requires a digit plus at least one lowercase letter, uppercase
                            // letter or listed symbol, and rejects any whitespace that follows a
                            // non-space character. For example, "abcdefg1" passes, "12345678"
                            // fails for lacking a letter or symbol, and "abc 1234x" fails for the
                            // space.
                            if (!password.matches("(.*[0-9].*)")
                                    || !(password.matches("(.*[a-z].*)")
                                    || password.matches("(.*[A-Z].*)")
                                    || password.matches("(.*[@#$%^&+=.,\"!?\u00a1\u00bf\u00c7\u00e7*/].*)"))
                                    || password.matches(".*\\S+\\s+.*")) {
                                fragment.showError(fragment.getString(R.string.signup_password_rules));

                                return;
                            }

                            boolean isSamePassword = false;

                            // The comparison is exact and case-sensitive, and runs only when both
                            // fields are non-empty.
                            if (!TextUtils.isEmpty(((EditText) fragment.binding.passwordField).getText().toString())
                                    && !TextUtils.isEmpty(((EditText) fragment.binding.passwordConfirmField).getText().toString())) {
                                isSamePassword = ((EditText) fragment.binding.passwordField).getText().toString()
                                        .equals(((EditText) fragment.binding.passwordConfirmField).getText().toString());
                            }

                            if (!isSamePassword) {
                                fragment.showError(fragment.getString(R.string.signup_password) + " - " + fragment.getString(R.string.validation_error_field_compare_to));

                                return;
                            }

                            // Terms acceptance is checked last, after every field has passed.
                            if (!fragment.binding.termsCheckBox.isChecked()) {
                                fragment.showError(fragment.getString(R.string.signup_error_agree));
                            } else {
                                // The coupon code is null when no coupon has been applied.
                                String couponCode = fragment.coupon != null ? fragment.coupon.getCode() : null;

                                AppFlags appFlags = fragment.appFlags;

                                // Values are read again from the fields after validation, so the
                                // task gets exactly what was checked.
                                String name2 = ((EditText) fragment.binding.nameField).getText().toString();
                                String surname2 = ((EditText) fragment.binding.surnameField).getText().toString();
                                String email = ((EditText) fragment.binding.emailField).getText().toString();
                                String password2 = ((EditText) fragment.binding.passwordField).getText().toString();

                                appFlags.getClass();

                                // The sign-up task starts only while the hosting activity exists
                                // and is not finishing; otherwise the click does nothing more.
                                if (self.getActivity() != null && !self.getActivity().isFinishing()) {
                                    new EmailSignupTask(self, name2, surname2, email, password2, couponCode).execute();
                                }
                            }
                        } else {
                            fragment.showError(String.format(fragment.getString(R.string.name_or_surname_not_long_enough), 2));
                        }
                    } else {
                        fragment.showError(fragment.getString(R.string.all_fields_are_compulsory));
                    }
                } else {
                    // When offline, only an alert is shown and no field is checked.
                    AlertDialogBuilder builder = new AlertDialogBuilder(self, null);
                    builder.showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.no_internet_connection));
                }

                break;
            // Reveals the coupon form in place of its link, after moving focus to the scroll view.
            case 2:
                ((ScrollView) fragment.binding.scrollView).requestFocus();
                ((LinearLayout) fragment.binding.couponLinkLayout).setVisibility(View.GONE);
                ((LinearLayout) fragment.binding.couponLayout).setVisibility(View.VISIBLE);

                break;
            case 3:
                RegisterFragment self2 = fragment.self;

                // An empty trimmed code makes the click do nothing, with no message.
                String coupon = ((EditText) fragment.binding.couponField).getText().toString().trim();

                if (!TextUtils.isEmpty(coupon)) {
                    ConnectivityManager cm2 =
                            (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    if (NetworkUtils.isConnected(cm2)) {
                        NetworkUtils.hideKeyboard(fragment.context, fragment.getDialog());

                        AppFlags appFlags = fragment.appFlags;

                        // The result of the check is delivered through this CouponScreen bound to
                        // the fragment.
                        CouponScreen screen =
                                new CouponScreen(fragment, (byte) 23);

                        appFlags.getClass();

                        // Runs with fragment.self and the trimmed code.
                        new CouponValidationTask(self2, coupon, screen).execute();
                    } else {
                        AlertDialogBuilder alertBuilder = new AlertDialogBuilder(self2, null);
                        alertBuilder.showMessage(fragment.getString(R.string.no_internet_connection));
                    }
                }

                break;
            case 4:
                RegisterFragment self3 = fragment.self;

                ConnectivityManager cm3 = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (NetworkUtils.isConnected(cm3)) {
                    // The Google button is disabled as soon as the device is online, before Play
                    // services are checked.
                    fragment.binding.googleButton.setEnabled(false);

                    NetworkUtils.hideKeyboard(fragment.context, fragment.getDialog());

                    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

                    int play = googleApiAvailability.isGooglePlayServicesAvailable(fragment.context);
                    // Zero is ConnectionResult.SUCCESS, meaning Play services are usable.
                    if (play == 0) {
                        GoogleSignInClient oAuthProvider = AuthManager.getInstance().googleClient;

                        // Signing out first clears the cached account, so the sign-in flow asks
                        // for an account again.
                        oAuthProvider.signOut();

                        // The result comes back to the fragment's onActivityResult with request
                        // code 125.
                        fragment.startActivityForResult(oAuthProvider.getSignInIntent(), 125);
                    } else {
                        AlertDialogBuilder builder = new AlertDialogBuilder(self3, null);
                        builder.showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.unknown_error));
                    }
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(self3, null);
                    builder.showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.no_internet_connection));
                }

                break;
            case 5:
                DialogFragment self4 = fragment.self;

                ConnectivityManager cm4 =
                        (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (NetworkUtils.isConnected(cm4)) {
                    // Disabled while the flow runs. It is re-enabled below only when no browser
                    // package or MSAL application is found.
                    fragment.binding.microsoftButton.setEnabled(false);

                    NetworkUtils.hideKeyboard(fragment.context, fragment.getDialog());

                    // Cached MSAL users are removed only when fragment.self is null or its dialog
                    // is not showing. Failures while listing or removing users are printed and
                    // ignored.
                    if (self4 == null || self4.getDialog() == null || !self4.getDialog().isShowing()) {
                        PublicClientApplication pca = AuthManager.getInstance().msalApplication;

                        List<User> users;

                        try {
                            users = pca.getUsers();

                            if (users != null) {
                                if (users.size() == 1) {
                                    pca.remove(users.get(0));
                                } else {
                                    for (int i = 0; i < users.size(); i++) {
                                        pca.remove(users.get(i));
                                    }
                                }
                            }
                        } catch (MsalClientException | IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }

                    PublicClientApplication publicClientApplication = AuthManager.getInstance().msalApplication;

                    // Interactive token acquisition needs a browser package reported by MsalUtils
                    // and a non-null MSAL application.
                    if ((MsalUtils.getChromePackageWithCustomTabSupport(fragment.context.getApplicationContext()) != null
                            || MsalUtils.getChromePackage(fragment.context.getApplicationContext()) != null)
                            && publicClientApplication != null) {
                        // Callback for acquireToken, bound to the fragment.
                        StandardGroupMapper multiCallbackHandler =
                                new StandardGroupMapper(fragment, (byte) 4);

                        publicClientApplication.acquireToken(fragment.requireActivity(),
                                RegisterFragment.SCOPES,
                                multiCallbackHandler);
                    } else {
                        fragment.binding.microsoftButton.setEnabled(true);

                        AlertDialogBuilder builder = new AlertDialogBuilder(self4, null);
                        builder.showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.unknown_error));
                    }
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(self4, null);
                    builder.showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.no_internet_connection));
                }

                break;
            // Opens the login dialog with this fragment's request key, then dismisses the
            // registration dialog.
            default:
                BaseDialogFragment loginFragment = LoginDialog.newInstance(fragment.requestKey);

                androidx.fragment.app.FragmentManager fragmentTransaction = fragment.getParentFragmentManager();
                // When the key is not already "RequestKeyLogin", a listener for that key is
                // registered on the parent manager before the login dialog is shown. The listener
                // is tied to the activity's lifecycle.
                if (!"RequestKeyLogin".equals(fragment.requestKey)) {
                    fragmentTransaction.setFragmentResultListener("RequestKeyLogin",
                            fragment.requireActivity(),
                            new AccountInfo(this, fragmentTransaction, (byte) 5, false));
                }
                loginFragment.showSafely(fragmentTransaction);

                // The registration dialog is dismissed only after the login dialog has been shown.
                fragment.dismiss();
        }
    }
}
