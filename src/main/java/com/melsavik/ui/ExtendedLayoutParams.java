package com.melsavik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class ExtendedLayoutParams extends FrameLayout.LayoutParams {
    public LayoutAttributes attributes;

    @Override
    public final void setBaseAttributes(TypedArray typedArray, int widthAttr, int heightAttr) {
        width = typedArray.getLayoutDimension(widthAttr, 0);
        height = typedArray.getLayoutDimension(heightAttr, 0);
    }

    public ExtendedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExtendedLayoutParams(int newWidth, int newHeight) {
        super(newWidth, newHeight);
    }
}
