/*
 * Margin layout parameters that also carry a rectangle, visible and dirty flags and a RecyclerView
 * view holder anchor for each child; every constructor only forwards to a superclass constructor.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

public class ExtendedMarginParams extends ViewGroup.MarginLayoutParams {

  public final Rect rect = new Rect();

  public boolean visible = true;

  public boolean dirty = false;

  public RecyclerView.ViewHolder anchor;

  public ExtendedMarginParams(int width, int height) {
    super(width, height);
  }

  public ExtendedMarginParams(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExtendedMarginParams(ViewGroup.MarginLayoutParams source) {
    super(source);
  }

  public ExtendedMarginParams(ViewGroup.LayoutParams source) {
    super(source);
  }

  public ExtendedMarginParams(ExtendedMarginParams source) {
    // The cast picks the LayoutParams constructor, so only width and height are copied.
    super((ViewGroup.LayoutParams) source);
  }
}
