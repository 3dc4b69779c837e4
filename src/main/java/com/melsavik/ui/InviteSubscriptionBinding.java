package com.melsavik.ui;

import android.view.ViewGroup;

import com.melsavik.widget.TypefaceTextView;

public final class InviteSubscriptionBinding {
    public final TypefaceTextView titleView;
    public final TypefaceTextView subtitleView;
    public final TypefaceTextView footerView;

    public InviteSubscriptionBinding(ViewGroup rootView,TypefaceTextView titleView, TypefaceTextView subtitleView, TypefaceTextView footerView) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }
}
