/*
 * Layout parameters that add an item position and a span to the margin parameters of the
 * superclass.
 */
package com.melsavik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ItemLayoutParams extends ExtendedMarginParams {
    public int position;
    public int span;

    /**
     * Only this constructor sets position to -1; the other constructors leave both fields at
     * Java's default of 0.
     */
    public ItemLayoutParams(int i, int i2) {
        super(i, i2);
        this.position = -1;
        this.span = 0;
    }

    public ItemLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ItemLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ItemLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
