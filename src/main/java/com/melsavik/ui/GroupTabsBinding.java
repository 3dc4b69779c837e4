package com.melsavik.ui;

import android.view.View;

/**
 * The view shown when a group has no tabs.
 */
public final class GroupTabsBinding {
    public final View rootView;
    public final View emptyView;

    public GroupTabsBinding(View rootView, View emptyView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
    }
}
