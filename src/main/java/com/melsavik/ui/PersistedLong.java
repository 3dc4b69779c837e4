/*
 * Caches one long preference under a fixed key. The first getCachedValue call reads it from the
 * store's SharedPreferences, falling back to the default, and later calls return the cached copy.
 * setCachedValue writes through apply() and updates the cache.
 */
package com.melsavik.ui;

import android.content.SharedPreferences;

import java.util.Objects;

public final class PersistedLong {
    public boolean loaded;
    public long cachedValue;
    public final PreferenceStore store;
    public final String key;
    public final int defaultValue;

    public final long getCachedValue() {
        if (!this.loaded) {
            this.loaded = true;
            long j = this.defaultValue;
            this.cachedValue = this.store.getPreferences().getLong(this.key, j);
        }
        return this.cachedValue;
    }

    public final void setCachedValue(long j) {
        SharedPreferences.Editor edit = this.store.getPreferences().edit();
        edit.putLong(this.key, j);
        // apply() queues the disk write asynchronously, and the in-memory cache is updated right
        // after it.
        edit.apply();
        this.cachedValue = j;
    }

    public PersistedLong(PreferenceStore preferenceStore, String str, long j) {
        Objects.requireNonNull(preferenceStore);
        this.store = preferenceStore;
        Preconditions.checkNotEmpty(str);
        this.key = str;
        this.defaultValue = (int) j;
    }
}
