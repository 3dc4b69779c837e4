package com.melsavik.ui;

import android.view.View;

/**
 * A panel whose rows and icon are held together in views.
 */
public final class PanelBinding {
    public final View rootView;
    public final Object views;

    public PanelBinding(View rootView, Object views) {
        this.rootView = rootView;
        this.views = views;
    }
}
