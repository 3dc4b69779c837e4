/*
 * Plain stand-in for Google Analytics for Firebase (com.google.firebase:firebase-analytics). The
 * real one needs an initialised FirebaseApp with the project's Google services keys and the Play
 * services measurement tree, and sends events to Google's servers, which these machines cannot
 * reach. Only the calls the app makes: events are written to the Android log and sent nowhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";
    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) instance = new FirebaseAnalytics();
            }
        }
        return instance;
    }

    /** Event names are 1 to 40 characters; longer or empty names are dropped, as the real client does. */
    public void logEvent(String name, Bundle params) {
        if (name == null || name.isEmpty() || name.length() > 40) {
            Log.w(TAG, "Invalid event name, event dropped: " + name);
            return;
        }
        Log.v(TAG, "Logging event: " + name + (params == null ? "" : ", params: " + params));
    }
}
