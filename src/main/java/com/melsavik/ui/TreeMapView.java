/*
 * A Map view over a SortedBiMap with keys and values swapped: this map's keys are the tree's
 * values, and its values are the tree's keys. Every read and write goes to the tree, so changes
 * made through the tree show here as well. The key, value and entry views are built lazily on
 * first request and cached.
 */
package com.melsavik.ui;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class TreeMapView implements Map {

    public final SortedBiMap tree;
    /**
     * Each view cache is filled on the first call to its accessor and then returned on later
     * calls.
     */
    public MapViewSet keySetCache;
    public MapViewSet valuesCache;
    public MapViewSet entrySetCache;

    public TreeMapView(SortedBiMap delegate) {
        tree = delegate;
    }

    @Override
    public void clear() {
        tree.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return tree.containsValue(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return tree.containsKey(value);
    }

    @Override
    public Set entrySet() {
        MapViewSet es = entrySetCache;
        if (es == null) {
            es = new MapViewSet(tree, (byte) 1);
            entrySetCache = es;
        }
        return es;
    }

    @Override
    public boolean equals(Object o) {
        return tree.equalsFor(o, KeyValueKind.VALUE);
    }

    @Override
    public Object get(Object key) {
        return tree.keyOf(key);
    }

    @Override
    public int hashCode() {
        return tree.hashCodeFor(KeyValueKind.VALUE);
    }

    @Override
    public boolean isEmpty() {
        return tree.isEmpty();
    }

    @Override
    public Set keySet() {
        MapViewSet ks = keySetCache;
        if (ks == null) {
            ks = new MapViewSet(tree, KeyValueKind.VALUE, (byte) 3);
            keySetCache = ks;
        }
        return ks;
    }

    @Override
    public Object put(Object key, Object value) {
        // Keys and values must be Comparable; anything else fails these casts with
        // ClassCastException.
        Comparable k = (Comparable) key;
        SortedBiMap t = tree;
        // The tree's entry for this value is read before writing, so the prior mapping can be
        // returned.
        Object oldValue = t.keyOf(k);
        // The arguments are swapped, so this map's value becomes the tree's key.
        t.putEntry((Comparable) value, k);
        return oldValue;
    }

    @Override
    public void putAll(Map from) {
        Comparable k;
        Comparable v;
        for (Entry entry : (Set<Entry>) from.entrySet()) {
            k = (Comparable) entry.getKey();
            v = (Comparable) entry.getValue();
            SortedBiMap t = tree;
            t.keyOf(k);
            t.putEntry(v, k);
        }
    }

    @Override
    public Object remove(Object key) {
        return tree.removeValue(key);
    }

    @Override
    public int size() {
        return tree.size;
    }

    @Override
    public String toString() {
        return tree.toStringFor(KeyValueKind.VALUE);
    }

    @Override
    public Collection values() {
        MapViewSet vs = valuesCache;
        if (vs == null) {
            vs = new MapViewSet(tree, KeyValueKind.VALUE, (byte) 2);
            valuesCache = vs;
        }
        return vs;
    }
}
