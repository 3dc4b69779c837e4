/*
 * A Collection view over the values held in a PositionHolder. Lookups, removal and iteration go to
 * the holder by index, so changes through the view change the holder. Adding is not supported.
 */
package com.melsavik.ui;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

/**
 * The values view of a mapping, using the provided map implementation as the delegate.
 */
public final class MapValuesView implements Collection {
  public final PositionHolder values;

  public MapValuesView(PositionHolder values) {
    this.values = values;
  }

  @Override public final boolean add(Object v) {
    throw new UnsupportedOperationException();
  }

  @Override public final boolean addAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  @Override public final void clear() {
    values.clear();
  }

  @Override public final boolean contains(Object v) {
    // Membership depends on indexOfValue, and any non-negative index counts as found.
    return values.indexOfValue(v) >= 0;
  }

  @Override public final boolean containsAll(Collection c) {
    for (Object o : c) {
      if (!contains(o)) {
        return false;
      }
    }
    return true;
  }

  @Override public final boolean isEmpty() {
    return values.isEmpty();
  }

  @Override 
  public final Iterator iterator() {
    // Iteration walks the holder's entries through MapIndexIterator.
    Iterator mi = new MapIndexIterator(values, (byte) 1);
    return mi;
  }

  /**
   * Only the first index returned by indexOfValue is removed, so duplicate values need repeated
   * calls.
   */
  @Override public final boolean remove(Object v) {
    int index = values.indexOfValue(v);
    if (index >= 0) {
      values.removeAt(index);
      return true;
    }
    return false;
  }

  @Override public final boolean removeAll(Collection c) {
    boolean changed = false;
    int i = 0;
    int n = values.size;
    // After removeAt(i), later entries shift down one place, so i and n are both decremented to
    // check the entry that moved into slot i. Example: for [a,b,c], removing b at i=1 sets i to 0,
    // then 1, and n to 2, so c is checked next.
    while (i < n) {
      if (c.contains(values.valueAt(i))) {
        values.removeAt(i);
        --i;
        --n;
        changed = true;
      }
      i++;
    }
    return changed;
  }

  @Override public final boolean retainAll(Collection c) {
    boolean changed = false;
    int i = 0;
    int n = values.size;
    // This uses the same shift-aware stepping as removeAll, but removes the values that c does not
    // contain.
    while (i < n) {
      if (!c.contains(values.valueAt(i))) {
        values.removeAt(i);
        --i;
        --n;
        changed = true;
      }
      i++;
    }
    return changed;
  }

  @Override public final int size() {
    return values.size;
  }

  @Override public final Object[] toArray() {
    Object[] values = new Object[this.values.size];
    for (int i = 0; i < values.length; i++) {
      values[i] = this.values.valueAt(i);
    }
    return values;
  }

  @Override public final Object[] toArray(Object[] a) {
    // An array that is too small is replaced by a new one of the same component type and exact
    // size.
    if (a.length < values.size) {
      a = (Object[]) Array
              .newInstance(a.getClass().getComponentType(), values.size);
    }

    for (int i = 0; i < values.size; i++) {
      a[i] = (Object) values.valueAt(i);
    }
    // In a larger array, a null is written right after the last value to mark the end, as the
    // Collection contract describes.
    if (a.length > values.size) {
      a[values.size] = null;
    }
    return a;
  }
}
