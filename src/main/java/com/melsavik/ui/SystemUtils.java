/*
 * Static one-line wrappers reading a PowerManager's power save mode and a locale's language tag.
 */
package com.melsavik.ui;

import android.os.PowerManager;

import java.util.Locale;

public abstract class SystemUtils {

    public static boolean isPowerSaveEnabled(PowerManager powerManager){
        return powerManager.isPowerSaveMode();
    }

    public static String getLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }
}
