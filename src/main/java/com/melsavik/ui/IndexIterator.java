/*
 * Walks its source with a cursor, index, which starts at 0 and grows by one on each successful
 * next. Both hasNext and next compare it against the current text length or IndexedSource size.
 * The type byte is fixed at construction and selects the branch in both methods. The source must
 * therefore be of the class that branch casts to.
 */
package com.melsavik.ui;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over a source. Type 0 yields the indices of a {@link TextSource}'s text as text
 * sources, type 1 its characters, and any other type the elements of an {@link IndexedSource}.
 */
public final class IndexIterator implements Iterator {
  public final byte type;
  public final Object source;
  /**
   * Position of the next element. It is never reset, so an instance is single-pass.
   */
  public int index;

  public IndexIterator(Object source, byte source_type) {
    this.type = source_type;
    this.source = source;
    this.index = 0;
  }

  @Override
  public final boolean hasNext() {
    switch (type) {
      case 0: {
        String text = ((TextSource) source).text;
        return index < text.length();
      }
      case 1: {
        String text = ((TextSource) source).text;
        return index < text.length();
      }
      default: {
        IndexedSource indexedSource = (IndexedSource) source;
        return index < indexedSource.size();
      }
    }
  }

  @Override
  public final Object next() {
    byte type = this.type;
    switch (type) {
      case 0: {
        String text = ((TextSource) source).text;
        int _index = index;
        TextSource str = null;
        if (_index < text.length()) {
          index++;
          // Yields positions, not characters. For text "ab" it gives sources "0" then "1".
          str = new TextSource(String.valueOf(_index));
        } else {
          IteratorUtils.throwNoSuchElement();
        }
        return str;
      }
      case 1: {
        String text = ((TextSource) source).text;
        int _source_index = index;
        TextSource str1 = null;
        if (_source_index < text.length()) {
          index++;
          // Yields single characters. For text "ab" it gives "a" then "b".
          str1 = new TextSource(String.valueOf(text.charAt(_source_index)));
        } else {
          IteratorUtils.throwNoSuchElement();
        }
        return str1;
      }
      default: {
        IndexedSource indexedSource = (IndexedSource) source;
        int _index = index;
        if (_index >= indexedSource.size()) {
          // The StringBuilder capacity is the 21 characters of "Out of bounds index: " plus the
          // index's digits. For index 3, that is 22, which fits "Out of bounds index: 3" exactly.
          throw new NoSuchElementException(
            StringBuilderUtils.appendStringAndInt("Out of bounds index: ", _index, new StringBuilder(String.valueOf(_index).length() + 21)));
        }
        index++;
        return indexedSource.get(_index);
      }
    }
  }
}
