package com.melsavik.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The walkthrough's tabs, and the register/log-in links of InviteSubscriptionDialog. Kind 0 opens
 * the register form and kind 1 the log-in dialog; the dialog's result comes back to the fragment
 * as the request code it handles: 113 after a sign-up (ResultForwarder 1), 68 after a log-in
 * (DragHost 6; the walkthrough checks for a forced password change first).
 */
public final class AuthTabClickListener implements View.OnClickListener {

    public static final String REQUEST_KEY_REGISTER = "RequestKeyRegister";
    public static final String REQUEST_KEY_LOGIN = "RequestKeyLogin";

    public final Fragment fragment;
    public final FragmentManager manager;
    public final byte kind;

    public AuthTabClickListener(Fragment fragment, FragmentManager manager, byte kind) {
        this.fragment = fragment;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            manager.setFragmentResultListener(REQUEST_KEY_REGISTER, fragment, new ResultForwarder(fragment, (byte) 1));
            RegisterFragment.newInstance(REQUEST_KEY_REGISTER).showSafely(manager);
        } else {
            // DragHost 6 hands the log-in's answer to the fragment as request 68.
            manager.setFragmentResultListener(REQUEST_KEY_LOGIN, fragment, new DragHost(this, (byte) 6));
            LoginDialog.newInstance(REQUEST_KEY_LOGIN).showSafely(manager);
        }
    }
}
