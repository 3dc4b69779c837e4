/*
 * A read-only key set view. Membership goes through a lookup in backingMap, while iteration, array
 * copies and asList all come from keyList. The size is read from the map, so the list and the map
 * must stay in step for the view to be consistent.
 */
package com.melsavik.ui;

import java.util.Iterator;

public final class MapKeySet extends EventNameSet {

    public final transient MapBuilder backingMap;
    public final transient RegularList keyList;

    public MapKeySet(MapBuilder intColIntegerMap, RegularList list) {
        this.backingMap = intColIntegerMap;
        this.keyList = list;
    }

    @Override
    public final boolean contains(Object object) {
        // A key counts as present only when the map returns a non-null value for it.
        return backingMap.get(object) != null;
    }

    @Override
    public final ImmutableList2 asList() {
        return keyList;
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        return keyList.copyIntoArray(dest);
    }

    @Override
    public final Iterator iterator() {
        return readOnlyIterator();
    }

    @Override
    public final boolean isPartialView() {
        // Reports true, since the set is a view over collections it does not own.
        return true;
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return keyList.listIterator(0);
    }

    @Override
    public final int size() {
        // backingMap must be a RegularMap, or this cast throws ClassCastException.
        return ((RegularMap) backingMap).entryCount;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
