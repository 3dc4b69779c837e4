package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's own language choice: the "language" preference stores a position in
 * {@link #getLanguages()}, and the chosen code is applied to the resources' configuration. Also
 * the inflation of screens whose layout can fail to inflate, with their empty fallback view.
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

    /**
     * Inflates a screen's layout without attaching it; null when inflating fails (a layout with a
     * WebView fails while the system WebView is missing or being updated), so the screen can fall
     * back to an empty view.
     */
    public static View inflate(LayoutInflater inflater, int layout, ViewGroup container) {
        try {
            return inflater.inflate(layout, container, false);
        } catch (RuntimeException e) {
            Log.e("LocaleHelper", "Failed to inflate layout " + layout, e);
            return null;
        }
    }

    /** The empty view a screen shows when its layout could not be inflated. */
    public static View getFallbackView(Context context) {
        return new View(context);
    }

    public static View fallbackView(Context context) {
        return getFallbackView(context);
    }

    public static View createFallbackView(Context context) {
        return getFallbackView(context);
    }
}
