package com.melsavik.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Small shared helpers of the screens: a dialog window's background colour, one-int result
 * bundles and the intents made from result bundles, list and map picks, and string builders.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Fills the dialog window's background with the colour; 0 makes it transparent, so only the
     * layout's own shape shows.
     */
    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public static void applyBackground(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void applyColor(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void applyStyle(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void applyWindowFlags(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void applyWindowStyle(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void configure(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void configureWindow(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void setBackground(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void setBackgroundColor(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void setWindowFeatures(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void setupWindow(int color, Window window) {
        setWindowBackground(color, window);
    }

    /**
     * A bundle holding one int under key, as a fragment result ("ResultCode") or an argument.
     */
    public static Bundle createBundle(int value, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static Bundle bundleOf(int value, String key) {
        return createBundle(value, key);
    }

    public static Bundle bundleWithInt(int value, String key) {
        return createBundle(value, key);
    }

    public static Bundle createIntBundle(int value, String key) {
        return createBundle(value, key);
    }

    public static Bundle createResultBundle(int value, String key) {
        return createBundle(value, key);
    }

    public static Bundle intBundle(int value, String key) {
        return createBundle(value, key);
    }

    /**
     * The data intent of a fragment result: an intent whose extras are the result bundle.
     */
    public static Intent extractIntent(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent getIntent(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static Intent getResultData(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static Intent getResultIntent(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static Intent intentFrom(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static Intent intentFromBundle(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static Intent resultIntent(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static Intent toIntent(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static void removeKeys(Map map, Object... keys) {
        for (Object key : keys) {
            map.remove(key);
        }
    }

    public static void removePreference(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).commit();
    }

    /**
     * The element fromEnd places before the end: 1 is the last one.
     */
    public static Object getFromEnd(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }

    public static Object elementFromEnd(int fromEnd, List list) {
        return getFromEnd(fromEnd, list);
    }

    public static Object pick(int fromEnd, List list) {
        return getFromEnd(fromEnd, list);
    }

    /**
     * One step of a hash: (hash + text's hash) * multiplier.
     */
    public static int combineHash(int hash, int multiplier, String text) {
        return (hash + text.hashCode()) * multiplier;
    }

    public static int c(int hash, int multiplier, String text) {
        return combineHash(hash, multiplier, text);
    }

    /**
     * The first queued failure, to be thrown by the caller: an unchecked one as it is, an Error
     * thrown from here, anything else wrapped.
     */
    public static RuntimeException toError(Iterator iterator) {
        Object failure = iterator.next();
        if (failure instanceof RuntimeException) {
            return (RuntimeException) failure;
        }
        if (failure instanceof Error) {
            throw (Error) failure;
        }
        return new RuntimeException((Throwable) failure);
    }

    public static RuntimeException l(Iterator iterator) {
        return toError(iterator);
    }

    /**
     * A builder holding first then second, for the caller to go on appending.
     */
    public static StringBuilder concat(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static StringBuilder appendLabel(Object first, Object second) {
        return concat(first, second);
    }

    public static StringBuilder builderOf(Object first, Object second) {
        return concat(first, second);
    }

    public static StringBuilder joinWithSeparator(Object first, Object second) {
        return concat(first, second);
    }

    public static StringBuilder startBuilder(Object first, Object second) {
        return concat(first, second);
    }
}
