package com.melsavik.ui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows or hides the log-in dialog's password. The icon shows what a tap will do next; the
 * typeface is set again because changing the input type resets it, and the cursor stays at the
 * end of the text.
 */
public final class PasswordVisibilityListener implements View.OnClickListener {

    public final LoginDialog dialog;
    public final Drawable iconShow;
    public final Drawable iconHide;
    public final Typeface typeface;
    public boolean visible;

    public PasswordVisibilityListener(LoginDialog dialog, Drawable iconShow, Drawable iconHide, Typeface typeface) {
        this.dialog = dialog;
        this.iconShow = iconShow;
        this.iconHide = iconHide;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View view) {
        EditText password = (EditText) dialog.binding.etPassword;
        ImageView icon = (ImageView) dialog.binding.ivPasswordVisibility;
        visible = !visible;
        password.setInputType(InputType.TYPE_CLASS_TEXT
                | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        icon.setImageDrawable(visible ? iconHide : iconShow);
        password.setTypeface(typeface, Typeface.NORMAL);
        password.setSelection(password.getText().length());
    }
}
