/*
 * Runnable acting on a ListPopupWindow2 by kind: kind 0 hides the drop-down list's selection and
 * lays it out again, any other kind shows the popup again.
 */
package com.melsavik.ui;

import android.view.View;

public final class PopupRunnable implements Runnable {
    public final byte kind;
    public final ListPopupWindow2 target;

    public PopupRunnable(ListPopupWindow2 listPopupWindow2, byte b) {
        this.kind = b;
        this.target = listPopupWindow2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ListPopupWindow2 popup = this.target;
                DropdownListView dropdownListView = popup.dropDownList;
                // A popup without a drop-down list is left untouched.
                if (dropdownListView != null) {
                    dropdownListView.setListSelectionHidden(true);
                    dropdownListView.requestLayout();
                    return;
                }
                return;
            }
            default: {
                ListPopupWindow2 popup = this.target;
                View listView = popup.dropDownList;
                // Shows again only when the attached list has more items than child views and its
                // child count is no more than maxHeight; input method mode 2 is set first so the
                // popup is shown with it.
                if (listView != null && listView.isAttachedToWindow() && popup.dropDownList.getCount() > popup.dropDownList.getChildCount() && popup.dropDownList.getChildCount() <= popup.maxHeight) {
                    popup.popupWindow.setInputMethodMode(2);
                    popup.show();
                    return;
                }
                return;
            }
        }
    }
}
