/*
 * Forwards each dismiss of a PopupWindow to the given PopupController by calling its
 * onPopupDismissed.
 */
package com.melsavik.ui;

import android.widget.PopupWindow;

public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final PopupController popup;

    public PopupDismissListener2(PopupController popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        this.popup.onPopupDismissed();
    }
}
