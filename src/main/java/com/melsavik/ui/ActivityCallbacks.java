/*
 * Static helper that registers lifecycle callbacks on one given activity rather than on the whole
 * application.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityCallbacks {
    public static final void registerLifecycle(Activity activity, Application.ActivityLifecycleCallbacks lifecycle) {
        activity.registerActivityLifecycleCallbacks(lifecycle);
    }
}
