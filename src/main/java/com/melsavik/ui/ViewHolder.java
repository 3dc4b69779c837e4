/*
 * Caches a list row's views together with two ids. The ids are boxed Long and stay null until
 * assigned.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.melsavik.widget.TypefaceTextView;

public final class ViewHolder {
    public CheckBox checkBox;
    public View container;
    public ImageView icon;
    public TypefaceTextView label;
    public Long primaryId;
    public ImageView secondaryIcon;
    public Long secondaryId;
}
