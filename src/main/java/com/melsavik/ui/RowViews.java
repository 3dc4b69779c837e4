/*
 * Groups the views of one row, its container and its title, subtitle and value text views, so they
 * can be reached directly.
 */
package com.melsavik.ui;

import android.widget.LinearLayout;

import com.melsavik.widget.TypefaceTextView;

public final class RowViews {
   public final LinearLayout container;
   public final TypefaceTextView valueView;
   public final TypefaceTextView subtitleView;
   public final TypefaceTextView titleView;

   public RowViews(LinearLayout root, LinearLayout container, TypefaceTextView title, TypefaceTextView subtitle, TypefaceTextView value) {
      this.container = container;
      this.titleView = title;
      this.subtitleView = subtitle;
      this.valueView = value;
   }
}
