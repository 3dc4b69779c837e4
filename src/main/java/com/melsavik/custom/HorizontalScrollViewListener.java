/*
 * Callback that receives a horizontal scroll view's new and previous scroll offsets on each
 * change.
 */
package com.melsavik.custom;

import com.melsavik.widget.ObservableHorizontalScrollView;
public interface HorizontalScrollViewListener {

    void onScrollChanged(ObservableHorizontalScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}
