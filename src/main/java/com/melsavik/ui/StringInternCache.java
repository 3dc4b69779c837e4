/*
 * Keeps a map of canonical strings with at most about 180 entries. intern returns the stored
 * instance on a hit. On a miss, it first empties the whole map once the size reaches 180, then
 * stores the result of String.intern under itself.
 */
package com.melsavik.ui;

import java.util.concurrent.ConcurrentHashMap;

public final class StringInternCache
extends ConcurrentHashMap<String, String> {
    public static final StringInternCache shared = new StringInternCache();
    public final Object lock = new Object();

    /**
     * The arguments are an initial capacity of 180, a load factor of 0.8 and a concurrency level
     * of 4, matching the 180-entry limit that intern enforces.
     */
    public StringInternCache() {
        super(180, 0.8f, 4);
    }

    public final String intern(String string) {
        String cached = (String)this.get(string);
        if (cached != null) {
            return cached;
        }
        // The size is checked again inside the lock so that two threads reaching the limit
        // together clear the map only once; the unlocked check keeps hits and misses below the
        // limit lock-free.
        if (this.size() >= 180) {
            Object object = this.lock;
            synchronized (object) {
                if (this.size() >= 180) {
                    this.clear();
                }
            }
        }
        String interned = string.intern();
        this.put(interned, interned);
        return interned;
    }
}
