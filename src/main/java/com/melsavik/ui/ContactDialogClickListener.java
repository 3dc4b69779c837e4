package com.melsavik.ui;

import android.view.View;

/**
 * Click handler for the contact dialog, debounced for 999 ms. Kind 0 forwards the target, and any
 * other kind dismisses the host dialog.
 */
public final class ContactDialogClickListener extends DebouncedClickListener {

    public final byte kind;
    public final ContactDialog dialog;

    public ContactDialogClickListener(ContactDialog dialog, byte kind) {
        super(999L);
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onDebouncedClick(View view) {
        final ContactDialog self = dialog;
        switch (kind) {
            case 0 -> {
                self.y0(self.target, null);
            }
            default -> {
                self.hostDialog.dismiss();
            }
        }
    }
}
