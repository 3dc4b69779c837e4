/*
 * Caches BitmapIndexPair values by string key, weighing each entry by its index field rather than
 * counting entries.
 */
package com.melsavik.ui;

import android.util.LruCache;

public final class WeightedLruCache extends LruCache<String, BitmapIndexPair> {

    public WeightedLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public int sizeOf(String key, BitmapIndexPair value) {
        return value.index;
    }
}
