/*
 * A random-access List that adds withCapacity, which returns another ProtoList for a given
 * capacity.
 */
package com.melsavik.ui;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList<E> extends List<E>, RandomAccess {
    ProtoList<E> withCapacity(int capacity);
}
