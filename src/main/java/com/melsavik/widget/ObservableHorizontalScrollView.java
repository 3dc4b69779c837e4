/*
 * Horizontal scroll view that reports each scroll change to one optional listener, set through
 * setScrollViewListener or the public field.
 */
package com.melsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.melsavik.ui.ScrollViewListener;

/**
 * Horizontal scroll contenedor que reporta el estado del scroll a partir de 0 hasta el final del scroll
 */

public class ObservableHorizontalScrollView extends HorizontalScrollView {

    public ScrollViewListener scrollViewListener = null;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        // The base handling runs first. The listener then gets this view with the new horizontal
        // and vertical offsets; the old offsets are not passed on.
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t);
        }
    }

    public void setScrollViewListener(final ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

}
