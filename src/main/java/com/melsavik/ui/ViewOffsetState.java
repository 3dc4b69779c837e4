/*
 * Holds a view together with mutable int fields for its layout position, applied offsets and
 * pending offsets, all starting at zero.
 */
package com.melsavik.ui;

import android.view.View;

public final class ViewOffsetState {
    public final View view;
    public int layoutLeft;
    public int layoutTop;
    public int offsetLeft;
    public int offsetTop;
    public int pendingLeftOffset;
    public int pendingTopOffset;

    public ViewOffsetState(View view) {

        this.view = view;
    }
}
