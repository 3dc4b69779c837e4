/*
 * Margin layout params with an extra margin and a gravity byte. Only the copy constructor from
 * this same type carries extraMargin over, and no constructor copies gravityFlags.
 */
package com.melsavik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedMarginLayoutParams extends ViewGroup.MarginLayoutParams {
  public int extraMargin = 0;
  public byte gravityFlags;

  public ExtendedMarginLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExtendedMarginLayoutParams(int width, int height) {
    super(width, height);
  }

  public ExtendedMarginLayoutParams(ExtendedMarginLayoutParams source) {
    super(source);

    extraMargin = source.extraMargin;
  }

  public ExtendedMarginLayoutParams(ViewGroup.LayoutParams source) {
    super(source);
  }
}
