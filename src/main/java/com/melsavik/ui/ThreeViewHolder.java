package com.melsavik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a payment screen's feature line (view_payment_feature, kind 6): first the check icon, second
 * the feature text, third the "new" AI tag.
 */
public final class ThreeViewHolder {
    public final View first;
    public final View second;
    public final View third;
    public final byte kind;

    public ThreeViewHolder(ImageView aiTag, ImageView check, TextView text, byte kind) {
        this.first = check;
        this.second = text;
        this.third = aiTag;
        this.kind = kind;
    }
}
