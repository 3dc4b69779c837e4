/*
 * Exposes the values of an IndexedMap as a live collection. Reads, clearing and removals go
 * straight to the map, while adding throws. Every removal path calls checkMutable on the map
 * first, and iteration uses a ValueIterator over the same map.
 */
package com.melsavik.ui;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/** Collection view of the values of an {@link IndexedMap}; adding is not supported. */
public final class ValuesView extends AbstractCollection implements Collection, Marker17 {
  public final IndexedMap map;

  public ValuesView(IndexedMap map) {
    super();
    this.map = map;
  }

  @Override
  public final boolean add(Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(Collection elements) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clear() {
    this.map.clear();
  }

  @Override
  public final boolean contains(Object element) {
    return this.map.containsValue(element);
  }

  @Override
  public final boolean isEmpty() {
    return this.map.isEmpty();
  }

  @Override
  public final Iterator iterator() {
    return new ValueIterator(this.map, (byte) 2);
  }

  @Override
  public final boolean remove(Object element) {
    this.map.checkMutable();
    // Removes one entry, the one at the index indexOfValue returns; a negative index means no
    // match, and the map is left unchanged.
    int index = this.map.indexOfValue(element);
    if (index >= 0) {
      this.map.removeAt(index);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final boolean removeAll(Collection elements) {
    this.map.checkMutable();
    // The inherited bulk removal goes through iterator(), so checkMutable is called here before
    // any element is touched.
    return super.removeAll(elements);
  }

  @Override
  public final boolean retainAll(Collection elements) {
    this.map.checkMutable();
    return super.retainAll(elements);
  }

  @Override
  public final int size() {
    int size = this.map.count;
    return size;
  }
}
