package com.melsavik.ui;

import android.view.View;

/**
 * Click handler for the contact dialog's title bar, debounced for 999 ms. Kind 0 (the back button)
 * returns from the students page to the first page, and any other kind (cancel) dismisses the dialog.
 */
public final class ContactClickListener extends DebouncedClickListener {

    public final byte kind;
    public final ContactDialog dialog;

    public ContactClickListener(ContactDialog dialog, byte kind) {
        super(999L);
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onDebouncedClick(View view) {
        final ContactDialog self = dialog;
        switch (kind) {
            case 0 -> {
                self.showTab(self.firstTabIndex, null);
            }
            default -> {
                self.dismiss();
            }
        }
    }
}
