/*
 * Live List view of the list stored under one key in a KeyedListMap. Every call looks the list up
 * again, so changes made through the map or other views show at once. A missing entry acts as an
 * empty list for reads. Adds create the list through ListBackedMap.createList and store it under
 * the key, and removals that leave the list empty drop the key via removeValues, so those calls
 * leave no empty list behind.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class KeyedValueList implements List, Collection {
    public final Object key;
    /**
     * owner and rootOwner are set to the same map; some methods use one and some the other.
     */
    public final KeyedListMap owner;
    public final KeyedListMap rootOwner;

    public KeyedValueList(KeyedListMap keyedListMap, Object obj) {
        this.owner = keyedListMap;
        this.rootOwner = keyedListMap;
        this.key = obj;
    }

    /**
     * Returns null when the key has no entry; every method below handles that case.
     */
    public final List currentList() {
        return (List) this.owner.map.get(this.key);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean add(Object obj) {
        Collection collection = currentList();
        // On the first add for a key, the map must be a ListBackedMap, whose new list is stored
        // before the element goes in.
        if (collection == null) {
            KeyedListMap listMap = this.rootOwner;
            collection = ((ListBackedMap) listMap).createList();
            listMap.map.put(this.key, collection);
        }
        return collection.add(obj);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean addAll(Collection collection) {
        Collection values = currentList();
        // Bulk add creates the list even when the given collection is empty, leaving an empty list
        // stored.
        if (values == null) {
            KeyedListMap listMap = this.rootOwner;
            values = ((ListBackedMap) listMap).createList();
            listMap.map.put(this.key, values);
        }
        return values.addAll(collection);
    }

    @Override // java.util.List, java.util.Collection
    public final void clear() {
        Collection collection = currentList();
        // Clears the list and then drops the key; with no entry, nothing happens.
        if (collection != null) {
            collection.clear();
            this.rootOwner.removeValues(this.key);
        }
    }

    @Override // java.util.List, java.util.Collection
    public final boolean contains(Object obj) {
        Collection collection = currentList();
        // A missing entry contains nothing, so the result is false.
        return collection != null && collection.contains(obj);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean containsAll(Collection collection) {
        Collection values = currentList();
        return values != null && values.containsAll(collection);
    }

    /**
     * Follows the List contract: a missing entry equals any empty list, such as an empty
     * ArrayList. Otherwise sizes and then elements are compared in order, with null matching only
     * null.
     */
    @Override // java.util.List, java.util.Collection
    public final boolean equals(Object obj) {
        Collection collection = currentList();
        if (collection == null) {
            return Collections.EMPTY_LIST.equals(obj);
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        if (collection == list) {
            return true;
        }
        if (collection.size() != list.size()) {
            return false;
        }
        Iterator it = collection.iterator();
        Iterator it2 = list.iterator();
        while (it.hasNext() && it2.hasNext()) {
            Object next = it.next();
            Object next2 = it2.next();
            if (next == null) {
                if (next2 != null) {
                    return false;
                }
            } else if (!next.equals(next2)) {
                return false;
            }
        }
        if (it.hasNext() || it2.hasNext()) {
            return false;
        }
        return true;
    }

    @Override // java.util.List
    public final Object get(int i) {
        List list = currentList();
        // With no entry, any index is out of range of the empty list.
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        return list.get(i);
    }

    /**
     * Uses the List formula h = 31*h + element hash, starting at 1. For example, ["a", "b"] gives
     * 31*1+97 = 128, then 31*128+98 = 4066. A missing entry returns 0.
     */
    @Override // java.util.List, java.util.Collection
    public final int hashCode() {
        Collection collection = currentList();
        if (collection == null) {
            return 0;
        }
        int hash = 1;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            hash = (next == null ? 0 : next.hashCode()) + (hash * 31);
        }
        return hash;
    }

    @Override // java.util.List
    public final int indexOf(Object obj) {
        List list = currentList();
        // With no entry, both indexOf and lastIndexOf give -1 via the empty list.
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        return list.indexOf(obj);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean isEmpty() {
        Collection collection = currentList();
        return collection == null || collection.isEmpty();
    }

    @Override // java.util.List, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        // A missing entry returns a shared empty iterator; otherwise a ValueIterator is built from
        // the map and key.
        if (currentList() == null) {
            return EmptyIterator.INSTANCE;
        }
        return new ValueIterator(this.rootOwner, this.key);
    }

    @Override // java.util.List
    public final int lastIndexOf(Object obj) {
        List list = currentList();
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        return list.lastIndexOf(obj);
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        // Unlike iterator(), this makes no missing-entry check; ValueListIterator receives the map
        // and key.
        return new ValueListIterator(this.owner, this.key);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean remove(Object obj) {
        Collection collection = currentList();
        if (collection == null) {
            return false;
        }
        boolean removed = collection.remove(obj);
        // Removing the last element, for example remove("x") from ["x"], leaves the list empty and
        // removes the key.
        if (collection.isEmpty()) {
            this.rootOwner.removeValues(this.key);
        }
        return removed;
    }

    @Override // java.util.List, java.util.Collection
    public final boolean removeAll(Collection collection) {
        Collection values = currentList();
        if (values == null) {
            return false;
        }
        // removeAll behaves like remove: the key goes once no elements remain.
        boolean removed = values.removeAll(collection);
        if (values.isEmpty()) {
            this.rootOwner.removeValues(this.key);
        }
        return removed;
    }

    @Override // java.util.List, java.util.Collection
    public final boolean retainAll(Collection collection) {
        Collection values = currentList();
        if (values == null) {
            return false;
        }
        boolean changed = values.retainAll(collection);
        // Retaining nothing in common empties the list, which also drops the key; the return value
        // reports whether anything changed.
        if (values.isEmpty()) {
            this.rootOwner.removeValues(this.key);
        }
        return changed;
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        List list = currentList();
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        return list.set(i, obj);
    }

    @Override // java.util.List, java.util.Collection
    public final int size() {
        Collection collection = currentList();
        if (collection == null) {
            return 0;
        }
        return collection.size();
    }

    @Override // java.util.List
    public final List subList(int i, int i2) {
        List list = currentList();
        // A missing entry yields a sublist of the empty list, so only subList(0, 0) succeeds.
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        return list.subList(i, i2);
    }

    @Override // java.util.List, java.util.Collection
    public final Object[] toArray() {
        Collection collection = currentList();
        if (collection == null) {
            return EmptyCollections.EMPTY.toArray();
        }
        return collection.toArray();
    }

    /**
     * A missing entry prints as the empty collection's text.
     */
    public final String toString() {
        List list = currentList();
        if (list == null) {
            return EmptyCollections.EMPTY.toString();
        }
        return list.toString();
    }

    @Override // java.util.List
    public final ListIterator listIterator(int i) {
        return new ValueListIterator(this.owner, this.key, i);
    }

    @Override // java.util.List, java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        Collection collection = currentList();
        if (collection == null) {
            return EmptyCollections.EMPTY.toArray(objArr);
        }
        return collection.toArray(objArr);
    }

    @Override // java.util.List
    public final Object remove(int i) {
        List list = currentList();
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        Object removed = list.remove(i);
        // Drops the key through owner once the removed element was the last one.
        if (list.isEmpty()) {
            this.owner.removeValues(this.key);
        }
        return removed;
    }

    @Override // java.util.List, java.util.Collection
    public final void add(int i, Object obj) {
        List list = currentList();
        if (list == null) {
            // Index insert creates the list through owner, the same way add(Object) does through
            // rootOwner.
            KeyedListMap listMap = this.owner;
            list = ((ListBackedMap) listMap).createList();
            listMap.map.put(this.key, list);
        }
        list.add(i, obj);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean addAll(int i, Collection collection) {
        List list = currentList();
        if (list == null) {
            KeyedListMap listMap = this.owner;
            ArrayList newList = ((ListBackedMap) listMap).createList();
            boolean added = newList.addAll(i, collection);
            // The new list is stored only if something was added, so addAll(0, emptyList) on a
            // missing key leaves the map unchanged.
            if (added) {
                listMap.map.put(this.key, newList);
            }
            return added;
        }
        return list.addAll(i, collection);
    }
}
