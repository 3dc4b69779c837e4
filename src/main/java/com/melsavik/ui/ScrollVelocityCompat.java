/*
 * Forwards a frame content velocity to a NestedScrollView; a LinkageError on runtimes without
 * setFrameContentVelocity is swallowed.
 */
package com.melsavik.ui;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollVelocityCompat {

    public static void setContentVelocity(NestedScrollView scrollView, float velocity) {
        try {
            scrollView.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
            // Ignored when the method is unavailable.
        }
    }
}
