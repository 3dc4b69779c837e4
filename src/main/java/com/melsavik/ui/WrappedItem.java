/*
 * Passes activity pause and resume events on to a ForegroundTracker and ignores the other
 * lifecycle callbacks.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class WrappedItem implements Application.ActivityLifecycleCallbacks
{
    public final ForegroundTracker observer;
    
    public WrappedItem(final ForegroundTracker foregroundTracker) {
        this.observer = foregroundTracker;
    }
    
    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
    }
    
    @Override
    public final void onActivityDestroyed(final Activity activity) {
    }
    
    @Override
    public final void onActivityPaused(final Activity activity) {
        // Runs for every activity once registered with the Application. When one activity replaces
        // another, the old one's pause is reported before the new one's resume.
        this.observer.onPaused();
    }
    
    @Override
    public final void onActivityResumed(final Activity activity) {
        this.observer.onResumed();
    }
    
    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
    }
    
    @Override
    public final void onActivityStarted(final Activity activity) {
    }
    
    @Override
    public final void onActivityStopped(final Activity activity) {
    }
}
