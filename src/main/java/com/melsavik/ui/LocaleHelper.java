package com.melsavik.ui;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's own language choice: the "language" preference stores a position in
 * {@link #getLanguages()}, and the chosen code is applied to the resources' configuration.
 */
public class LocaleHelper {
    /** The languages the settings list offers, in the order of the stored positions. */
    public static final String[] LANGUAGES = {"en", "es", "ca", "gl", "eu", "fr", "pt", "it", "de"};

    public static String[] getLanguages() {
        return LANGUAGES.clone();
    }

    public static String[] getLanguageCodes() {
        return getLanguages();
    }

    /** Puts the locale of the given language code into the resources' configuration. */
    @SuppressWarnings("deprecation")
    public static void setLocale(Resources resources, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void applyLanguage(Resources resources, String languageCode) {
        setLocale(resources, languageCode);
    }

    public static void applyLocale(Resources resources, String languageCode) {
        setLocale(resources, languageCode);
    }

    /** The language code of the resources' current locale, e.g. "es". */
    public static String getLanguageCode(Resources resources) {
        return resources.getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getLocaleCode(Resources resources) {
        return getLanguageCode(resources);
    }

    public static String getLocale(Resources resources) {
        return getLanguageCode(resources);
    }

    /** True where the locale's short date pattern puts the month before the day (e.g. en_US). */
    public static boolean isMonthFirstLocale(Locale locale) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        if (!(format instanceof SimpleDateFormat)) {
            return false;
        }
        String pattern = ((SimpleDateFormat) format).toPattern();
        int month = pattern.indexOf('M');
        int day = pattern.indexOf('d');
        return month >= 0 && day >= 0 && month < day;
    }
}
