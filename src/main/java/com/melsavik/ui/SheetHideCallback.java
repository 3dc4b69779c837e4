/*
 * Runs when a sheet finishes hiding, and the mode chosen at construction decides how much cleanup
 * happens. Mode 0 resets translations, hides and releases the container, clears the current
 * animation, finishes any deferred callback and asks the overlay for new insets. Any other mode
 * only clears the current animation and requests a layout of the container.
 */
package com.melsavik.ui;

import android.view.View;

import java.util.WeakHashMap;

public final class SheetHideCallback extends SwipeCallback {
    public final byte mode;
    public final DecorActionBar sheet;

    public SheetHideCallback(DecorActionBar bottomSheet, byte variant) {
        mode = variant;
        this.sheet = bottomSheet;
    }

    @Override
    public final void onSheetHidden() {
        switch (mode) {
            case 0: {
                // The translations are reset only when content animations are on and contentView
                // exists, so that a later show starts from an unshifted position.
                if (sheet.contentAnimations) {
                    View hdr = sheet.contentView;
                    if (hdr != null) {
                        hdr.setTranslationY(0);
                        sheet.containerView.setTranslationY(0);
                    }
                }
                // 8 is View.GONE, so the hidden container takes no layout space.
                sheet.containerView.setVisibility(8);
                sheet.containerView.setTransitioning(false);
                sheet.currentAnimation = null;
                ColumnValueJsonMapper tracker = sheet.deferredCallback;
                // The deferred callback gets its deferred mode once, and both fields are then
                // cleared, so a later hide does not notify it again.
                if (tracker != null) {
                    tracker.onModeDestroyed(sheet.deferredMode);
                    sheet.deferredMode = null;
                    sheet.deferredCallback = null;
                }
                View coord = sheet.overlayLayout;
                if (coord != null) {
                    WeakHashMap weakHashMap = ViewCompatHelper.animatorMap;
                    coord.requestApplyInsets();
                }
                return;
            }
            // Leaves visibility, translations and the deferred callback as they are.
            default: {
                sheet.currentAnimation = null;
                sheet.containerView.requestLayout();
            }
        }
    }
}
