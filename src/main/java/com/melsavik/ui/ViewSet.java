package com.melsavik.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.widget.TypefaceTextView;

/** The views of a CollapsiblePanel: its two rows, its icon (always shown) and its label. */
public final class ViewSet {
    public final LinearLayout primaryRow;
    public final LinearLayout secondaryRow;
    public final ImageView icon;
    public final TypefaceTextView label;

    public ViewSet(LinearLayout primaryRow, LinearLayout secondaryRow, ImageView icon, TypefaceTextView label) {
        this.primaryRow = primaryRow;
        this.secondaryRow = secondaryRow;
        this.icon = icon;
        this.label = label;
    }
}
