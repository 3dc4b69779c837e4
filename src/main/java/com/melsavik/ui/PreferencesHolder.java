/*
 * Pairs a SharedPreferences instance with a raw Set of keys, keeping both exactly as passed in two
 * final fields.
 */
package com.melsavik.ui;

import android.content.SharedPreferences;

import java.util.Set;

public final class PreferencesHolder
{
    public final SharedPreferences preferences;
    public final Set keys;

    public PreferencesHolder( SharedPreferences preferences, Set keys )
    {
        this.preferences = preferences;
        this.keys = keys;
    }
}
