/*
 * Implements every Application.ActivityLifecycleCallbacks method with a body that only checks its
 * arguments, so subclasses override just the callbacks they need.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public abstract class ActivityLifecycleAdapter
        implements Application.ActivityLifecycleCallbacks {
    /**
     * Calling getClass() throws NullPointerException on a null reference, so each callback here
     * rejects a null activity and otherwise does nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Both the activity and the state bundle are null-checked this way.
        activity.getClass();
        bundle.getClass();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }
}
