package com.melsavik.ui;

import android.database.DataSetObserver;

/*
 * Not built. R8 merged appcompat's ListPopupWindow.PopupDataSetObserver into
 * ObservableAdapterObserver as kind 0 (its target the ListPopupWindow copy ListPopupWindow2);
 * the kind's code was moved here unchanged. Only ListPopupWindow2 creates kind 0, and nothing in
 * the app creates ListPopupWindow2: the served appcompat runs its own.
 */
final class ObservableAdapterObserverLibraryCopy extends DataSetObserver {
    public final byte kind;
    public final Object target;

    ObservableAdapterObserverLibraryCopy(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        Object obj = this.target;
        switch (this.kind) {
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
                return;
        }
    }
}
