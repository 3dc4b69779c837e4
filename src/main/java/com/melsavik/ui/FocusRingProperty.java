/*
 * Float property that lets animators drive a FocusRingDrawable's z field. Setting the property
 * writes z and calls invalidateSelf, so the drawable redraws with the new value.
 */
package com.melsavik.ui;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingProperty extends FloatProperty {
    public FocusRingProperty(String name) {
        super(name);
    }

    @Override
    public final void setValue(Object object, float value) {
        FocusRingDrawable focusRingDrawable = (FocusRingDrawable) object;
        focusRingDrawable.z = value;
        focusRingDrawable.invalidateSelf();
    }

    @Override
    public final Float get(Object object) {
        FocusRingDrawable focusRingDrawable = (FocusRingDrawable) object;
        return focusRingDrawable.z;
    }
}
