/*
 * Connects activities to androidx lifecycle reporting. One method forwards a lifecycle event to an
 * activity's registry, and the other registers lifecycle callbacks and adds the headless report
 * fragment if it is absent.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

public abstract class LifecycleHelper {

    public static void addLifecycleObserver(Activity activity, Lifecycle.Event event) {
        // Fails fast on a null event.
        event.getClass();
        // Activities that are not a LifecycleHolder, or that have no registry, are skipped
        // silently.
        if(activity instanceof LifecycleHolder) {
            androidx.lifecycle.LifecycleRegistry lifecycle = ((LifecycleHolder) activity).getLifecycle();
            if(lifecycle != null) {
                lifecycle.handleLifecycleEvent(event);
            }
        }

    }

    public static void injectLifecycleFragment(Activity activity) {
        LifecycleFragment.LifecycleCallbacks.Companion.getClass();
        activity.registerActivityLifecycleCallbacks(new LifecycleFragment.LifecycleCallbacks());
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The tag check stops a repeat call from adding a second fragment, and
        // executePendingTransactions attaches the new fragment at once.
        if(fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            LifecycleFragment fragment = new LifecycleFragment(0);
            fragmentManager.beginTransaction().add(fragment, "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fragmentManager.executePendingTransactions();
        }
    }

}
