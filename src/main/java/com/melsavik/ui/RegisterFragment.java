package com.melsavik.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.melsavik.additio.R;
import com.melsavik.synchronization.dto.SubscriptionCoupon;
import com.melsavik.widget.TypefaceTextView;

/**
 * The register form of the log-in screen: name, surname, e-mail, password twice, the terms, an
 * optional coupon, and sign-up with Google or Microsoft. SignUpClickListener does the work of its
 * buttons; a finished sign-up answers under "RequestKeyRegister".
 */
public class RegisterFragment extends BaseDialogFragment {

    public static final String[] SCOPES = {"User.Read"};

    /** The key is kept in the arguments, so it survives the fragment being recreated. */
    public static RegisterFragment newInstance(String requestKey) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString("RequestKey", requestKey);
        fragment.setArguments(args);
        return fragment;
    }

    public final RegisterFragment self = this;
    /** The fragment that hosts the sign-in flows' answers: this form itself. */
    public final RegisterFragment hostFragment = this;
    public FragmentActivity context;
    public RegisterBinding binding;
    public AppFlags appFlags;
    /** The coupon that CouponValidationTask accepted, sent with the sign-up. */
    public SubscriptionCoupon coupon;
    public String requestKey;
    public String resultKey;
    public RelativeLayout rootView;

    /** True when the field holds nothing but blanks. */
    public static boolean isFieldEmpty(EditText field) {
        return field.getText().toString().trim().isEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.LoginDefaultDialog);
        // Falls back to RequestKeyRegister when there are no arguments or the key was not given.
        requestKey = getArguments() != null && getArguments().containsKey("RequestKey")
                ? getArguments().getString("RequestKey")
                : "RequestKeyRegister";
        resultKey = "RequestKeyRegister";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlgfragment_register, container, false);
        binding = RegisterBinding.bind(view);
        if (binding == null) {
            return null;
        }
        rootView = (RelativeLayout) view;
        context = getActivity();
        appFlags = AppFlags.getInstance();

        // "I agree to the terms and conditions and the privacy policy": each link opens its page.
        String agree = getString(R.string.signup_AGREE_part1);
        String terms = getString(R.string.signup_terms_link_text);
        String and = getString(R.string.signup_AGREE_part2);
        String privacy = getString(R.string.signup_privacy_link_text);
        SpannableStringBuilder text = new SpannableStringBuilder(agree).append(' ');
        int termsStart = text.length();
        text.append(terms);
        text.setSpan(new TermsLinkSpan(this, (byte) 1), termsStart, text.length(), 0);
        text.append(' ').append(and).append(' ');
        int privacyStart = text.length();
        text.append(privacy);
        text.setSpan(new TermsLinkSpan(this, (byte) 0), privacyStart, text.length(), 0);
        binding.termsText.setText(text);
        binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());

        // The coupon field stays hidden until its link is used.
        binding.couponLayout.setVisibility(View.GONE);

        binding.closeText.setOnClickListener(new SignUpClickListener(this, (byte) 0));
        binding.registerButton.setOnClickListener(new SignUpClickListener(this, (byte) 1));
        binding.couponLinkLayout.setOnClickListener(new SignUpClickListener(this, (byte) 2));
        binding.couponButton.setOnClickListener(new SignUpClickListener(this, (byte) 3));
        binding.googleButton.setOnClickListener(new SignUpClickListener(this, (byte) 4));
        binding.microsoftButton.setOnClickListener(new SignUpClickListener(this, (byte) 5));
        binding.loginText.setOnClickListener(new SignUpClickListener(this, (byte) 6));
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // SOFT_INPUT_STATE_HIDDEN | SOFT_INPUT_ADJUST_RESIZE, no title, and only the layout's own
        // background, as in the log-in dialog.
        dialog.getWindow().setSoftInputMode(18);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().requestFeature(1);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** Shows why the form can't be sent yet. */
    public void showError(String message) {
        new AlertDialogBuilder(requireContext(), (DialogInterface.OnClickListener) null)
                .showTwoLineMessage(getString(R.string.alert), message);
    }

    /** The form's views. */
    public static final class RegisterBinding {
        public final RelativeLayout rootView;
        public final ScrollView scrollView;
        public final EditText nameField;
        public final EditText surnameField;
        public final EditText emailField;
        public final EditText passwordField;
        public final EditText passwordConfirmField;
        public final CheckBox termsCheckBox;
        public final TypefaceTextView termsText;
        public final LinearLayout couponLinkLayout;
        public final LinearLayout couponLayout;
        public final EditText couponField;
        public final Button couponButton;
        public final Button registerButton;
        public final LinearLayout googleButton;
        public final LinearLayout microsoftButton;
        /** The Microsoft sign-in button, which the MSAL answer enables again. */
        public final LinearLayout loginButton;
        public final TypefaceTextView closeText;
        public final TypefaceTextView loginText;

        public RegisterBinding(RelativeLayout rootView, ScrollView scrollView, EditText nameField, EditText surnameField,
                               EditText emailField, EditText passwordField, EditText passwordConfirmField,
                               CheckBox termsCheckBox, TypefaceTextView termsText, LinearLayout couponLinkLayout,
                               LinearLayout couponLayout, EditText couponField, Button couponButton, Button registerButton,
                               LinearLayout googleButton, LinearLayout microsoftButton, TypefaceTextView closeText,
                               TypefaceTextView loginText) {
            this.rootView = rootView;
            this.scrollView = scrollView;
            this.nameField = nameField;
            this.surnameField = surnameField;
            this.emailField = emailField;
            this.passwordField = passwordField;
            this.passwordConfirmField = passwordConfirmField;
            this.termsCheckBox = termsCheckBox;
            this.termsText = termsText;
            this.couponLinkLayout = couponLinkLayout;
            this.couponLayout = couponLayout;
            this.couponField = couponField;
            this.couponButton = couponButton;
            this.registerButton = registerButton;
            this.googleButton = googleButton;
            this.microsoftButton = microsoftButton;
            this.loginButton = microsoftButton;
            this.closeText = closeText;
            this.loginText = loginText;
        }

        /** Binds the form's views; a missing one is reported by its id and gives null. */
        public static RegisterBinding bind(View view) {
            int[] ids = {R.id.sv_register, R.id.et_name, R.id.et_surname, R.id.et_email, R.id.et_password,
                    R.id.et_password_confirm, R.id.cb_terms, R.id.txt_terms, R.id.ll_coupon_link, R.id.ll_coupon,
                    R.id.et_coupon, R.id.btn_coupon, R.id.btn_register, R.id.btn_login_google,
                    R.id.btn_login_microsoft, R.id.txt_close, R.id.txt_login};
            View[] views = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                views[i] = ViewLookup.findChildViewById(view, ids[i]);
                if (views[i] == null) {
                    ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
                    return null;
                }
            }
            return new RegisterBinding((RelativeLayout) view, (ScrollView) views[0], (EditText) views[1],
                    (EditText) views[2], (EditText) views[3], (EditText) views[4], (EditText) views[5],
                    (CheckBox) views[6], (TypefaceTextView) views[7], (LinearLayout) views[8], (LinearLayout) views[9],
                    (EditText) views[10], (Button) views[11], (Button) views[12], (LinearLayout) views[13],
                    (LinearLayout) views[14], (TypefaceTextView) views[15], (TypefaceTextView) views[16]);
        }
    }
}
