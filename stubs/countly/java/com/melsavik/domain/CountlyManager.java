/*
 * Stand-in: replaces the app's analytics manager over the Countly SDK (ly.count.android:sdk), whose
 * server can't be reached here. It keeps the counts and timings on the device and logs each event;
 * nothing is sent anywhere.
 */
package com.melsavik.domain;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CountlyManager {

    private static final String TAG = "CountlyManager";
    private static CountlyManager instance;

    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, Long> startedAt = new HashMap<>();

    public static synchronized CountlyManager getInstance() {
        if (instance == null) {
            instance = new CountlyManager();
        }
        return instance;
    }

    public synchronized void trackEvent(String key) {
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
        Log.d(TAG, key);
    }

    /** Records an event with its segmentation, as the SDK's recordEvent(key, segmentation). */
    public synchronized void trackEvent(String key, Map<String, ?> segmentation) {
        trackEvent(key);
        Log.d(TAG, key + " " + segmentation);
    }

    /** Starts a timed event; a second start of the same key before its end is ignored. */
    public synchronized void startEvent(String key) {
        if (!startedAt.containsKey(key)) {
            startedAt.put(key, SystemClock.elapsedRealtime());
        }
    }

    /** Ends a timed event and records it with its duration; an event never started is ignored. */
    public synchronized void endEvent(String key) {
        Long start = startedAt.remove(key);
        if (start != null) {
            trackEvent(key);
            Log.d(TAG, key + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    /** Ends a timed event and records it with its segmentation; an event never started is ignored. */
    public synchronized void endEvent(String key, Map<String, ?> segmentation) {
        Long start = startedAt.remove(key);
        if (start != null) {
            trackEvent(key, segmentation);
            Log.d(TAG, key + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    /** Drops a timed event without recording it. */
    public synchronized void cancelEvent(String key) {
        startedAt.remove(key);
    }
}
