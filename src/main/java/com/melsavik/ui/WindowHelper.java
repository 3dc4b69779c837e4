package com.melsavik.ui;

import android.app.Activity;

/**
 * Start-up window set-up of the splash screen: the integrity checks behind the splash screen's
 * block, run once per process before the splash reads their result.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    public static AppContextHolder initialize(Activity activity) {
        AppContextHolder holder = AppContextHolder.getInstance();
        if (holder == null || !holder.isInitialized()) {
            holder = AppContextHolder.create(activity);
        }
        return holder;
    }
}
