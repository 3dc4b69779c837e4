/*
 * A LinkedHashMap with a mutable flag that clear, put, putAll and remove check before changing
 * anything. put and putAll reject null keys and values. equals and hashCode treat byte-array
 * values by content, so maps holding equal arrays compare and hash alike. EMPTY is a shared
 * instance that rejects these changes.
 */
package com.melsavik.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A subclass of {@link LinkedHashMap} that overrides equals() and hashCode() to compare
 * byte arrays by content, and that rejects changes once it has been made immutable.
 */
public final class MutabilityAwareMap<K, V> extends LinkedHashMap<K, V> {

  /**
   * A shared, empty and immutable instance.
   */
  public static final MutabilityAwareMap EMPTY = new MutabilityAwareMap();
  static {
    // With mutable false, clear, put, putAll and remove on EMPTY end in Assertions.unsupported.
    EMPTY.mutable = false;
  }

  /**
   * Set true by the no-argument constructor. The copy constructor leaves the default false.
   */
  public boolean mutable;

  public MutabilityAwareMap() {
    this.mutable = true;
  }

  /** Copies {@code m}; the copy starts out immutable. */
  public MutabilityAwareMap(Map<K, V> m) {
    super(m);
  }

  public final void ensureMutable() {
    if (!mutable) {
      Assertions.unsupported();
    }
  }

  @Override
  public void clear() {
    ensureMutable();
    super.clear();
  }

  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    return isEmpty() ? Collections.<Map.Entry<K, V>>emptySet() : super.entrySet();
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Map)) {
      return false;
    }
    @SuppressWarnings("unchecked")
    Map<K, V> m = (Map<K, V>) o;
    if (this == m) {
      return true;
    }
    // Equal sizes, plus every key of this map present in m with an equal value, make the maps
    // equal.
    if (size() != m.size()) {
      return false;
    }
    for (Map.Entry<K, V> entry : entrySet()) {
      if (!m.containsKey(entry.getKey())) {
        return false;
      }
      V value = entry.getValue();
      V otherValue = m.get(entry.getKey());

      // Arrays are compared element by element. Values of other types use their own equals.
      if (value instanceof byte[] && otherValue instanceof byte[]) {
        if (!Arrays.equals((byte[]) value, (byte[]) otherValue)) {
          return false;
        }
      } else if (!value.equals(otherValue)) {
        return false;
      }
    }
    return true;
  }

  public static int hashCodeOf(Object value) {
    if (value instanceof byte[]) {
      byte[] bytes = (byte[]) value;
      // For bytes {1, 2}, h starts at 2, then 2*31+1=63, then 63*31+2=1955. An empty array gives
      // 0, which is returned as 1.
      int h = bytes.length;
      for (int i = 0; i < bytes.length; i++) {
        h = h * 31 + bytes[i];
      }
      return h == 0 ? 1 : h;
    } else if (value instanceof EnumValue) {
      // Hashing an EnumValue is not supported and ends in Assertions.unsupported.
      Assertions.unsupported();
      return 0;
    } else {
      return value.hashCode();
    }
  }

  @Override
  public int hashCode() {
    // Adds up the key-hash XOR value-hash of each entry, so the result does not depend on entry
    // order.
    int h = 0;
    for (Map.Entry<K, V> entry : entrySet()) {
      h += hashCodeOf(entry.getKey()) ^ hashCodeOf(entry.getValue());
    }
    return h;
  }

  @Override
  public V put(K k, V v) {
    ensureMutable();
    // A null key or value fails with NullPointerException.
    Objects.requireNonNull(k);
    Objects.requireNonNull(v);
    return super.put(k, v);
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> m) {
    ensureMutable();
    // Every key and value is checked before any insertion, so one null rejects the whole map and
    // leaves this one unchanged.
    for (K key : m.keySet()) {
      Objects.requireNonNull(key);
      V value = m.get(key);
      Objects.requireNonNull(value);
    }
    super.putAll(m);
  }

  @Override
  public V remove(Object key) {
    ensureMutable();
    return super.remove(key);
  }
}
