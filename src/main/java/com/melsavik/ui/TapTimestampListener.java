/*
 * Tracks touch releases on a view and flags a release that follows the previous one within 300 ms.
 * It then notifies the host and always lets the event pass on.
 */
package com.melsavik.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class TapTimestampListener implements View.OnTouchListener {
    public final TextFieldHost host;

    public TapTimestampListener(TextFieldHost host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 1 is ACTION_UP, so only finger releases are counted.
        if (event.getAction() == 1) {
            long currentTime = SystemClock.uptimeMillis();
            TextFieldHost host = this.host;
            long timeDiff = currentTime - host.lastTouchTime;
            // For example, releases at 1000 and 1200 ms differ by 200, so pressed stays true; a
            // gap over 300 ms, or a clock that seems to go backwards, clears it before
            // onTapReleased runs.
            if (timeDiff < 0L || timeDiff > 300L) {
                host.pressed = false;
            }
            host.onTapReleased();
            host.pressed = true;
            host.lastTouchTime = SystemClock.uptimeMillis();
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
