/*
 * A sorted map that keeps up to 16 entries in a sorted ArrayList of SmallSortedMapEntry and spills
 * larger keys into a TreeMap overflow. Keys must be Comparable, and lookups binary-search the
 * array before falling back to the overflow. Insertion keeps every array key below every overflow
 * key. Removing from the array pulls the smallest overflow entry back in, so the overflow is
 * non-empty only while the array holds 16 entries. Every mutating method calls checkMutable first.
 */
package com.melsavik.ui;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    public static final int UNSET = 0;
    public List entries;
    public volatile EntrySetView entrySetView;
    public boolean immutable;
    public Map descendingOverflowMap;
    public Map overflowEntries;

    // -----------------------------
    // Static Factory Methods
    // -----------------------------
    public static SmallSortedMap newEmptyMap() {
        // Starts on shared empty placeholders; putEntry swaps in an ArrayList of capacity 16 and
        // getOverflowMap swaps in a TreeMap on first use.
        SmallSortedMap smallSortedMap = new SmallSortedMap();
        smallSortedMap.entries = Collections.EMPTY_LIST;
        smallSortedMap.overflowEntries = Collections.EMPTY_MAP;
        smallSortedMap.descendingOverflowMap = smallSortedMap.overflowEntries;
        return smallSortedMap;
    }

    // -----------------------------
    // Internal Search
    // -----------------------------
    public final int binarySearch(final Comparable key) {
        // Check the last element first
        int high = this.entries.size() - 1;
        int low;
        // Returns the key's array index, or -(insertion point + 1) when it is absent, and checks
        // the last entry first so that ascending keys skip the search. With keys 10, 20, 30: key
        // 40 returns -(2 + 2) = -4, and key 15 moves high to 0, then low to 1, and returns -2. An
        // empty array returns -1.
        if (high >= 0) {
            int n = key.compareTo(((SmallSortedMapEntry) this.entries.get(high)).key);
            if (n > 0) {
                return -(high + 2);
            }
            if (n == 0) {

                return high;
            }
            low = 0;
        } else {
            low = 0;
        }
        // Standard binary search
        while (low <= high) {
            final int middle = (low + high) / 2;
            int i = key.compareTo(((SmallSortedMapEntry) this.entries.get(middle)).key);
            if (i < 0) {
                high = middle - 1;
            } else if (i <= 0) {
                return middle;
            } else {
                low = middle + 1;
            }
        }
        return -(low + 1);
    }

    public final void checkMutable() {
        if (!this.immutable) {
            return;
        }
        Assertions.fail();
    }

    // -----------------------------
    // Accessors
    // -----------------------------
    public final SortedMap getOverflowMap() {
        checkMutable();
        // The TreeMap replaces only the empty placeholder and is then kept even when emptied, and
        // the descending view is rebuilt alongside it.
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflowEntries = treeMap;
            this.descendingOverflowMap = treeMap.descendingMap();
        }
        return (SortedMap) this.overflowEntries;
    }

    /**
     * Indexes into the array only; overflow entries cannot be reached by position.
     */
    public final Map.Entry getEntry(final int id) {
        return (Map.Entry) this.entries.get(id);
    }

    // -----------------------------
    // Map Basic Operations
    // -----------------------------
    @Override
    public final void clear() {
        checkMutable();
        // Empty collections are skipped, so the shared placeholders from newEmptyMap are never
        // cleared.
        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }
        if (!this.overflowEntries.isEmpty()) {
            this.overflowEntries.clear();
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        Comparable comparable = (Comparable) key;
        return binarySearch(comparable) >= 0 || this.overflowEntries.containsKey(comparable);
    }

    // -----------------------------
    // Entry Set Views
    // -----------------------------
    public final Set getOverflowEntrySet() {
        if (this.overflowEntries.isEmpty()) {
            return Collections.EMPTY_SET;
        }
        return this.overflowEntries.entrySet();
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetView(this, (byte) 2);
        }
        return this.entrySetView;
    }

    // -----------------------------
    // Equality and Hash Code
    // -----------------------------

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof SmallSortedMap)) {
            return super.equals(obj);
        }
        SmallSortedMap that = (SmallSortedMap) obj;
        // Both arrays are sorted, so when their lengths match, equal maps hold the same entries at
        // the same positions, and a positional comparison followed by the overflow maps is enough.
        int size = size();
        if (size != that.size()) return false;

        int entriesSize = this.entries.size();
        if (entriesSize != that.entries.size()) {
            return this.entrySet().equals(that.entrySet());
        }
        for (int index = 0; index < entriesSize; index++) {
            if (!this.getEntry(index).equals(that.getEntry(index))) {
                return false;
            }
        }
        if (entriesSize != size) {
            return this.overflowEntries.equals(that.overflowEntries);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adds each array entry's hash and then the overflow map's hash, which for a TreeMap is
        // itself the sum of its entry hashes.
        int hash = 0;
        int entriesSize = this.entries.size();
        for (int index = 0; index < entriesSize; index++) {
            hash += this.entries.get(index).hashCode();
        }

        if (this.overflowEntries.size() > 0) {
            hash += this.overflowEntries.hashCode();
        }

        return hash;
    }

    // -----------------------------
    // Map Value Operations
    // -----------------------------
    @Override
    public final Object get(Object key) {
        Comparable comparable = (Comparable) key;
        int index = binarySearch(comparable);
        if (index >= 0) {
            return ((SmallSortedMapEntry) this.entries.get(index)).value;
        }
        return this.overflowEntries.get(comparable);
    }

    public final Object putEntry(final Comparable comparable, final Object value) {
        this.checkMutable();
        final int index = this.binarySearch(comparable);
        if (index >= 0) {
            // An existing key keeps its slot, and the result of that entry's setValue is returned.
            return ((SmallSortedMapEntry) this.entries.get(index)).setValue(value);
        }
        this.checkMutable();
        if (this.entries.isEmpty() && !(this.entries instanceof ArrayList)) {
            this.entries = new ArrayList(16);
        }
        // An insertion point of 16 or more lies past a full array, so the pair goes straight to
        // the overflow. Otherwise a full array first moves its largest entry into the overflow,
        // keeping 16 slots and the key ordering; inserting 5 when the last key is 90 moves 90 out.
        final int n2 = -(index + 1);
        if (n2 >= 16) {
            return this.getOverflowMap().put(comparable, value);
        }
        if (this.entries.size() == 16) {
            final SmallSortedMapEntry lastEntry = (SmallSortedMapEntry) this.entries.remove(15);
            this.getOverflowMap().put(lastEntry.key, lastEntry.value);
        }
        this.entries.add(n2, new SmallSortedMapEntry(this, comparable, value));
        return null;
    }

    public final Object removeArrayEntry(int index) {
        checkMutable();
        Object removedValue = ((SmallSortedMapEntry) entries.remove(index)).value;
        // The TreeMap iterator's first entry is the smallest overflow key, so appending it keeps
        // the array sorted and back at 16 entries.
        if (!overflowEntries.isEmpty()) {
            Iterator iterator = getOverflowMap().entrySet().iterator();
            Map.Entry lastOverflowEntry = (Map.Entry) iterator.next();
            entries.add(
                    new SmallSortedMapEntry(this, (Comparable) lastOverflowEntry.getKey(), lastOverflowEntry.getValue())
            );
            iterator.remove();
        }
        return removedValue;
    }

    // -----------------------------
    // Map Modification Operations
    // -----------------------------
    @Override
    public final Object put(Object key, Object value) {
        return putEntry((Comparable) key, value);
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        Comparable comparable = (Comparable) key;
        int index = binarySearch(comparable);
        if (index >= 0) {
            return removeArrayEntry(index);
        }
        if (overflowEntries.isEmpty()) {
            return null;
        }
        return overflowEntries.remove(comparable);
    }

    // -----------------------------
    // Utility
    // -----------------------------
    @Override
    public final int size() {
        return entries.size() + overflowEntries.size();
    }
}
