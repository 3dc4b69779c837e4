/*
 * Keeps a map sorted by its Comparable keys, holding the smallest keys, at most 16, in a sorted
 * array searched by binary search and any larger keys in a TreeMap overflow. putEntry fills the
 * array and, once it is full, pushes its last entry into the overflow; removeEntryAt pulls the
 * smallest overflow entry back, so the overflow is non-empty only while the array holds 16
 * entries. put, remove and clear call checkMutable first, which defers to ReadOnlyGuard.fail when
 * immutable is set.
 */
package com.melsavik.ui;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SortedMapOwner extends AbstractMap {
    /**
     * Sorted by key and allocated with 16 slots on first insert; only the first entryCount slots
     * hold entries, and clear sets it back to null.
     */
    public Object[] entries;
    public int entryCount;
    public volatile EntrySetView entrySetView;
    public boolean immutable;
    /**
     * Starts as the shared empty map and becomes a TreeMap on first overflow;
     * descendingOverflowEntries is kept as its reversed view.
     */
    public Map overflowEntries;
    public Map descendingOverflowEntries = overflowEntries = Collections.EMPTY_MAP;

    /**
     * Bounds are checked against entryCount, not the array length, so empty trailing slots are
     * never returned.
     */
    public final SortedMapEntry getEntry(int i) {
        if (i >= entryCount) {
            throw new ArrayIndexOutOfBoundsException(i);
        } else {
            return (SortedMapEntry) entries[i];
        }
    }

    public final Set getOverflowEntrySet() {
        if (overflowEntries.isEmpty()) {
            return Collections.EMPTY_SET;
        } else {
            return overflowEntries.entrySet();
        }
    }

    /**
     * A key already in the array only has its value replaced; keys held in the overflow are larger
     * than a full array's keys, so they reach the overflow branch below.
     */
    public final Object putEntry(Comparable comparable, Object obj) {
        checkMutable();
        int index = indexOfKey(comparable);
        if (index >= 0) {
            return ((SortedMapEntry) entries[index]).setValue(obj);
        }
        checkMutable();
        if (entries == null) {
            entries = new Object[16];
        }
        // Turns the encoded miss, -(point + 1), back into the insertion point; 16 means the key is
        // larger than every key of a full array.
        int index2 = -(index + 1);
        if (index2 >= 16) {
            return ensureOverflowMap().put(comparable, obj);
        } else {
            // Example: with 16 entries and insertion point 3, entry 15 moves to the overflow,
            // slots 3 to 14 shift to 4 to 15 and the new entry goes into slot 3.
            if (entryCount == 16) {
                SortedMapEntry sortedMapEntry = (SortedMapEntry) entries[15];
                entryCount = 15;
                ensureOverflowMap().put(sortedMapEntry.key, sortedMapEntry.value);
            }
            // Always copies up to slot 15; with fewer than 16 entries the extra slots moved are
            // still empty.
            System.arraycopy(entries, index2, entries, index2 + 1, 15 - index2);
            entries[index2] = new SortedMapEntry(this, comparable, obj);
            entryCount = entryCount + 1;
            return null;
        }
    }

    public final void checkMutable() {
        if (!immutable) {
            return;
        }
        ReadOnlyGuard.fail();
    }

    public final void clear() {
        checkMutable();
        if (entryCount != 0) {
            entries = null;
            entryCount = 0;
        }
        if (!overflowEntries.isEmpty()) {
            overflowEntries.clear();
        }
    }

    /**
     * Checks the array by binary search, then the overflow; a key that is not Comparable fails the
     * cast.
     */
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        return indexOfKey(comparable) >= 0 || overflowEntries.containsKey(comparable);
    }

    /**
     * The view is created on the first request and reused after that.
     */
    public final Set entrySet() {
        if (entrySetView == null) {
            entrySetView = new EntrySetView(this, (byte) 3);
        }
        return entrySetView;
    }

    /**
     * Another SortedMapOwner with the same array count is compared slot by slot, then by its
     * overflow map if there is one; a different split between array and overflow falls back to
     * comparing entry sets, and any other Map goes through AbstractMap.equals.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SortedMapOwner)) {
            return super.equals(obj);
        }
        SortedMapOwner sortedMapOwner = (SortedMapOwner) obj;
        int size = size();
        if (size != sortedMapOwner.size()) {
            return false;
        }
        int i = entryCount;
        if (i == sortedMapOwner.entryCount) {
            int i2 = 0;
            while (true) {
                if (i2 >= i) {
                    if (i == size) {
                        return true;
                    }
                    return overflowEntries.equals(sortedMapOwner.overflowEntries);
                }
                if (!getEntry(i2).equals(sortedMapOwner.getEntry(i2))) {
                    return false;
                }
                i2++;
            }
        } else {
            return entrySet().equals(sortedMapOwner.entrySet());
        }
    }

    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int index = indexOfKey(comparable);
        if (index >= 0) {
            return ((SortedMapEntry) entries[index]).value;
        } else {
            return overflowEntries.get(comparable);
        }
    }

    /**
     * Adds up the array entries' hashes and, when there is overflow, the overflow map's hash, the
     * same summed form AbstractMap uses.
     */
    public final int hashCode() {
        int i = entryCount;
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            i2 += entries[i3].hashCode();
        }
        if (overflowEntries.size() > 0) {
            return overflowEntries.hashCode() + i2;
        }
        return i2;
    }

    public final Object put(Object obj, Object obj2) {
        return putEntry((Comparable) obj, obj2);
    }

    /**
     * An array hit also pulls an overflow entry back through removeEntryAt; otherwise only the
     * overflow is tried.
     */
    public final Object remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int index = indexOfKey(comparable);
        if (index >= 0) {
            return removeEntryAt(index);
        }
        if (overflowEntries.isEmpty()) {
            return null;
        }
        return overflowEntries.remove(comparable);
    }

    /**
     * Shifts later array entries down over slot i, then refills the freed last slot from the
     * overflow so the array stays full while overflow remains.
     */
    public final Object removeEntryAt(int i) {
        checkMutable();
        Object[] objArr = this.entries;
        Object value = ((SortedMapEntry) objArr[i]).value;
        System.arraycopy(objArr, i + 1, objArr, i, this.entryCount - i - 1);
        this.entryCount--;
        if (!overflowEntries.isEmpty()) {
            // Pull the smallest overflow entry back into the array
            Iterator it = ensureOverflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            Object[] objArr2 = this.entries;
            int i2 = this.entryCount;
            objArr2[i2] = new SortedMapEntry(this, (Comparable) entry.getKey(), entry.getValue());
            this.entryCount = i2 + 1;
            it.remove();
        }
        return value;
    }

    public final int size() {
        return overflowEntries.size() + entryCount;
    }

    /**
     * Replaces the shared empty map with a new TreeMap on first use; the instanceof test keeps an
     * existing, emptied TreeMap instead of making another.
     */
    public final SortedMap ensureOverflowMap() {
        checkMutable();
        if (overflowEntries.isEmpty() && !(overflowEntries instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            overflowEntries = treeMap;
            descendingOverflowEntries = treeMap.descendingMap();
        }
        return (SortedMap) overflowEntries;
    }

    /**
     * Returns the array index of the key, or -(insertion point + 1) when absent, and never
     * searches the overflow. The last entry is checked first, so a key larger than all is answered
     * in one step. Example: keys 2, 5, 9 and key 7: 7 < 9, then mid 1 gives low 2, mid 2 gives
     * high 1, returning -3, which putEntry turns into point 2. With no entries it returns -1
     * without touching the array.
     */
    public final int indexOfKey(Comparable comparable) {
        int i = entryCount - 1;
        if (i >= 0) {
            int compareTo = comparable.compareTo(((SortedMapEntry) entries[i]).key);
            if (compareTo > 0) {
                return -(entryCount + 1);
            }
            if (compareTo == 0) {
                return i;
            }
        }
        int i2 = 0;
        while (i2 <= i) {
            int i3 = (i2 + i) / 2;
            int compareTo2 = comparable.compareTo(((SortedMapEntry) entries[i3]).key);
            if (compareTo2 < 0) {
                i = i3 - 1;
            } else if (compareTo2 <= 0) {
                return i3;
            } else {
                i2 = i3 + 1;
            }
        }
        return -(i2 + 1);
    }
}
