/*
 * Removes a global layout listener from the popup's anchor view when the popup is dismissed, so
 * the listener stops firing once the popup is gone.
 */
package com.melsavik.ui;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final LayoutListener layoutListener;
    public final MenuPopup popup;

    public PopupDismissListener(MenuPopup popup, LayoutListener layoutListener) {
        this.popup = popup;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        final ViewTreeObserver observer = popup.anchorView.getViewTreeObserver();
        // getViewTreeObserver can hand back null here, so removal is done only when an observer
        // exists.
        if (observer != null) {
            observer.removeGlobalOnLayoutListener(layoutListener);
        }
    }
}
