/*
 * Margin layout params with two extra public flags that mark a child view as a header or a footer.
 */
package com.melsavik.ui;

import android.view.ViewGroup;

public final class ExpandableLayoutParams extends ViewGroup.MarginLayoutParams {
  public boolean isFooter;
  public boolean isHeader;

  public ExpandableLayoutParams(int width, int height) {
    super(width, height);
  }
}
