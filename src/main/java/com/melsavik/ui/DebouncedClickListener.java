/*
 * Click listener that drops repeat clicks on the same view arriving within debounceInterval
 * milliseconds of the last accepted one, 500 by default; subclasses handle the accepted clicks in
 * onDebouncedClick.
 */
package com.melsavik.ui;

import android.os.SystemClock;
import android.view.View;

import java.util.WeakHashMap;

public abstract class DebouncedClickListener  implements View.OnClickListener {
    public final long debounceInterval;
    /**
     * Weak keys let views be garbage-collected while still in the map.
     */
    public final WeakHashMap<View, Long> lastClickTimes;

    public DebouncedClickListener() {
        this(500L);
    }

    public DebouncedClickListener(long debounceInterval) {
        this.debounceInterval = debounceInterval;
        this.lastClickTimes = new WeakHashMap<>();
    }

    public abstract void onDebouncedClick(View view);

    @Override public final void onClick(View v) {
        Long lastClickTime = lastClickTimes.get(v);
        long now = SystemClock.uptimeMillis();

        // Example: if a click was accepted at 1000, a click at 1400 is dropped and one at 1501
        // passes; dropped clicks do not refresh the stored time.
        if (lastClickTime != null && (now - lastClickTime) <= debounceInterval) {
            return;
        }
        lastClickTimes.put(v, now);
        onDebouncedClick(v);
    }
}
