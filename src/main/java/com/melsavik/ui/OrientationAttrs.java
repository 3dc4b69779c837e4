/*
 * Single-entry attribute array holding android.R.attr.orientation, in the form that
 * styled-attribute lookups take.
 */
package com.melsavik.ui;

public abstract class OrientationAttrs {
   public static final int[] ORIENTATION_ATTRS = new int[]{android.R.attr.orientation};
}
