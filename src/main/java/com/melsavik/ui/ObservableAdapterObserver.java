package com.melsavik.ui;

import android.database.DataSetObserver;

import com.melsavik.custom.swipelist.SwipeListView;

/**
 * kind selects the target: 0 means a ListPopupWindow2, any other value means a SwipeListView.
 */
public final class ObservableAdapterObserver extends DataSetObserver {
    public final byte kind;
    public final Object target;

    public ObservableAdapterObserver(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ListPopupWindow2 listPopupWindow2 = (ListPopupWindow2) obj;
                // A hidden popup stays hidden. show() runs again only to refresh a popup already
                // on screen.
                if (listPopupWindow2.popupWindow.isShowing()) {
                    listPopupWindow2.show();
                    return;
                }
                return;
            default:
                super.onChanged();
                ((SwipeListView) obj).touchListener.resetItems();
                return;
        }
    }

    @Override
    public void onInvalidated() {
        switch (this.kind) {
            case 0:
                ((ListPopupWindow2) this.target).dismiss();
                return;
            default:
                super.onInvalidated();
                return;
        }
    }
}
