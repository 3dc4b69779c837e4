/*
 * A single collection class serves as the entry, key or value view of a HashTable, chosen by kind.
 * contains, elementAt and remove each switch on kind and work directly on the table's keys and
 * values arrays through index lookups. A removal through the view therefore removes the matching
 * key and value from the table itself. Entries are built on demand from an index rather than
 * stored.
 */
package com.melsavik.ui;

import java.util.Map;
import java.util.Objects;

public final class MapViewCollection extends AbstractMapView {

    /** 0 = entries, 1 = keys, otherwise values. */
    public final byte kind;

    public final HashTable table;

    public MapViewCollection(HashTable table, byte kind) {

        super(table);
        this.kind = kind;
        this.table = table;

    }

    @Override
    public final boolean contains(Object o) {
        final byte kind = this.kind;
        final HashTable table = this.table;
        switch (kind) {
            case 0:
                if (o instanceof Map.Entry<?, ?>) {
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                    Object key = e.getKey();
                    Object value = e.getValue();
                    // An entry matches only if its key is present and the value at that index is
                    // equal under Objects.equals, which handles nulls. A lookup result of -1 means
                    // the key is absent.
                    int index = table.indexOfKey(LazyFactory.hash(key), key);
                    return index != -1 && Objects.equals(value, table.values[index]);
                }
                return false;
            case 1:
                return table.containsKey(o);
            default:
                return table.containsValue(o);
        }
    }

    @Override
    public final Object elementAt(int index) {
        final byte kind = this.kind;
        final HashTable table = this.table;
        switch (kind) {
            case 0:
                // A new HashTableEntry is created for the index on each call.
                return new HashTableEntry(table, index, (byte) 0);
            case 1:
                return table.keys[index];
            default:
                return table.values[index];
        }
    }

    @Override
    public final boolean remove(Object o) {
        final byte kind = this.kind;
        final HashTable table = this.table;
        switch (kind) {
            case 0:
                if (o instanceof Map.Entry<?, ?>) {
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                    Object key = e.getKey();
                    Object value = e.getValue();
                    // The key's hash is computed once and used both to find the slot and to remove
                    // it.
                    int hash = LazyFactory.hash(key);
                    int index = table.indexOfKey(hash, key);
                    //noinspection SimplifiableIfStatement
                    if (index == -1 || !Objects.equals(value, table.values[index])) {
                        return false;
                    }
                    table.removeKeyAt(index, hash);
                    return true;
                }
                return false;
            case 1:
                {
                    int hash = LazyFactory.hash(o);
                    int index = table.indexOfKey(hash, o);
                    //noinspection SimplifiableIfStatement
                    if (index == -1) {
                        return false;
                    }
                    table.removeKeyAt(index, hash);
                    return true;
                }
            default:
                {
                    int hash = LazyFactory.hash(o);
                    // The lookup uses the value's own hash; removal also needs the key's hash,
                    // which is computed from keys[index].
                    int index = table.indexOfValue(hash, o);
                    //noinspection SimplifiableIfStatement
                    if (index == -1) {
                        return false;
                    }
                    table.removeValueAt(index, LazyFactory.hash(table.keys[index]), hash);
                    return true;
                }
        }
    }
}
