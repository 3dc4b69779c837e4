/*
 * Wraps a string as a key. Two keys are equal when their strings are equal, and each hash mixes in
 * a shared category constant.
 */
package com.melsavik.ui;

public final class StringKey {
  public final String value;

  public StringKey(String value) {
    this.value = value;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof StringKey) {
      StringKey other = (StringKey) o;
      if (value.equals(other.value)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The shared key category is mixed into every key's hash.
    int hashCode = KeyCategory.DEFAULT.hashCode();
    // XOR with the same constant for every key keeps equal strings at equal hashes.
    return value.hashCode() ^ hashCode;
  }
}
