package com.melsavik.domain;

import androidx.fragment.app.Fragment;

import com.melsavik.additio.R;
import com.melsavik.custom.CustomAlertDialog;

/**
 * The prompts of the features that need a user account: resources (files attached to columns and
 * marks) are kept in the user's cloud space, so without a log-in the screen asks for one.
 */
public class PremiumManager {

    public void showResourcesAlert(Fragment fragment) {
        new CustomAlertDialog(fragment, null).showWarningDialog(fragment.getString(R.string.alert),
                fragment.getString(R.string.settings_login));
    }
}
