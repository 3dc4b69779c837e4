package com.melsavik.ui;

import android.view.View;

/**
 * The views of a walkthrough step row (WalkthroughListItem, layout view_walkthrough_item): the
 * step's own icon, the state image that setStepDone switches between done and pending (icon),
 * the row layout that takes the click, and the step text.
 */
public final class WalkthroughViews {
    public final View stepIcon;
    public final View icon;
    public final View layout;
    public final View text;

    public WalkthroughViews(View stepIcon, View stateIcon, View layout, View text) {
        this.stepIcon = stepIcon;
        this.icon = stateIcon;
        this.layout = layout;
        this.text = text;
    }
}
