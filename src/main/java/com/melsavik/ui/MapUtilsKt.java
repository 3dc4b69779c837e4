/*
 * Map helpers: a lookup that tells an absent key apart from a null value, a capacity estimate, and
 * two builders that choose a map by entry count. Both builders return EmptyMaps.EMPTY for no
 * entries, an immutable singleton map for one, and a LinkedHashMap in iteration order for more, so
 * the result type depends on the size.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public abstract class MapUtilsKt {
    /**
     * An ImplicitDefaultMap yields its default only for a key it does not contain. Otherwise a null result means
     * the key is mapped to null, and an absent key throws NoSuchElementException.
     */
    public static final Object getOrImplicitDefault(Object key, Map map) {
        // getClass forces a NullPointerException on a null map before any lookup.
        map.getClass();
        if (map instanceof ImplicitDefaultMap) {
            Object stored = map.get(key);
            if (stored != null || map.containsKey(key)) {
                return stored;
            }
            return ((ImplicitDefaultMap) map).implicitDefault();
        }
        Object value = map.get(key);
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }

    // Initial capacity that holds the given number of entries at a 0.75 load factor.
    public static final int mapCapacity(int i) {
        // Negative sizes are returned unchanged, and sizes 0 to 2 get one extra slot. Otherwise
        // size / 0.75 + 1 is truncated, so 10 gives 14. Sizes of 2^30 and above get
        // Integer.MAX_VALUE.
        if (i < 0) {
            return i;
        }
        if (i < 3) {
            return i + 1;
        }
        if (i < 1073741824) {
            return (int) ((i / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static final Map pairsToMap(ArrayList pairs) {
        int size = pairs.size();
        if (size == 0) {
            return EmptyMaps.EMPTY;
        }
        if (size != 1) {
            // The map is sized with mapCapacity, so adding all the pairs does not trigger a
            // resize.
            Map linkedHashMap = new LinkedHashMap(mapCapacity(pairs.size()));
            Iterator iterator = pairs.iterator();
            while (iterator.hasNext()) {
                HeaderPair pair = (HeaderPair) iterator.next();
                // A pair whose key is already present overwrites the earlier value but keeps the
                // first insertion position.
                linkedHashMap.put(pair.key, pair.value);
            }
            return linkedHashMap;
        }
        HeaderPair pair = (HeaderPair) pairs.get(0);
        pair.getClass();
        Map singletonMap = Collections.singletonMap(pair.key, pair.value);
        singletonMap.getClass();
        return singletonMap;
    }

    public static final Map copyToMap(Map map) {
        map.getClass();
        int size = map.size();
        if (size != 0) {
            if (size != 1) {
                // With more than one entry, the copy keeps the source map's iteration order.
                return new LinkedHashMap(map);
            }
            Map.Entry next = (Map.Entry) map.entrySet().iterator().next();
            Map singletonMap = Collections.singletonMap(next.getKey(), next.getValue());
            singletonMap.getClass();
            return singletonMap;
        }
        return EmptyMaps.EMPTY;
    }
}
