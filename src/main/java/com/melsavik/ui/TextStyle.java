/*
 * Base for text styles, holding shared drawing defaults; textSize is converted to pixels through
 * DimensionUtils when each instance is created.
 */
package com.melsavik.ui;

import android.graphics.Typeface;

public abstract class TextStyle {
    public boolean enabled = true;
    public float borderWidth = 5.0f;
    public float cornerRadius = 5.0f;
    public Typeface typeface = null;
    public float textSize = DimensionUtils.toPx(10.0f);
    public int color = -16777216;
}
