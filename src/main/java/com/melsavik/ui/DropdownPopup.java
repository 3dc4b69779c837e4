/*
 * Declares what a dropdown popup must support: prompt text, a list adapter, a background,
 * horizontal and vertical offsets, size, selection, a showing check and dismissal. Implementations
 * decide how each is shown.
 */
package com.melsavik.ui;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface DropdownPopup {

   CharSequence getPrompt();

   void setPrompt(CharSequence prompt);

   void setAdapter(ListAdapter adapter);

   void setBackgroundDrawable(Drawable background);

   void setVerticalOffset(int offset);

   void setHorizontalOffset(int offset);

   void dismiss();

   boolean isShowing();

   void setWidthAndHeight(int width, int height);

   int getHorizontalOffset();

   Drawable getBackground();

   int getSelectedPosition();

   void setSelection(int position);
}
