package com.melsavik.ui;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

/**
 * Updates the "important for accessibility" state of the host's label view when touch exploration is
 * enabled or disabled. Only applied when the text view's input type is none.
 */
public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TextFieldHost host;
    
    public TouchExplorationListener(final TextFieldHost host) {
        this.host = host;
    }
    
    @Override
    public final void onTouchExplorationStateChanged(final boolean enabled) {
        final TextFieldHost host = this.host;
        final TextView textView = host.textView;
        // Only non-editable text views (input type none) are changed, so editable fields keep
        // their own accessibility handling.
        if (textView != null && textView.getInputType() == 0) {
            int importantForAccessibility;
            // Value 2 hides the label from accessibility while touch exploration is on; value 1
            // makes it visible again.
            if (enabled) {
                importantForAccessibility = 2;
            }
            else {
                importantForAccessibility = 1;
            }
            host.labelView.setImportantForAccessibility(importantForAccessibility);
        }
    }
}
