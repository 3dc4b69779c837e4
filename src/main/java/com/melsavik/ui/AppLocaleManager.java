package com.melsavik.ui;

import android.app.LocaleManager;
import android.os.LocaleList;

/**
 * Thin wrappers that cast obj to android.app.LocaleManager. That class exists only from API 33,
 * and any other object throws ClassCastException.
 */
public abstract class AppLocaleManager {
    public static LocaleList getApplicationLocales2(Object obj) {
        LocaleList applicationLocales;
        applicationLocales = ((LocaleManager) obj).getApplicationLocales();
        return applicationLocales;
    }

    public static void setApplicationLocales2(Object obj, LocaleList localeList) {
        ((LocaleManager) obj).setApplicationLocales(localeList);
    }
}
