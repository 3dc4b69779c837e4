package com.melsavik.helper;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Resource values for the onboarding chip fields (OnboardingHelper, OnboardingChipEditText).
 */
public final class Helper {

    private Helper() {
    }

    /**
     * The number a dimension resource is written with, in its own unit: 14 for "14sp", which the
     * callers pass on with COMPLEX_UNIT_SP.
     */
    public static float getFloatValueFromDimension(Resources resources, int id) {
        TypedValue value = new TypedValue();
        resources.getValue(id, value, true);
        return TypedValue.complexToFloat(value.data);
    }
}
