package com.melsavik.ui;

import android.view.View;

/**
 * Views that the tab tutorial points at.
 */
public final class TabTutorialBinding {
    public final View rootView;
    public final View primaryTarget;
    public final View secondaryTarget;

    public TabTutorialBinding(View rootView, View primaryTarget, View secondaryTarget) {
        this.rootView = rootView;
        this.primaryTarget = primaryTarget;
        this.secondaryTarget = secondaryTarget;
    }
}
