package com.melsavik.ui;

import java.util.Arrays;

/**
 * Maps int keys to objects. Keys are kept sorted in an array and found by
 * binary search; removed entries are marked with a sentinel value and can
 * be reused by a later insertion of the same slot.
 */
public final class ListenerList implements Cloneable {

  public int[] keys;

  public Object[] values;

  public int size;

  /**
   * 40 rounds up to 52 (64 − 12), giving 13 initial slots.
   */
  public ListenerList() {
    // Round 40 bytes up to an allocation-friendly size, then convert to int slots
    int capacity = 40;
    for (int shift = 4; shift < 32; shift++) {
      int candidate = (1 << shift) - 12;
      if (capacity <= candidate) {
        capacity = candidate;
        break;
      }
    }
    int n = capacity / 4;
    keys = new int[n];
    values = new Object[n];
  }

  public final void put(int key, Object value) {

    // A negative result is the bitwise complement of the insertion point.
    int i = DialogUtils.binarySearchInts(size, keys, key);

    if (i >= 0) {
      values[i] = value;
    } else {
      i = ~i;

      // A deleted slot at the insertion point can be taken over directly. The new key falls
      // between its neighbours, so the keys stay sorted.
      if (i < size && values[i] == MediaHelper.DELETED) {
        keys[i] = key;
        values[i] = value;
        return;
      }

      if (size >= keys.length) {
        // With 13 full slots: (13 + 1) × 4 = 56, which rounds to 116, giving 29 slots.
        int capacity = (size + 1) * 4;
        for (int shift = 4; shift < 32; shift++) {
          int candidate = (1 << shift) - 12;
          if (capacity <= candidate) {
            capacity = candidate;
            break;
          }
        }
        int n = capacity / 4;

        keys = Arrays.copyOf(keys, n);
        values = Arrays.copyOf(values, n);
      }

      // Moves the entries from i onward up by one to open slot i.
      if (size - i != 0) {
        ArrayUtils.copyInts(i + 1, i, size, keys, keys);
        ArrayUtils.copyObjects(i + 1, i, size, values, values);
      }
      keys[i] = key;
      values[i] = value;
      size++;
    }
  }

  @Override
  public final Object clone()
      throws CloneNotSupportedException {

    ListenerList clone = (ListenerList) super.clone();
    // The arrays are copied so puts on the clone leave the original untouched. The stored values
    // themselves are shared.
    clone.keys = keys.clone();
    clone.values = values.clone();

    return clone;
  }

  @Override
  public final String toString() {
    if (size <= 0) {
      return "{}";
    }

    StringBuilder buffer = new StringBuilder(size * 28);
    buffer.append('{');
    for (int i = 0; i < size; i++) {
      if (i > 0) {
        buffer.append(", ");
      }
      int key = keys[i];
      buffer.append(key);
      buffer.append('=');
      Object value = values[i];
      // A map stored as its own value prints a placeholder instead of recursing forever.
      if (value != this) {
        buffer.append(value);
      } else {
        buffer.append("(this Map)");
      }
    }
    buffer.append('}');
    return buffer.toString();
  }

}
