package com.melsavik.ui;

import android.widget.RelativeLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class FragmentBinding {
    public RelativeLayout rootView;
    public ViewPager2 pager;

    /** Built by GroupStructureShareFragment. */
    public FragmentBinding(RelativeLayout rootView, ViewPager2 pager) {
        this.pager = pager;
        this.rootView = rootView;
    }
}
