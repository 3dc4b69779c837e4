package com.melsavik.ui;

import android.view.View;
import android.widget.AdapterView;

/*
 * Not built. R8 merged these library item-click listeners into OnItemClickDispatcher (the same kind
 * byte picks the role); cases 3 and 19 were moved here unchanged. Nothing creates these kinds:
 * - 3: appcompat's AppCompatSpinner.DropdownPopup item click (set the spinner's selection, perform
 *   its item click, dismiss the popup);
 * - 19: material's MaterialAutoCompleteTextView popup item click (set the text without filtering,
 *   call the item listener with the popup's selection, dismiss).
 * The served appcompat and material run their own.
 */
final class OnItemClickDispatcherLibraryCopy implements AdapterView.OnItemClickListener {
    public final Object target;
    public final byte kind;

    OnItemClickDispatcherLibraryCopy(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        switch (kind) {
            case 3:
                PopupListAdapter popupListAdapter = (PopupListAdapter) target;
                // Selecting first keeps the spinner's shown value in step even when no item
                // listener is attached.
                popupListAdapter.spinner.setSelection(pos);

                if (popupListAdapter.spinner.getOnItemClickListener() != null) {
                    // The item id comes from the backing adapter at the same position, so spinner
                    // listeners get the same id as a direct click.
                    popupListAdapter.spinner.performItemClick(v, pos, popupListAdapter.adapter.getItemId(pos));
                }

                popupListAdapter.dismiss();
                break;
            case 19:
                ThemedAutoCompleteTextView themedTextView = (ThemedAutoCompleteTextView) target;
                DropdownPopup popup = themedTextView.listPopup;
                // A negative pos means a selection by keyboard or code; the item is taken from the
                // popup's current selection, or null when the popup is hidden.
                Object item = pos < 0
                        ? (!popup.popupWindow.isShowing() ? null : popup.listView.getSelectedItem())
                        : themedTextView.getAdapter().getItem(pos);
                // The false argument sets the text without filtering again, so the popup isn't
                // reopened by this call.
                themedTextView.setText(ThemedAutoCompleteTextView.selectionToText(themedTextView, item),
                        false);

                AdapterView.OnItemClickListener listener = themedTextView.getOnItemClickListener();
                if (listener != null) {
                    View view = (v == null || pos < 0) ? (popup.popupWindow.isShowing() ?
                            popup.listView.getSelectedView() :
                            null) : v;
                    // Without a real row, the position and id come from the popup's selection;
                    // with the popup hidden they are INVALID_POSITION and Long.MIN_VALUE.
                    if (v == null || pos < 0) {
                        pos = popup.popupWindow.isShowing() ? popup.listView.getSelectedItemPosition() : AdapterView.INVALID_POSITION;
                        id = popup.popupWindow.isShowing() ? popup.listView.getSelectedItemId() : Long.MIN_VALUE;
                    }
                    listener.onItemClick(
                            popup.listView,
                            view,
                            pos,
                            id
                    );
                }
                // The popup is dismissed last, after the listener has read its selection.
                popup.dismiss();
                break;
        }
    }
}
