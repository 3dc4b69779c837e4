/*
 * Holds the three text views of the invite-subscription layout and exposes each one under two
 * field names. Both names of a pair always refer to the same view object.
 */
package com.melsavik.ui;

import android.view.ViewGroup;

import com.melsavik.widget.TypefaceTextView;

public final class InviteSubscriptionBinding {
    public final TypefaceTextView titleView;
    public final TypefaceTextView subtitleView;
    public final TypefaceTextView footerView;
    // The same three views under the names of their ids: close, login and register.
    public final TypefaceTextView txtClose;
    public final TypefaceTextView txtLogin;
    public final TypefaceTextView txtRegister;

    /**
     * The view in titleView is also txtClose, subtitleView is also txtLogin, and footerView is
     * also txtRegister.
     */
    public InviteSubscriptionBinding(ViewGroup rootView,TypefaceTextView titleView, TypefaceTextView subtitleView, TypefaceTextView footerView) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.txtClose = titleView;
        this.txtLogin = subtitleView;
        this.txtRegister = footerView;
    }
}
