/*
 * Touch listener that asks the touched view's parent not to intercept touch events, so a scrolling
 * parent does not take the gesture from the view. Mode 0 and any mode outside 1 to 3 lift the
 * request again on ACTION_UP, while modes 1, 2 and 3 leave it in place. It always returns false,
 * so the event still goes to the view's own touch handling.
 */
package com.melsavik.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ParentTouchInterceptListener implements View.OnTouchListener {

    public final byte mode;

    public ParentTouchInterceptListener(byte mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK drops the pointer index bits so only the action kind is compared;
                // ACTION_CANCEL does not lift the request.
                if ((event.getAction() & MotionEvent.ACTION_MASK)
                        == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case 1:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case 2:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case 3:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            default:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK)
                        == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return false;
    }
}
