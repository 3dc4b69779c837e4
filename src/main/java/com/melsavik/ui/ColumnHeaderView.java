/*
 * A custom view that keeps a mode byte and exposes itself as detector; its touch handler reports
 * every event as unhandled whatever the mode.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.MotionEvent;

public final class ColumnHeaderView extends BaseCustomView {

    public final byte mode;

    public final BaseCustomView detector = this;

    public ColumnHeaderView(Context context, byte type) {
        super(context, null);
        this.mode = type;
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        switch (mode) {
            case 0: return false;
            case 1: return false;
            case 2: return false;
            default: return false;
        }
    }
}
