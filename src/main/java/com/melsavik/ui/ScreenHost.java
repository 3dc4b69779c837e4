package com.melsavik.ui;

import android.content.Context;

import java.util.ArrayList;

/**
 * The screen a group selection question answers to (DialogClickListener kind 1): the group applies
 * the chosen items in the screen's context, then the screen's list (its adapter) shows the updated
 * items. The build gave the screen and its list one type, so the adapter is a ScreenHost too. No
 * screen of the tree asks that question yet; the one that does supplies updateItems.
 */
public abstract class ScreenHost extends androidx.fragment.app.Fragment {

    public Context context;
    public ScreenHost adapter;

    /** Shows {@code items} in place of the list's current items. */
    public abstract void updateItems(ArrayList items);
}
