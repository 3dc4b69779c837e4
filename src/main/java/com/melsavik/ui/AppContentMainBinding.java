package com.melsavik.ui;

import android.view.View;

/**
 * The main content with its overlay container.
 */
public final class AppContentMainBinding {
    public final View rootView;
    public final OverlayBinding overlayContainer;

    public AppContentMainBinding(View rootView, OverlayBinding overlayContainer) {
        this.rootView = rootView;
        this.overlayContainer = overlayContainer;
    }
}
