/*
 * Reads a text appearance style into final fields: size, colours, style, font family and shadow
 * values from the platform attribute set, then letter spacing from the material set.
 * ensureTypeface later turns the stored family or typeface index into a Typeface with the style
 * applied and caches it in the typeface field.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;

public final class ThemeTextAppearance {

  public final ColorStateList textColor;

  public final float size;

  public final int textStyle;

  public final int typefaceIndex;

  public final float shadowDx;

  public final float shadowDy;

  public final float shadowRadius;

  public Typeface typeface;

  public final String family;

  public final int id;

  public boolean isLoaded = false;

  public boolean isfailed = false;

  public final float letterSpacing;
  public final ColorStateList linkColor;

  public ThemeTextAppearance(Context context, int resId) {

    TypedArray ta = context.obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE);
    size = ta.getDimension(0, 0);

    textColor = ResourceHelper.getColorStateList(context, ta, 3);
    ResourceHelper.getColorStateList(context, ta, 4);
    ResourceHelper.getColorStateList(context, ta, 5);

    textStyle = ta.getInt(2, 0);
    typefaceIndex = ta.getInt(1, 1);
    // The family is read from index 12 when it is present and from index 10 otherwise. The
    // resource id comes from that same index.
    int i = 12;
    if (!ta.hasValue(12)) {
      i = 10;
    }
    id = ta.getResourceId(i, 0);
    family = ta.getString(i);
    ta.getBoolean(14, false);

    linkColor = ResourceHelper.getColorStateList(context, ta, 6);
    shadowDx = ta.getFloat(7, 0.0F);
    shadowDy = ta.getFloat(8, 0.0F);
    shadowRadius = ta.getFloat(9, 0.0F);

    // The first TypedArray is recycled before the second is obtained, so that the two do not
    // overlap.
    ta.recycle();

    ta = context.obtainStyledAttributes(resId, MaterialStyleables.MATERIAL_TEXT_APPEARANCE);
    ta.hasValue(0);

    letterSpacing = ta.getFloat(0, 0);

    int index = 1;

    if (ta.hasValue(3)) index = 3;

    ta.getString(index);

    ta.recycle();
  }

  /**
   * Does nothing once typeface is set. Otherwise it tries the family name first and falls back to
   * the typeface index.
   */
  public final void ensureTypeface() {
    Typeface tf = typeface;
    int style = textStyle;
    if (tf == null) {
      String family = this.family;
      if (family != null) {
        // Typeface.create already applies the style on this path, so the fallback below is skipped
        // when it returns non-null.
        tf = Typeface.create(family, style);
        typeface = tf;
      }
    }
    // Index 1 gives sans-serif, 2 serif and 3 monospace, and any other index gives the default.
    // For example, index 2 with textStyle bold gives a bold serif.
    if (tf == null) {
      int typefaceIndex = this.typefaceIndex;
      if (typefaceIndex != 1) {
        if (typefaceIndex != 2) {
          if (typefaceIndex != 3) {
            tf = Typeface.DEFAULT;
          } else {
            tf = Typeface.MONOSPACE;
          }
        } else {
          tf = Typeface.SERIF;
        }
      } else {
        tf = Typeface.SANS_SERIF;
      }
      typeface = tf;
      // The style is applied on top of the base family, replacing the plain base that was assigned
      // just before.
      typeface = Typeface.create(tf, style);
    }
  }
}
