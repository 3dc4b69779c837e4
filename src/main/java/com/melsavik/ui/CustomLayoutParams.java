/*
 * Layout parameters that extend ExtendedMarginParams with one extra anchor field. Each constructor
 * only forwards its arguments to the matching superclass constructor.
 */
package com.melsavik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CustomLayoutParams extends ExtendedMarginParams {
    /**
     * No constructor assigns this field, so it stays null until a caller sets it.
     */
    public AnchorInfo anchor2;

    public CustomLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public CustomLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public CustomLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
