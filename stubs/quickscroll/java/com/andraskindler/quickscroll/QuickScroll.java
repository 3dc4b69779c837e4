/*
 * Stand-in for QuickScroll (com.andraskindler.quickscroll:quickscroll), a fast-scroll handle for
 * ListViews. The registry serves only an empty 0.9.8 jar (no classes). The app only inflates it
 * from its layouts and hides it (setVisibility); it never attaches it to a list with init(), and
 * a QuickScroll that is not attached to a list shows nothing, which is what this view does.
 */
package com.andraskindler.quickscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class QuickScroll extends View {

    public QuickScroll(Context context) {
        super(context);
    }

    public QuickScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
