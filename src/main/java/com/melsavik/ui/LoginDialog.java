/*
 * Login dialog fragment with e-mail and password sign-in, password recovery, sign-up, and Google
 * and Microsoft sign-in buttons. newInstance stores a forward request key in the arguments, and
 * onCreate reads it back, falling back to "RequestKeyLogin". onCreateView checks every required
 * view, builds the binding and attaches a LoginClickListener with its own mode byte to each
 * action. onCreateDialog configures the window. onActivityResult handles request code 93 by
 * showing a confirmation alert and request code 125 by reading a Google sign-in result, which
 * starts an AsyncLoginTask for a non-null account.
 */
package com.melsavik.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class LoginDialog extends BaseDialogFragment {

    public static final String[] SCOPES = {"User.Read"};

    /**
     * The key goes into the arguments bundle, which the framework restores when the fragment is
     * recreated, so onCreate can still read it then.
     */
    public static LoginDialog newInstance(String forwardRequestKey) {
        LoginDialog fragment = new LoginDialog();
        Bundle args = new Bundle();
        args.putString("ForwardRequestKey", forwardRequestKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set from getActivity() in onCreateView and null before that.
     */
    public FragmentActivity context;
    public String forwardRequestKey;
    public RelativeLayout rootView;
    public ImportSelectBinding binding;
    public SettingsFragment devSelector;

    /**
     * Refers to the same object as this; it is used for getActivity() and is passed to
     * AsyncLoginTask.
     */
    public final LoginDialog self = this;
    /**
     * The shared AppFlags instance, fetched in onCreateView and passed to AsyncLoginTask. A Google
     * result arriving before onCreateView ran would pass null.
     */
    public AppFlags loginManager;
    public boolean signingIn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is STYLE_NO_TITLE, combined with the login dialog theme.
        setStyle(1, R.style.LoginDefaultDialog);
        // Missing arguments or a missing key fall back to "RequestKeyLogin". A key stored with a
        // null value yields null.
        this.forwardRequestKey = (self.getArguments() != null) && self.getArguments().containsKey("ForwardRequestKey")
                ? self.getArguments().getString("ForwardRequestKey")
                : "RequestKeyLogin";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container, because the dialog fragment adds it to its
        // window itself.
        View view = inflater.inflate(R.layout.dlgfragment_login, container, false);

        // Look up the required child views; the last id tried is reported if one is missing
        int missingId = R.id.btn_login;
        RelativeLayout root = null;
        Button btnLogin = (Button) ViewLookup.findChildViewById(view, R.id.btn_login);
        if (btnLogin != null) {
            missingId = R.id.btn_login_google;
            LinearLayout btnLoginGoogle = (LinearLayout) ViewLookup.findChildViewById(view, R.id.btn_login_google);
            if (btnLoginGoogle != null) {
                missingId = R.id.btn_login_microsoft;
                LinearLayout btnLoginMicrosoft = (LinearLayout) ViewLookup.findChildViewById(view, R.id.btn_login_microsoft);
                if (btnLoginMicrosoft != null) {
                    missingId = R.id.et_email;
                    EditText etEmail = (EditText) ViewLookup.findChildViewById(view, R.id.et_email);
                    if (etEmail != null) {
                        missingId = R.id.et_password;
                        EditText etPassword = (EditText) ViewLookup.findChildViewById(view, R.id.et_password);
                        if (etPassword != null) {
                            missingId = R.id.fl_password_visibility;
                            FrameLayout flPasswordVisibility = (FrameLayout) ViewLookup.findChildViewById(view, R.id.fl_password_visibility);
                            if (flPasswordVisibility != null) {
                                missingId = R.id.iv_password_visibility;
                                AppCompatImageView ivPasswordVisibility = (AppCompatImageView) ViewLookup.findChildViewById(view, R.id.iv_password_visibility);
                                if (ivPasswordVisibility != null) {
                                    missingId = R.id.ll_dev_selector;
                                    LinearLayout llDevSelector = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_dev_selector);
                                    if (llDevSelector != null) {
                                        missingId = R.id.ll_signup;
                                        // ll_signup and ll_social_logins are only checked for
                                        // presence and are not stored in the binding.
                                        if ((LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_signup) != null) {
                                            missingId = R.id.ll_social_logins;
                                            if ((LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_social_logins) != null) {
                                                missingId = R.id.spinner_devs;
                                                Spinner spinnerDevs = (Spinner) ViewLookup.findChildViewById(view, R.id.spinner_devs);
                                                if (spinnerDevs != null) {
                                                    missingId = R.id.txt_close;
                                                    TypefaceTextView txtClose = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_close);
                                                    if (txtClose != null) {
                                                        missingId = R.id.txt_recover_password;
                                                        TypefaceTextView txtRecoverPassword = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_recover_password);
                                                        if (txtRecoverPassword != null) {
                                                            missingId = R.id.txt_signup;
                                                            TypefaceTextView txtSignup = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_signup);
                                                            if (txtSignup != null) {
                                                                // The inflated view itself becomes the root, so the
                                                                // layout's top element must be a RelativeLayout or
                                                                // this cast fails.
                                                                root = (RelativeLayout) view;
                                                                this.binding = new ImportSelectBinding(root, btnLogin,
                                                                        btnLoginGoogle, btnLoginMicrosoft, etEmail, etPassword,
                                                                        flPasswordVisibility, ivPasswordVisibility, llDevSelector,
                                                                        spinnerDevs, txtClose, txtRecoverPassword, txtSignup);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // throwNullPointer is expected to throw; the return null runs only if it returns, which
        // leaves rootView and the binding unset.
        if (root == null) {
            ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        }
        this.rootView = root;
        // Set only after the view check passes, and used below for assets and drawables.
        this.context = this.getActivity();
        loginManager = AppFlags.getInstance();
        // Clips child views to the root's outline, so they follow the shape of its background.
        rootView.setClipToOutline(true);

        // Set font to field
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_regular.ttf");
        ((EditText) binding.etEmail).setTypeface(typeface, Typeface.NORMAL);
        ((EditText) binding.etPassword).setTypeface(typeface, Typeface.NORMAL);

        // Close button
        ((TypefaceTextView) binding.txtClose).setOnClickListener(new LoginClickListener(this, (byte) 0));

        // Configure show hide password
        Drawable iconDisplayShow = context.getDrawable(R.drawable.ic_visibility_on);
        // Both visibility icons are resolved once here and handed to PasswordVisibilityListener
        // together with the field typeface.
        Drawable iconDisplayHide = context.getDrawable(R.drawable.ic_visibility_off);
        ((FrameLayout) binding.flPasswordVisibility).setOnClickListener(new PasswordVisibilityListener(this, iconDisplayShow, iconDisplayHide, typeface) );

        // Login button
        ((Button) binding.btnLogin).setOnClickListener(new LoginClickListener(this, (byte) 1));


        // region recover password text on click
        // To add underline in the text view
        ((TypefaceTextView) binding.txtRecoverPassword).setPaintFlags(
                ((TypefaceTextView) binding.txtRecoverPassword).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG
        );
        ((TypefaceTextView) binding.txtRecoverPassword).setOnClickListener(
                new LoginClickListener(this, (byte) 2)
        );
        // endregion recover password on click

        // region signup text on click
        ((TypefaceTextView) binding.txtSignup).setOnClickListener(
                new LoginClickListener(this, (byte) 3)

        );
        // To add underline in the text view
        ((TypefaceTextView) binding.txtSignup).setPaintFlags(
                ((TypefaceTextView) binding.txtSignup).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG
        );
        // endregion signup on click


        // region social login on click listeners
        // Google sign-in
        ((LinearLayout) binding.btnLoginGoogle).setOnClickListener(
                new LoginClickListener(this, (byte) 4)
        );

        // Microsoft sign-in
        ((LinearLayout) binding.btnLoginMicrosoft).setOnClickListener(
                new LoginClickListener(this, (byte) 5)
        );
        // endregion social login on click listeners

        Object devSelectorView = binding.devSelector;
        int buildMode = AppBuild.mode;

        return this.rootView;
    }

    @Override
    public void onResume() {
        // rootView stays null if onCreateView stopped at the view check, hence the guard before
        // requesting focus.
        super.onResume();
        if (rootView != null) {
            rootView.requestFocus();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is changed on the dialog that super returns, before the dialog is shown.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // SOFT_INPUT_STATE_HIDDEN | SOFT_INPUT_ADJUST_RESIZE
        dialog.getWindow().setSoftInputMode(18);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Feature 1 is FEATURE_NO_TITLE. requestFeature must be called before the window receives
        // content, so it is done while the dialog is being built.
        dialog.getWindow().requestFeature(1);
        // FLAG_NOT_FOCUSABLE | FLAG_ALT_FOCUSABLE_IM
        dialog.getWindow().clearFlags(131080);
        // Touches outside the dialog do not dismiss it; only the close action does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive once the fragment has no activity are ignored.
        if (getActivity() == null) {
            return;
        }

        // The password reset request was accepted (ForgotPasswordTask): the server sends the
        // e-mail with the steps.
        if (requestCode == 93 && resultCode == android.app.Activity.RESULT_OK) {
            new AlertDialogBuilder((android.content.Context) getActivity(), (android.content.DialogInterface.OnClickListener) null)
                    .showTwoLineMessage(getString(R.string.alert), getString(R.string.restore_password_email_sent));
            return;
        }

        // The Google button is re-enabled before the result is read, so it works again whether the
        // sign-in succeeded or failed.
        if (requestCode == 125) {

            ((LinearLayout) binding.btnLoginGoogle).setEnabled(true);

            Task<GoogleSignInAccount> source = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                if (false) {
                    throw (ApiException) null;
                }
                // An ApiException from reading the result is only logged with its status code. A
                // null account does nothing.
                GoogleSignInAccount account = source.getResult(ApiException.class);
                if(account != null) {
                    // The flag is set as soon as an account is returned, even if the activity
                    // check below then starts no task.
                    AppFlags.initialized = true;
                    // The login task starts only while the activity exists and is not finishing.
                    // It gets the shared AppFlags, this dialog, the account and two LoginCallback
                    // objects with modes 22 and 21.
                    if (self.getActivity() != null && !self.getActivity().isFinishing()) {
                        new AsyncLoginTask(loginManager, self, account,
                                new LoginCallback((byte) 22), new LoginCallback((byte) 21)).execute();
                    }
                }
            } catch (ApiException e) {
                Log.w("TAG_LOGIN_GOOGLE",
                        "signInResult:failed code="
                                + e.getStatusCode());
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
