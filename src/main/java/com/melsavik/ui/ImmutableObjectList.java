package com.melsavik.ui;

import java.util.Objects;

/**
 * Implementation of {@link ReadOnlyList} backed by the first {@code length} slots of an array.
 */
public final class ImmutableObjectList extends ReadOnlyList {
  /**
   * Shared zero-length instance.
   */
  public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0], 0);

  public final transient Object[] elements;
  // number of used slots at the start of elements
  public final transient int length;

  public ImmutableObjectList(Object[] array, int length) {
    this.elements = array;
    this.length = length;
  }

  @Override public final int size() {
    return length;
  }

  /**
   * Bounds are checked against length, not the array size; a null slot throws instead of being
   * returned.
   */
  @Override
  public final Object get(int index) {
    SwipeCallback.checkIndex(index, length);
    Object element = elements[index];
    Objects.requireNonNull(element);
    return element;
  }

  /**
   * Returns the backing array itself, so callers must not write to it.
   */
  @Override
  public final Object[] getInternalArray() {
    return elements;
  }

  @Override
  public final int getInternalArrayStart() {
    return 0;
  }

  @Override
  public final int getInternalArrayEnd() {
    return length;
  }

  @Override
  public final int copyIntoArray(Object[] dst) {
    // dst must hold at least length elements; returns the count copied.
    int length = this.length;
    System.arraycopy(elements, 0, dst, 0, length);
    return length;
  }
}
