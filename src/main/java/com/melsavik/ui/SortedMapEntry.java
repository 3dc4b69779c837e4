/*
 * A mutable key/value entry ordered by its key alone, tied to an owner that is called before any
 * value change. equals and hashCode follow the Map.Entry contract, so an entry equals any
 * Map.Entry with an equal key and value.
 */
package com.melsavik.ui;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
   public final SortedMapOwner owner;
   public final Comparable key;
   public Object value;

   public SortedMapEntry(SortedMapOwner owner, Comparable key, Object value) {
      this.owner = owner;
      this.key = key;
      this.value = value;
   }

   @Override
   public int compareTo(Object other) {
      // Only keys are compared. The other object must be a SortedMapEntry or the cast throws
      // ClassCastException, and a null key here throws NullPointerException.
      return this.key.compareTo(((SortedMapEntry)other).key);
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof Map.Entry)) {
         return false;
      } else {
         Map.Entry entry = (Map.Entry)other;
         return (this.key == null ? entry.getKey() == null : this.key.equals(entry.getKey())) && (this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue()));
      }
   }

   @Override
   public Object getKey() {
      return this.key;
   }

   @Override
   public Object getValue() {
      return this.value;
   }

   @Override
   public int hashCode() {
      // XOR of the key and value hashes, using 0 for null, as Map.Entry requires.
      return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
   }

   @Override
   public Object setValue(Object newValue) {
      // checkMutable runs before the value is touched, so if it throws, the old value stays in
      // place.
      this.owner.checkMutable();
      Object previous = this.value;
      this.value = newValue;
      return previous;
   }

   @Override
   public String toString() {
      String keyText = String.valueOf(this.key);
      String valueText = String.valueOf(this.value);
      return keyText + "=" + valueText;
   }
}
