/*
 * Groups a row's container layout, icon and TypefaceTextView label in final fields. The two
 * constructors take the same three views in different orders, icon first or container first, and
 * set the same fields, so they differ only in argument order.
 */
package com.melsavik.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.widget.TypefaceTextView;

public final class IconRow {

    public final LinearLayout container;
    public final ImageView icon;
    public final TypefaceTextView label;

    public IconRow(ImageView icon, LinearLayout container, TypefaceTextView label) {
        this.icon = icon;
        this.container = container;
        this.label = label;
    }

    public IconRow(LinearLayout container, ImageView icon, TypefaceTextView label) {
        this.container = container;
        this.icon = icon;
        this.label = label;
    }
}
