package com.melsavik.ui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The keys and values reported with a crash (ListItemBinding's user data: the custom keys and
 * the internal keys): put keeps the latest value of each key.
 */
public final class KeyValueStore {
    public final Object owner;
    public final boolean isInternal;
    public final Map<String, String> values = new HashMap<>();

    public KeyValueStore(Object owner, boolean isInternal) {
        this.owner = owner;
        this.isInternal = isInternal;
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized Map<String, String> getValues() {
        return Collections.unmodifiableMap(new HashMap<>(values));
    }
}
