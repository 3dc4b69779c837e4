/*
 * SyncUrls that forwards each clamp call to one of two SyncUrls chosen by the view's layout
 * direction: RTL views go to rtlCallback and all others to ltrCallback. The arguments are passed
 * unchanged and the delegate's result is returned as is; describe combines both delegates'
 * descriptions.
 */
package com.melsavik.ui;

import android.view.View;

public final class SwitchingDragCallback extends SyncUrls {
    public final SyncUrls ltrCallback;
    public final SyncUrls rtlCallback;

    public SwitchingDragCallback(
            SyncUrls ltrCallback,
            SyncUrls rtlCallback) {
        this.ltrCallback = ltrCallback;
        this.rtlCallback = rtlCallback;
    }


    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        // Direction is read from the child on every call, so a view whose direction changes
        // switches delegates on the next drag step.
        SyncUrls itemTouchHelper = (child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? rtlCallback : ltrCallback);
        return itemTouchHelper.clampViewPositionHorizontal(child, left, dx);
};
    @Override
    public final String describe() {
        StringBuilder builder = new StringBuilder();
        builder.append("SWITCHING[L:");
        builder.append(ltrCallback.describe());
        builder.append("");
        builder.append(rtlCallback.describe());
        builder.append("]");
        return builder.toString();
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        SyncUrls itemTouchHelper = (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? rtlCallback : ltrCallback);
return itemTouchHelper.clampViewPositionVertical(view, top);
}
}
