package com.melsavik.ui;

import java.util.List;
import java.util.RandomAccess;

/**
 * List with fast indexed access and a one-argument sublist.
 */
public interface IndexedList2<E> extends List<E>, RandomAccess {
    IndexedList2<E> subList(int i);
}
