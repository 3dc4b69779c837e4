/*
 * Static wrappers that read and set, on an AbsListView, whether its selected child view is drawn
 * as enabled.
 */
package com.melsavik.ui;

import android.widget.AbsListView;

public abstract class AbsListViewHelper {
    public static boolean isChildSelectionEnabled(AbsListView absListView) {
        return absListView.isSelectedChildViewEnabled();
    }

    public static void setChildSelectionEnabled(AbsListView absListView, boolean z) {
        absListView.setSelectedChildViewEnabled(z);
    }
}
