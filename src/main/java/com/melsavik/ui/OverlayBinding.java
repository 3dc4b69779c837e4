package com.melsavik.ui;

import android.view.View;
import android.widget.FrameLayout;

/**
 * An overlay container.
 */
public final class OverlayBinding {
    public final View rootView;
    public final FrameLayout overlay;

    public OverlayBinding(View rootView, FrameLayout overlay) {
        this.rootView = rootView;
        this.overlay = overlay;
    }
}
