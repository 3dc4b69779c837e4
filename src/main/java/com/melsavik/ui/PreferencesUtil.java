/*
 * Deletes the named SharedPreferences file; the getClass calls fail fast on null arguments.
 */
package com.melsavik.ui;

import android.content.Context;

public abstract class PreferencesUtil {
    public static final boolean deletePreferences(Context context, String str) {
        context.getClass();
        str.getClass();
        return context.deleteSharedPreferences(str);
    }
}
