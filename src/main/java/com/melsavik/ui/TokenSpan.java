package com.melsavik.ui;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * One committed token of a TokenInputView: its text is drawn on a background, a darker one while
 * the token is the field's active (touched) token.
 */
public class TokenSpan extends CharacterStyle implements UpdateAppearance {
    public final String token;
    public final int color;
    public final int activeColor;
    public boolean active;

    public TokenSpan(String token, int color, int activeColor) {
        this.token = token;
        this.color = color;
        this.activeColor = activeColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.bgColor = active ? activeColor : color;
    }
}
