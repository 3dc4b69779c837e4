/*
 * Validates one of three email fields of a StudentPersonalFragment when it loses focus. Non-empty
 * text that StudentPersonalFragment.isValidEmail rejects is cleared, and an alert dialog is shown.
 * The index picks the field, and the binding and string resources come from the fragment given at
 * construction.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.widget.FloatLabeledEditText;

/**
 * FieldFocusListener - Listener para validar campos de email
 */
public final class FieldFocusListener implements View.OnFocusChangeListener {

    /**
     * 0 selects firstEmail and 1 selects secondEmail; because the switch has a default and no case
     * 2, every other value selects thirdEmail.
     */
    public final byte index;

    public final StudentPersonalFragment fragment;

    public FieldFocusListener(StudentPersonalFragment fragment, byte index) {

        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (index) {

            case 0:

                BaseFragment2 studentPersonalFragment = fragment.self;

                // Gaining focus or an empty field skips validation, so a blank email is allowed
                // and no check runs on focus gain.
                if (!hasFocus && !android.text.TextUtils.isEmpty(((FloatLabeledEditText) fragment.binding.firstEmail).getText())
                        && !StudentPersonalFragment.isValidEmail(((FloatLabeledEditText) fragment.binding.firstEmail).getText())) {

                    ((FloatLabeledEditText) fragment.binding.firstEmail).setText("");
                    // The field is already cleared at this point, so it is emptied even when the
                    // fragment is not attached and no dialog can be shown.
                    if (studentPersonalFragment.isAdded()) {

                        // The dialog takes fragment.self as its owner, while the two strings are
                        // read from fragment itself.
                        new AlertDialogBuilder(studentPersonalFragment, null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.email_not_valid));
                    }
                }

                break;

            case 1:

                studentPersonalFragment = fragment.self;

                if (!hasFocus && !android.text.TextUtils.isEmpty(((FloatLabeledEditText) fragment.binding.secondEmail).getText())
                        && !StudentPersonalFragment.isValidEmail(((FloatLabeledEditText) fragment.binding.secondEmail).getText())) {

                    ((FloatLabeledEditText) fragment.binding.secondEmail).setText("");
                    if (studentPersonalFragment.isAdded()) {

                        new AlertDialogBuilder(studentPersonalFragment, null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.email_not_valid));
                    }
                }

                break;

            default:

                studentPersonalFragment = fragment.self;

                if (!hasFocus && !android.text.TextUtils.isEmpty(((FloatLabeledEditText) fragment.binding.thirdEmail).getText())
                        && !StudentPersonalFragment.isValidEmail(((FloatLabeledEditText) fragment.binding.thirdEmail).getText())) {

                    ((FloatLabeledEditText) fragment.binding.thirdEmail).setText("");
                    if (studentPersonalFragment.isAdded()) {

                        new AlertDialogBuilder(studentPersonalFragment, null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.email_not_valid));
                    }
                }

                break;
        }
    }
}
