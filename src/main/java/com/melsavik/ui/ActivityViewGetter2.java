package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * The views of ContactDialog's dlgfragment_contact_with: the root, the title bar's back button,
 * cancel text and title, and the pager of its pages. The layout is passed twice (root and the
 * container the title bar sits in); kind 9 is the only one built.
 */
public final class ActivityViewGetter2 {

    public final ViewGroup root;
    public final View backLayout;
    public final View pager;
    public final View cancelText;
    public final View titleText;

    public ActivityViewGetter2(ViewGroup root, ViewGroup container, View backLayout, View pager, View cancelText, View titleText, byte kind) {
        this.root = root;
        this.backLayout = backLayout;
        this.pager = pager;
        this.cancelText = cancelText;
        this.titleText = titleText;
    }
}
