/*
 * Reads key and value rows from a content provider URI into a map of strings. loadConfiguration
 * returns an empty map when the resolver yields no cursor and null when the query raises a
 * security or SQLite error, so callers can tell failure from an empty provider and fall back to
 * defaults.
 */
package com.melsavik.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagContentLoader {
    public final ContentResolver resolver;
    public final Uri uri;
    public final Object writeLock = new Object();
    public final Object loadLock = new Object();
    public final CacheInvalidationObserver observer;
    public volatile HashMap flagsCache;
    public static final String[] projection = {"key", "value"};
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public final ArrayList listeners = new ArrayList();

    public FlagContentLoader(ContentResolver resolver, Uri uri) {
        super();
        this.resolver = resolver;
        this.uri = uri;
        this.observer = new CacheInvalidationObserver(this);
    }

    public final HashMap loadConfiguration() {
        HashMap result = new HashMap();

        try {
            // No selection, arguments or sort order, so every row comes back in provider order.
            Cursor query = this.resolver.query(this.uri, projection, (String)null, (String[])null, (String)null);

            if (query != null) {
                try {
                    while (query.moveToNext()) {
                        // A key repeated across rows keeps the value from its last row.
                        result.put(query.getString(0), query.getString(1));
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading a row throws.
                    query.close();
                }
            }

        } catch (SecurityException | SQLiteException exception) {
          Log.e("ConfigurationContentLoader", "PhenotypeFlag unable to load ContentProvider, using default values");

          return null;
        }

        return result;
    }
}
