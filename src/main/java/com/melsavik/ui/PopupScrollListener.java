/*
 * Keeps a list popup sized while its list scrolls. On every scroll-state change it reads the popup
 * and the pending resize action from the ListPopup. When a touch scroll starts on a popup that may
 * use the input method and has content, the queued resize is cancelled on the handler and run at
 * once.
 */
package com.melsavik.ui;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final ListPopup anchor;

    public PopupScrollListener(ListPopup anchor) {
        this.anchor = anchor;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Do nothing
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        final ListPopup anchor = this.anchor;
        final PopupResizer action = anchor.resizeRunnable;
        final PopupWindow popup = anchor.popup;

        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // A popup whose mode is INPUT_METHOD_NOT_NEEDED does not interact with the soft
            // keyboard, so no resize is forced for it.
            if (popup.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED) {
                return;
            }

            if (popup.getContentView() != null) {
                // Run the pending resize now instead of waiting for the posted one.
                anchor.handler.removeCallbacks(action);
                action.run();
            }
        }
    }
}
