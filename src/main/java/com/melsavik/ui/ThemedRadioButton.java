/*
 * Radio button that wraps its context in a theme overlay and reads three styled attributes. Index
 * 0 is a button tint, index 1 a ripple color, and index 2 a flag for theme-derived colors. With
 * the flag set and no tint present when attached, the button builds a four-state tint list from
 * theme colors. That list is built once and cached. setUseMaterialThemeColors switches between the
 * cached list and no tint.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import com.melsavik.additio.R;

public final class ThemedRadioButton extends TintableRadioButton {
    /**
     * Four state sets matched by index with the four colors built in
     * getMaterialThemeColorsTintList.
     */
    public static final int[][] TINT_STATES = new int[][]{new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};

    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public ThemedRadioButton(Context context, AttributeSet set) {
        // The wrapped context is passed to super, so getContext below returns the themed context
        // used for every attribute lookup.
        super(CollectionUtils.wrapWithThemeOverlay(context, set, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton, new int[0]), set);
        Context themedContext = getContext();
        int[] extraIds = new int[0];
        SyncUrls.verifyTheme(themedContext, set, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        SyncUrls.verifyAttributes(themedContext, set, StyleableArrays.materialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton, extraIds);
        TypedArray obtainStyledAttributes = themedContext.obtainStyledAttributes(set, StyleableArrays.materialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (obtainStyledAttributes.hasValue(0)) {
            // A tint given in XML is applied now. onAttachedToWindow then leaves it in place
            // because getButtonTintList is no longer null.
            setButtonTintList(Predicate2.getColorStateList(themedContext, obtainStyledAttributes, 0));
        }
        if (obtainStyledAttributes.hasValue(1)) {
            setRippleColor(Predicate2.getColorStateList(themedContext, obtainStyledAttributes, 1));
        }
        this.useMaterialThemeColors = obtainStyledAttributes.getBoolean(2, false);
        // Released once all three values are read; the array must not be used afterwards.
        obtainStyledAttributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Theme colors are read only on the first call; later theme changes do not rebuild the
        // cached list.
        if (this.materialTintList == null) {
            int colorActivated = FontResultCallback.getThemeColor(this, R.attr.colorControlActivated);
            int colorOnSurface = FontResultCallback.getThemeColor(this, R.attr.colorOnSurface);
            int colorSurface = FontResultCallback.getThemeColor(this, R.attr.colorSurface);
            int[] colors = new int[4];
            // Each color combines colorSurface with another theme color using the given factor.
            // The last two use identical arguments, so those two states share a color.
            colors[0] = FontResultCallback.blendColors(colorSurface, 1.0f, colorActivated);
            colors[1] = FontResultCallback.blendColors(colorSurface, 0.54f, colorOnSurface);
            colors[2] = FontResultCallback.blendColors(colorSurface, 0.38f, colorOnSurface);
            colors[3] = FontResultCallback.blendColors(colorSurface, 0.38f, colorOnSurface);
            this.materialTintList = new ColorStateList(TINT_STATES, colors);
        }
        return this.materialTintList;
    }

    private void setRippleColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            Drawable background = getBackground();
            // Only one level of DrawableWrapper is unwrapped.
            if (background instanceof DrawableWrapper) {
                background = ((DrawableWrapper) background).getDrawable();
            }
            // A null list or a background that is not a RippleDrawable leaves the ripple
            // unchanged.
            if (background instanceof RippleDrawable) {
                ((RippleDrawable) background).setColor(colorStateList);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colors are applied only when requested and no tint is already set.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Disabling clears the tint entirely rather than restoring any tint given in XML.
            setButtonTintList(null);
        }
    }
}
