/*
 * Extends the Material autocomplete field so that, with custom behavior switched on, the dropdown
 * stays open once the text has at least three characters, and Back first hides the soft keyboard
 * before a later Back closes the list. updateKeyboardVisible estimates keyboard visibility from
 * the window's visible frame and stores it in keyboardVisible. dispatchKeyEventPreIme and setText
 * refresh that flag before reading it. setText also hides the keyboard whenever it is showing
 * after the text is replaced.
 */
package com.melsavik.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public class AdditioMaterialAutoComplete extends MaterialAutoCompleteTextView {

    public final AdditioMaterialAutoComplete self = this;
    public boolean customBehaviorEnabled = false;
    public boolean keyboardVisible = false;

    public AdditioMaterialAutoComplete(Context context) {
        this(context, null);
    }

    public AdditioMaterialAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateKeyboardVisible() {
        Rect r = new Rect();
        getWindowVisibleDisplayFrame(r);
        int screenHeight = getRootView().getHeight();
        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - r.bottom;
        // A gap under the visible frame of more than 15% of the root height counts as a keyboard.
        // For example, with a height of 2000, a bottom of 1200 gives 800 > 300, so it is open. A
        // bottom of 1900 gives 100, so it is closed.
        if (keypadHeight > screenHeight * 0.15) {
            // keyboard is opened
            if (!keyboardVisible) {
                keyboardVisible = true;
            }
        } else {
            // keyboard is closed
            if (keyboardVisible) {
                keyboardVisible = false;
            }
        }
    }

    @Override
    public final void dismissDropDown() {
        // With custom behavior on, dismiss requests are ignored from three characters up. "ab"
        // still closes the list, but "abc" keeps it open.
        if (customBehaviorEnabled && getText().toString().length() >= 3) {
            return;
        }

        super.dismissDropDown();
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        updateKeyboardVisible();

        if (customBehaviorEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

                if (keyboardVisible) {
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
                    // Returning true consumes this Back press, so only the keyboard closes. The
                    // next Back finds keyboardVisible false and takes the else branch.
                    return true;
                } else {
                    // This calls the superclass directly, skipping this class's three-character
                    // guard, so Back closes the list even for long text.
                    super.dismissDropDown();
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * The Boolean is unboxed, so a null argument throws NullPointerException.
     */
    public void setCustomBehavior(Boolean customBehavior) {
        this.customBehaviorEnabled = customBehavior;
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        updateKeyboardVisible();
        if (keyboardVisible) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(self.getWindowToken(), 0);
        }
    }
}
