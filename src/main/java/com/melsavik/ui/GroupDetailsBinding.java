package com.melsavik.ui;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The layout shown when a group has nothing to show.
 */
public final class GroupDetailsBinding {
    public final View rootView;
    public final RelativeLayout emptyLayout;

    public GroupDetailsBinding(View rootView, RelativeLayout emptyLayout) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
    }
}
