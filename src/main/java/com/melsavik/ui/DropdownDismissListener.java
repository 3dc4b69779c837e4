/*
 * When the autocomplete dropdown closes, this marks the owning TextFieldHost's popup as dismissed,
 * records the time and collapses the host.
 */
package com.melsavik.ui;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final TextFieldHost owner;

    public DropdownDismissListener(TextFieldHost textFieldHost) {
        this.owner = textFieldHost;
    }

    @Override
    public final void onDismiss() {
        TextFieldHost textFieldHost = this.owner;
        textFieldHost.popupDismissed = true;
        // uptimeMillis counts from boot and does not include deep sleep, so compare it only
        // against other uptimeMillis values.
        textFieldHost.dismissedAt = SystemClock.uptimeMillis();
        textFieldHost.setExpanded(false);
    }
}
