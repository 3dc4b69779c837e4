/*
 * Presents one slice of a RangeTable's values array as a read-only Set. index -1 covers positions
 * 0 up to offsets[0]; any other index i covers offsets[i] up to offsets[i + 1]. For offsets {2, 5,
 * 9}, index 1 spans positions 5 to 8 with size 4, and index -1 spans 0 to 1 with size 2.
 */
package com.melsavik.ui;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A {@link java.util.Set} view over one sorted range of a table's entries.
 */
public final class ValueRangeSet extends AbstractSet {

  public final RangeTable table;
  public final int index;

  public ValueRangeSet(RangeTable table, int index) {
    this.table = table;
    this.index = index;
  }

  @Override
  public final boolean contains(Object o) {
    int start = start();
    int end = end();
    ItemComparator2 c;
    // The whole-prefix range is searched in key order and every other range in value order.
    // binarySearch only gives correct answers if each slice is sorted by the comparator chosen
    // here.
    if (index == -1) {
      c = RangeTable.KEY_ORDER;
    } else {
      c = ValueOrder.INSTANCE;
    }
    int index = Arrays.binarySearch(table.values, start, end, o, c);
    return index >= 0;
  }

  public final int start() {
    return (index == -1) ? 0 : table.offsets[index];
  }

  public final int end() {
    return table.offsets[index + 1];
  }

  @Override
  public final Iterator iterator() {
    return new RangeIterator(this, (byte) 0);
  }

  @Override
  public final int size() {
    return end() - start();
  }
}
