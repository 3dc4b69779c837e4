package com.melsavik.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a weight field (StandardSkillWeighingAdapter, kind 1) to a plain decimal number: digits
 * with at most one decimal point or comma and at most two decimals. An edit that would break it is
 * refused.
 */
public final class NumberInputFilter implements InputFilter {
    public final byte kind;

    public NumberInputFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return result.matches("\\d*([.,]\\d{0,2})?") ? null : "";
    }
}
