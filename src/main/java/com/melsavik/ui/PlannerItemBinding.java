package com.melsavik.ui;

import android.widget.LinearLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class PlannerItemBinding {
    public LinearLayout rootView;

    /** Built by StudentEventsFragment. */
    public PlannerItemBinding(LinearLayout rootView, TypefaceTextView txtNoItems) {
        this.rootView = rootView;
    }
}
