/*
 * Grid view with no fading edge whose touch interception combines the stock grid's own decision
 * with a gesture detector built around a TouchGestureListener.
 */
package com.melsavik.widget.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;

import com.melsavik.ui.TouchGestureListener;

public class AdditioGridView extends GridView {

    public final GestureDetector gestureDetector;

    public AdditioGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new TouchGestureListener((byte) 0));
        this.setFadingEdgeLength(0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);

        // The detector call sits left of the &&, so it sees every intercepted event even when the
        // grid declines. The grid intercepts only when both results are true.
        return gestureDetector.onTouchEvent(ev) && result;
    }
}
