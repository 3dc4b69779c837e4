/*
 * Plain stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The real one
 * needs an initialised FirebaseApp with the project's Google services keys, a tree of some twenty
 * Firebase/datatransport artifacts, and sends reports to Google's servers, which these machines
 * cannot reach. Only the calls the app makes: log lines, non-fatal exceptions, custom keys and the
 * user id go to the Android log, and nothing is sent anywhere.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    /** As the real client, at most 64 keys are kept; a key already set is overwritten. */
    private static final int MAX_KEYS = 64;
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        Log.w(TAG, "Non-fatal exception", throwable);
    }

    public void setCustomKey(String key, String value) {
        if (key == null) return;
        synchronized (customKeys) {
            if (!customKeys.containsKey(key) && customKeys.size() >= MAX_KEYS) {
                Log.w(TAG, "Exceeded maximum number of custom attributes (" + MAX_KEYS + ")");
                return;
            }
            customKeys.put(key, value == null ? "" : value);
        }
        Log.d(TAG, "Custom key " + key + " = " + value);
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, Boolean.toString(value));
    }

    public void setUserId(String identifier) {
        userId = identifier;
        Log.d(TAG, "User id " + identifier);
    }

    /** Nothing is ever queued for sending here, so there is nothing to send. */
    public void sendUnsentReports() {
        Log.d(TAG, "No unsent reports (custom keys: " + customKeys.size() + ", user id set: " + (userId != null) + ")");
    }
}
