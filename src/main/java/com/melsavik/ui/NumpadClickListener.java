package com.melsavik.ui;

import android.view.View;
import android.widget.TextView;

import com.melsavik.widget.NumpadView;

/**
 * Keys of the NumpadView: kind 0 is the backspace (deletes the last character), kind 1 a key of the
 * grid (appends its label, e.g. "7" or ",").
 */
public final class NumpadClickListener implements View.OnClickListener {
    public final NumpadView numpad;
    public final byte kind;

    public NumpadClickListener(NumpadView numpad, byte kind) {
        this.numpad = numpad;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            numpad.appendInput("");
        } else {
            numpad.appendInput(((TextView) view).getText().toString());
        }
    }
}
