/*
 * Contract for setting and reading a button's tint list and setting its tint mode.
 */
package com.melsavik.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableCompoundButton {
  void setSupportButtonTintList(ColorStateList tint);

  ColorStateList getSupportButtonTintList();

  void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}
