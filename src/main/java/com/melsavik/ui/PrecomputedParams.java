/*
 * Captures the layout settings of a PrecomputedText.Params: its paint, text direction, break
 * strategy and hyphenation frequency. It gives them value semantics through equals, hashCode and
 * toString. Paint attributes are read from the stored paint each time one of these methods runs,
 * not when the object is built.
 */
package com.melsavik.ui;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class PrecomputedParams {
    public final TextDirectionHeuristic textDirection;
    public final int hyphenationFrequency;
    public final int breakStrategy;
    public final TextPaint textPaint;

    /**
     * Reads the four settings from params once, so later calls never consult params again.
     */
    public PrecomputedParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public final boolean equals(Object invoker) {
        if (invoker == this) {
            return true;
        } else if (!(invoker instanceof PrecomputedParams)) {
            return false;
        } else {
            PrecomputedParams other = (PrecomputedParams) invoker;
            // The two int fields are compared first because they are cheapest, then the paint's
            // float metrics. Floats are compared with !=, so two NaN values never count as equal
            // here.
            if (this.breakStrategy != other.breakStrategy || this.hyphenationFrequency != other.hyphenationFrequency) {
                return false;
            } else if (this.textPaint.getTextSize() != other.textPaint.getTextSize()) {
                return false;
            } else if (this.textPaint.getTextScaleX() != other.textPaint.getTextScaleX()) {
                return false;
            } else if (this.textPaint.getTextSkewX() != other.textPaint.getTextSkewX()) {
                return false;
            } else if (this.textPaint.getLetterSpacing() != other.textPaint.getLetterSpacing() || !TextUtils.equals(this.textPaint.getFontFeatureSettings(), other.textPaint.getFontFeatureSettings())) {
                return false;
            } else if (this.textPaint.getFlags() != other.textPaint.getFlags()) {
                return false;
            } else {
                // The locale lists are compared with equals, so both their contents and their
                // order must match.
                if (!this.textPaint.getTextLocales().equals(other.textPaint.getTextLocales())) {
                    return false;
                }
                // A null typeface matches only another null typeface; otherwise Typeface.equals
                // decides.
                if (this.textPaint.getTypeface() == null) {
                    if (other.textPaint.getTypeface() != null) {
                        return false;
                    }
                } else if (!this.textPaint.getTypeface().equals(other.textPaint.getTypeface())) {
                    return false;
                }
                // Text direction heuristics are compared by reference, so two distinct heuristic
                // objects count as different even if they behave alike.
                return this.textDirection == other.textDirection;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes each value and combines them in the order listed.
        return Objects.hash(this.textPaint.getTextSize(), this.textPaint.getTextScaleX(), this.textPaint.getTextSkewX(), this.textPaint.getLetterSpacing(), this.textPaint.getFlags(), this.textPaint.getTextLocales(), this.textPaint.getTypeface(), this.textPaint.isElegantTextHeight(), this.textDirection, this.breakStrategy, this.hyphenationFrequency);
    }

    @Override
    public final String toString() {
        // Builds a brace-enclosed list of name=value pairs, paint attributes first and then
        // direction, break strategy and hyphenation frequency.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("textSize=").append(this.textPaint.getTextSize());
        sb.append(", textScaleX=").append(this.textPaint.getTextScaleX());
        sb.append(", textSkewX=").append(this.textPaint.getTextSkewX());
        sb.append(", letterSpacing=").append(this.textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=").append(this.textPaint.isElegantTextHeight());
        sb.append(", textLocale=").append(this.textPaint.getTextLocales());
        sb.append(", typeface=").append(this.textPaint.getTypeface());
        sb.append(", variationSettings=").append(this.textPaint.getFontVariationSettings());

        sb.append(", textDir=").append(this.textDirection);

        sb.append(", breakStrategy=").append(this.breakStrategy);
        sb.append(", hyphenationFrequency=").append(this.hyphenationFrequency);

        sb.append("}");
        return sb.toString();
    }
}
