/*
 * Static helpers for Google sign-in. One builds the Intent that opens SignInHubActivity with a
 * configuration made from this app's package name and the caller's options. The other resets
 * shared state: it clears the AutoCompleteItemBinding for the context, releases every registered
 * LoadPredicate and, if a SettingsHolder exists, raises its pending count and queues a message
 * with what code 10 ahead of all others on its handler.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.Set;

public abstract class GoogleSignInHelper {
    public static final TagLogger logger = new TagLogger("GoogleSignInCommon", new String[0]);

    public static Intent getSignInIntent2(Context context, GoogleSignInOptions googleSignInOptions) {
        logger.log("getSignInIntent()", new Object[0]);
        SignInConfiguration signInConfiguration = new SignInConfiguration(context.getPackageName(), googleSignInOptions);
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        // Setting both the package and the class makes the intent explicit, so it resolves only to
        // SignInHubActivity inside this app.
        intent.setPackage(context.getPackageName());
        intent.setClass(context, SignInHubActivity.class);
        Bundle bundle = new Bundle();
        // The configuration sits inside a Bundle that is itself stored under "config", so a reader
        // must fetch the bundle extra first and then the parcelable inside it.
        bundle.putParcelable("config", signInConfiguration);
        intent.putExtra("config", bundle);
        return intent;
    }

    public static void clearSignInState(Context context) {
        AutoCompleteItemBinding.getInstance(context).clear();
        Set loadPredicates = LoadPredicate.loadPredicates;
        synchronized (loadPredicates) {
        }
        for (LoadPredicate predicate : (Set<LoadPredicate>) loadPredicates) {
            predicate.release();
        }
        // Holding SettingsHolder.LOCK across the null check and the use means a writer that takes
        // the same lock cannot swap INSTANCE in between.
        synchronized (SettingsHolder.LOCK) {
            SettingsHolder settingsHolder = SettingsHolder.INSTANCE;
            if (settingsHolder != null) {
                // The count goes up before the message is sent, and sending at the front of the
                // queue puts the message ahead of any already waiting.
                settingsHolder.pendingCount.incrementAndGet();
                Handler handler = settingsHolder.handler;
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(10));
            }
        }
    }
}
