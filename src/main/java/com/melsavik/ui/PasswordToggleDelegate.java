/*
 * Puts a password-visibility toggle icon at the end of an EditText and masks the field's text on
 * request. The icon resource defaults to a built-in eye drawable unless the constructor receives a
 * nonzero id. The icon state is refreshed both on attach and whenever a new EditText is set, and
 * isIconVisible derives it from whether the field currently uses PasswordTransformationMethod.
 */
package com.melsavik.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.melsavik.additio.R;

public final class PasswordToggleDelegate extends IconDelegate {

    public int iconResId = R.drawable.design_password_eye;
    public final IconClickListener toggleListener = new IconClickListener(this, (byte) 2);
    public EditText editText;

    public PasswordToggleDelegate(IconHost messageBuilder, int iconResId) {
        super(messageBuilder);
        // A zero id means "no override", so the default eye drawable set in the field initializer
        // stays.
        if (iconResId != 0) {
            this.iconResId = iconResId;
        }
    }

    @Override
    public final void onAttach() {
        updateIconState();
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getIconRes() {
        return iconResId;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return toggleListener;
    }

    @Override
    public final boolean isToggleVisible() {
        return true;
    }

    @Override
    public final boolean isIconVisible() {
        // Returns false only while a field is attached and masked by PasswordTransformationMethod.
        // With no field attached, or with plain text showing, it returns true.
        return !(editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Refreshes the icon straight away, so its state matches the new field's current
        // transformation.
        updateIconState();
    }

    @Override
    public final void hidePasswordIfNeeded() {
        // Masks only when the input type equals exactly one of the four listed values. Any other
        // value, including these combined with extra flags, leaves the field as it is, unlike
        // hidePassword, which masks any attached field.
        if ((editText != null)
                && ((editText.getInputType() == 16)
                || (editText.getInputType() == 128)
                || (editText.getInputType() == 144)
                || (editText.getInputType() == 224))
        ) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void hidePassword() {
        if ((editText != null)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

}
