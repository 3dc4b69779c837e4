/*
 * Holds a key with two values and builds the exception that reports them as a duplicate.
 */
package com.melsavik.ui;

/**
 * A key with two values given for it.
 */
public final class TripleEntry<K, V1, V2> {
  public final K key;
  public final V1 firstValue;
  public final V2 secondValue;

  public TripleEntry(K key, V1 firstValue, V2 secondValue) {
    this.key = key;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  /**
   * Builds but does not throw the exception. Key "a" with values 1 and 2 gives "Multiple entries
   * with same key: a=1 and a=2".
   */
  public IllegalArgumentException duplicateKeyException() {
      return new IllegalArgumentException(
          "Multiple entries with same key: "
              + key
              + "="
              + firstValue
              + " and "
              + key
              + "="
              + secondValue);
  }
}
