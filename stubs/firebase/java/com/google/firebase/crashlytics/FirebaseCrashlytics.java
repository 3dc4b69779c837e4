/*
 * Plain stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The real one
 * needs an initialised FirebaseApp with the project's Google services keys, a tree of some twenty
 * Firebase/datatransport artifacts, and sends reports to Google's servers, which these machines
 * cannot reach. Only the calls the app makes: log lines and non-fatal exceptions go to the Android
 * log, and nothing is sent anywhere.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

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
}
