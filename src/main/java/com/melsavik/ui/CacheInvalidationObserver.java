/*
 * Content observer that clears a ContentCache's stored value whenever a change is reported, then
 * checks the cache's listener set. It is built with a null Handler, so onChange is not posted to a
 * looper and runs on whichever thread delivers the notification. The two locks are taken one after
 * the other, never nested.
 */
package com.melsavik.ui;

import android.database.ContentObserver;

import java.util.Iterator;

public final class CacheInvalidationObserver extends ContentObserver {
    public final ContentCache cache;

    public CacheInvalidationObserver(ContentCache cache) {
        super(null);
        this.cache = cache;
    }

    @Override
    public final void onChange(boolean selfChange) {
        ContentCache cache = this.cache;
        // Clearing under cacheLock makes the null visible to any reader that synchronizes on the
        // same lock.
        synchronized (cache.cacheLock) {
            cache.cachedValue = null;
        }
        ContentCache cache2 = this.cache;
        synchronized (cache2.listenersLock) {
            Iterator iterator = cache2.listeners.iterator();
            // Any registered listener makes this call fail.
            if (iterator.hasNext()) {
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }
}
