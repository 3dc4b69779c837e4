/*
 * Static pass-throughs to TextView for auto-size step granularity, uniform auto-size with minimum,
 * maximum, step and unit, preset auto-size sizes with a unit, and font variation settings.
 */
package com.melsavik.ui;

import android.widget.TextView;

public abstract class TextViewHelper {
    public static int getAutoSizeGranularity(TextView textView) {
        return textView.getAutoSizeStepGranularity();
    }

    public static void setAutoSizeUniform(TextView textView, int i, int i2, int i3, int i4) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(i, i2, i3, i4);
    }

    public static void setAutoSizePresets(TextView textView, int[] iArr, int i) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(iArr, i);
    }

    public static boolean setFontVariation(TextView textView, String str) {
        // Returns TextView's own result, which is true when the variation settings were applied.
        return textView.setFontVariationSettings(str);
    }
}
