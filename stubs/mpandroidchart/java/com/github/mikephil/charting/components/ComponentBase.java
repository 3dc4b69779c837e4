/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
 * the radar chart that the skills radar dialog shows, with only the API that it uses.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** What every chart component has: on or off, offsets, and its text's look (sizes in dp). */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float xOffset = 5f;
    private float yOffset = 5f;
    private Typeface typeface;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setXOffset(float dp) {
        xOffset = dp;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setYOffset(float dp) {
        yOffset = dp;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /** From 6 to 24 dp. */
    public void setTextSize(float dp) {
        textSize = Math.max(6f, Math.min(24f, dp));
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
