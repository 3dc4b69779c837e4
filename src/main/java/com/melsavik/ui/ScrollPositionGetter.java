/*
 * Reads a scroll offset as a boxed Integer. Kind 0 returns the horizontal offset and any other
 * kind the vertical one.
 */
package com.melsavik.ui;

import android.view.View;

public final class ScrollPositionGetter extends  PropertySetter {

    public final byte kind;

    public ScrollPositionGetter(String v, byte kind) {
        super(v);
        this.kind = kind;
    }

    public static void convertToInt(Integer k) {
        k.intValue();
    }

    @Override
    public final Object get(Object arg) {
        byte kind = this.kind;
        View view = (View) arg;
        int val = 0;
        switch (kind) {
            case 0: {
                // The offset comes from the view that ViewRefs holds for the given view, not from
                // the given view itself. If that reference has been cleared, the result is 0.
                View selfContainer = (View) ViewRefs.from(view).viewRef.get();
                if (selfContainer != null) {
                    val = selfContainer.getScrollX();
                }

                break;
            }
            default: {
                View selfContainer = (View) ViewRefs.from(view).viewRef.get();
                if (selfContainer != null) {
                    val = selfContainer.getScrollY();
                }
            }
        }

        Integer k = val;
        return k;
    }
}
