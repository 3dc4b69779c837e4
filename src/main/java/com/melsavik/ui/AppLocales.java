/*
 * Builds and compares app locale sets around a LocaleListWrapper. fromTags turns a comma-separated
 * string of language tags into a LocaleList, and null or empty input gives the shared EMPTY
 * instance. equals compares the wrapped lists, while hashCode and toString read the wrapper's list
 * directly.
 */
package com.melsavik.ui;

import android.os.LocaleList;

import java.util.Locale;

public final class AppLocales {

    public static final AppLocales EMPTY = new AppLocales(new LocaleListWrapper(new LocaleList(new Locale[0])));
    public final LocaleListWrapper localeList;

    public AppLocales(LocaleListWrapper localeList) {
        this.localeList = localeList;
    }

    /**
     * Each comma-separated piece is parsed as one language tag, in order.
     */
    public static AppLocales fromTags(String str) {
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // The limit of -1 keeps trailing empty pieces, so "en," yields two entries rather than
        // one.
        String[] split = str.split(",", -1);
        Locale[] localeArr = new Locale[split.length];
        for (int i = 0; i < localeArr.length; i++) {
            localeArr[i] = Locale.forLanguageTag(split[i]);
        }
        return new AppLocales(new LocaleListWrapper(new LocaleList(localeArr)));
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof AppLocales
                && this.localeList.equals(((AppLocales) object).localeList);
    }

    @Override
    public final int hashCode() {
        return this.localeList.list.hashCode();
    }

    @Override
    public final String toString() {
        return this.localeList.list.toString();
    }
}
