/*
 * Wraps another iterator and changes what next returns, picked by mode. Mode 0 reads map entries
 * and returns an ImmutableEntry for each key. Mode 1 passes each element through a Mapper. hasNext
 * and remove go straight to the wrapped iterator in both modes, so removal affects the underlying
 * collection.
 */
package com.melsavik.ui;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterador que envuelve otro: en modo 0 convierte cada clave de un mapa en una entrada,
 * en modo 1 aplica una función a cada elemento.
 */
public final class TransformingIterator implements Iterator {
  public byte mode;
  public final Object function;
  public final Iterator iterator;

  public TransformingIterator(MapSource source, Iterator iterator) {
    this.mode = 0;
    this.function = source;
    this.mode = 0;
    // A null iterator is reported to ErrorReporter before the throw, which raises a
    // NullPointerException.
    if (iterator == null) {
      ErrorReporter.reportNull("Iterator must not be null");
      throw null;
    }
    this.iterator = iterator;
  }

  public TransformingIterator(Iterator transferCell, Mapper runtimeType) {
    this.mode = 1;
    this.function = runtimeType;
    // Rejects a null iterator with a NullPointerException before it is stored.
    transferCell.getClass();
    this.iterator = transferCell;
  }

  @Override
  public boolean hasNext() {
    switch (this.mode) {
     case 0:
      return iterator.hasNext();
     default:
      return iterator.hasNext();
    }
  }

  @Override
  public Object next() {
    byte mode = this.mode;
    Object function = this.function;
    Iterator iterator = this.iterator;
    switch (mode) {
      case 0:
        // The wrapped iterator must yield Map.Entry objects. The returned entry holds a
        // MapEntryKey bound to the source's map and key, not the entry's own value.
        Object key = ((Map.Entry) iterator.next()).getKey();
        NameMultimap map = ((MapSource) function).map;
        MapEntryKey entryKey = new MapEntryKey(map, key);
        return new ImmutableEntry(key, entryKey);
      default:
        Object data = iterator.next();
        return ((Mapper) function).apply(data);
    }
  }

  @Override
  public void remove() {
    switch (this.mode) {
      case 0:
        this.iterator.remove();
        return;
      default:
        this.iterator.remove();
        return;
    }
  }
}
