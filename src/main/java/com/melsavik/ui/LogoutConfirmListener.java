package com.melsavik.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * The user profile's "log out" question (ActionMenuListener, kind 2): yes clears the stored session
 * and answers the profile's opener with RESULT_OK under "RequestKeyUserProfile", then the profile
 * closes - the same answer UserProfileDialog gives after an account change.
 */
public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final UserProfileDialog fragment;
    public final byte kind;

    public LogoutConfirmListener(UserProfileDialog fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        AppFlags.getInstance2().clearSession();
        if (!fragment.isAdded()) {
            return;
        }
        Bundle result = new Bundle();
        result.putInt("ResultCode", Activity.RESULT_OK);
        fragment.getParentFragmentManager().setFragmentResult("RequestKeyUserProfile", result);
        fragment.dismiss();
    }
}
