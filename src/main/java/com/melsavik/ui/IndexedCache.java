package com.melsavik.ui;

import android.util.SparseArray;

import java.util.Set;

/**
 * Cache of PageEntry objects keyed by integer id.
 */
public final class IndexedCache {
    public SparseArray entries;
    public int count;
    public Set keys;

    /**
     * Returns the entry stored under the given id, creating and storing a new one when absent.
     */
    public final PageEntry getOrCreate(int fragId) {
        SparseArray entries = this.entries;
        PageEntry pageEntry = (PageEntry) entries.get(fragId);

        // A missing id creates and stores a new entry, so repeated calls with the same id return
        // the same object.
        if (pageEntry == null) {
            pageEntry = new PageEntry();
            entries.put(fragId, pageEntry);
        }

        return pageEntry;
    }
}
