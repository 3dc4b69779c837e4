/*
 * Icon delegate whose teardown depends on a mode byte. Mode 0 detaches the end icon's stored
 * listener and the button's long-click handler. Every other mode does nothing.
 */
package com.melsavik.ui;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconCleaner extends IconDelegate {
    public final byte mode;

    public EndIconCleaner(EndIconLayout endIconLayout, byte b) {
        super(endIconLayout);
        this.mode = b;
    }

    @Override
    public void tearDown() {
        switch (this.mode) {
            case (byte) 0:
                EndIconLayout endIconLayout = this.layout;
                // Clears the layout's listener reference first, then removes the button's
                // long-click listener. Long-clickability is then recomputed with no listener, so
                // the button is left without handlers.
                endIconLayout.endIconListener = null;
                CheckableImageButton checkableImageButton = endIconLayout.endIconView;
                checkableImageButton.setOnLongClickListener(null);
                NetworkUtils.updateLongClickable(checkableImageButton, null);
                return;
            default:
                return;
        }
    }
}
