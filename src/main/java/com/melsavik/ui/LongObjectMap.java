package com.melsavik.ui;

import java.util.Arrays;

/**
 * Maps primitive {@code long} keys to object values. Keys are kept sorted in
 * parallel arrays and looked up by binary search; removed entries are only
 * marked and the arrays are compacted lazily.
 */
public final class LongObjectMap implements Cloneable {

   /**
    * Sorted ascending over indices 0..count-1; slots past count are spare capacity.
    */
   public long[] keys;
   /**
    * A slot holding LazyFactory.DELETED is a removed entry whose key still holds its place in the
    * sort order.
    */
   public Object[] values;
   public int count;
   /**
    * Set once any slot holds the removed marker; size, indexOfKey, keyAt and valueAt compact the
    * arrays before use.
    */
   public boolean garbage = false;
   
   /**
    * Creates a new {@code LongObjectMap} instance.
    */
   public LongObjectMap() {
      // Starts from 11 slots and rounds up to the first ((1 << bytes) - 12) / 8 that fits. bytes =
      // 7 gives 116 / 8 = 14, so both arrays start with 14 slots.
      int n = 80 / 8 + 1;
      int bytes = 4; 
      while (n > ((1 << bytes) - 12) / 8) bytes++;
      n = ((1 << bytes) - 12) / 8;
      
      keys = new long[n];
      values = new Object[n];
   }
   
   /**
    * Removes all items from this map. This method does nothing 
    * if the map is already empty.
    */
   public final void clear() {
      // Only values are nulled so the objects can be collected; keys past count are never read.
      for (int i = 0, e = count; i < e; ++i) {
         values[i] = null;
      }
      count = 0;
      garbage = false;
   }
   
   /**
    * Returns the value for the specified key.
    * @param key   the key the value for which should be returned.
    * @return the value for the specified key, or {@code null} 
    *          if the map contains no value for the key.
    */
   public final Object get(long key) {
      int index = DialogUtils.binarySearchLongs(keys, count, key);
      // A removed slot still matches by key in the search, so the marker has to be checked here.
      if (index >= 0 && values[index] != LazyFactory.DELETED) {
         return values[index];
      } else {
         return null;
      }
   }
   
   /**
    * Returns the index of the specified key.
    * @param key   the key for which the index should be returned.
    * @return the index of the specified key, or a negative value if it is absent.
    */
   public final int indexOfKey(long key) {
      // Compacting first keeps the returned index consistent with keyAt and valueAt, which also
      // work on the compacted arrays.
      if (garbage) {
         // Compact the arrays, dropping removed entries
         int outputIndex = 0;
         int size = count;
         long[] k1 = keys;
         Object[] v1 = values;
         // Live entries move down in their original order, so keys stay sorted without a new sort.
         for (int inputIndex = 0; inputIndex < size; inputIndex++) {
            Object obj = v1[inputIndex];
            if (obj != LazyFactory.DELETED) {
               if (inputIndex != outputIndex) {
                  k1[outputIndex] = k1[inputIndex];
                  v1[outputIndex] = obj;
                  v1[inputIndex] = null;
               }
               ++outputIndex;
            }
         }

         garbage = false;
         count = outputIndex;  
      }
      return DialogUtils.binarySearchLongs(keys, count, key);
   }
   
   public final Object clone() throws CloneNotSupportedException {
      LongObjectMap copy = (LongObjectMap)super.clone();
      // Both arrays are cloned so the copy can change independently; the value objects themselves
      // are shared.
      copy.keys = (long[])keys.clone();
      copy.values = (Object[])values.clone();
      return copy;
   }
   
   /**
    * Returns the key at the specified index.
    * @param index   the index.
    * @return the key at the specified index.
    */
   public final long keyAt(int index) {
      if (index >= 0 && index < count) {
         if (garbage) {
            // Compact the arrays, dropping removed entries
            int outputIndex = 0;
            int size = count;
            long[] k1 = keys;
            Object[] v1 = values;
            for (int inputIndex = 0; inputIndex < size; inputIndex++) {
               Object obj = v1[inputIndex];
               if (obj != LazyFactory.DELETED) {
                  if (inputIndex != outputIndex) {
                     k1[outputIndex] = k1[inputIndex];
                     v1[outputIndex] = obj;
                     v1[inputIndex] = null;
                  }
                  ++outputIndex;
               }
            }
   
            garbage = false;
            count = outputIndex;
         }
         return keys[index];
      }
      ExceptionThrower.throwIllegalArgumentOf(
         CodecUtils.concatIntString(
            index, "Expected index to be within 0..size()-1, but was "
         )
      );
      return 0L;
   }
   
   /**
    * Adds the specified key with the specified value to the map,
    * or replaces the value corresponding to the key if this map 
    * already contains the key.
    * @param key   the key to be added to this map.
    * @param value the value associated with the key.
    */
   public final void put(long key, Object value) {
      int low;
      // Use binary search to find if the key already exists
      {
         low = DialogUtils.binarySearchLongs(keys, count, key);
         if (low >= 0) {
            // Key already exists - replace
            values[low] = value;
            return;
         }

         // ~low turns the negative search result into the insertion point, the index of the first
         // larger key.
         low = ~low;
         // A removed slot at the insertion point already lies between the right neighbours, so the
         // new key can reuse it without shifting anything.
         if (low < count && values[low] == LazyFactory.DELETED) {
            keys[low] = key;
            values[low] = value;
            return;
         }
      }

      // If we have removed items, clean up first before adding...
      // UNLESS there is still room for the new item left in the arrays
      if (garbage && count >= keys.length) {
         // Compacting frees removed slots and may avoid growing; it moves entries, so the
         // insertion point is searched again.
         int outputIndex = 0;
         int size = count;
         long[] k1 = keys;
         Object[] v1 = values;
         for (int inputIndex = 0; inputIndex < size; inputIndex++) {
            Object obj = v1[inputIndex];
            if (obj != LazyFactory.DELETED) {
               if (inputIndex != outputIndex) {
                  k1[outputIndex] = k1[inputIndex];
                  v1[outputIndex] = obj;
                  v1[inputIndex] = null;
               }
               ++outputIndex;
            }
         }
         garbage = false;
         count = outputIndex;
         // Find the insertion point again
         low = DialogUtils.binarySearchLongs(keys, count, key);
         low = ~low;
      }

      // Resize the arrays if needed
      if (count >= keys.length) {
         // Example: count = 14 gives n = 120. 116 is too small and 244 fits, so the arrays grow to
         // 244 / 8 = 30 slots.
         int n = (count + 1) * 8;
         for (int bytes = 4; bytes < 32; bytes++) {
            int limit = (1 << bytes) - 12;
            if (n <= limit) {
               n = limit;
               break;
            }
         }
         n = n / 8;
         keys = Arrays.copyOf(keys, n);
         values = Arrays.copyOf(values, n);
      }
      // Shift the following items to make room at the insertion point
      final int size = count - low;
      if (size != 0) {
         final long[] k0 = keys;
         System.arraycopy(k0, low, k0, low + 1, size);
         final Object[] v0 = values;
         // Values move the same way as keys so each key stays paired with its value.
         ArrayUtils.copyObjects(low + 1, low, count, v0, v0);
      }
      // Actually put in the item
      keys[low] = key;
      values[low] = value;
      count++;
   }
   
   /**
    * Removes the specified key from this map. This method does 
    * nothing if the key isn't found.
    * @param key   the key to be removed from this map.
    */
   public final void remove(long key) {
      int i = DialogUtils.binarySearchLongs(keys, count, key);
      if (i >= 0 && values[i] != LazyFactory.DELETED) {
         // Marks the slot instead of shifting, so removal costs one search. An absent or already
         // removed key leaves the map unchanged.
         values[i] = LazyFactory.DELETED;
         garbage = true;
      }
   }
   
   /**
    * Returns the number of items in this map.
    * 
    * @return the number of items in this map. 
    */
   public final int size() {
      // Compacts so the count excludes removed entries.
      if (garbage) {
         // Compact the arrays, dropping removed entries
         int outputIndex = 0;
         int size = count;
         long[] k1 = keys;
         Object[] v1 = values;
         for (int inputIndex = 0; inputIndex < size; inputIndex++) {
            Object obj = v1[inputIndex];
            if (obj != LazyFactory.DELETED) {
               if (inputIndex != outputIndex) {
                  k1[outputIndex] = k1[inputIndex];
                  v1[outputIndex] = obj;
                  v1[inputIndex] = null;
               }
               ++outputIndex;
            }
         }
         garbage = false;
         count = outputIndex;
      }
      return count;
   }
   
   /**
    * Returns the value at the specified index.
    * @param index   the index.
    * @return the value at the specified index.
    */
   public final Object valueAt(int index) {
      if (index >= 0 && index < count) {
         if (garbage) {
            // Compact the arrays, dropping removed entries
            int outputIndex = 0;
            int size = count;
            long[] k1 = keys;
            Object[] v1 = values;
            for (int inputIndex = 0; inputIndex < size; inputIndex++) {
               Object obj = v1[inputIndex];
               if (obj != LazyFactory.DELETED) {
                  if (inputIndex != outputIndex) {
                     k1[outputIndex] = k1[inputIndex];
                     v1[outputIndex] = obj;
                     v1[inputIndex] = null;
                  }
                  ++outputIndex;
               }
            }
            garbage = false;
            count = outputIndex;
         }
         return values[index];
      }
      ExceptionThrower.throwIllegalArgumentOf(
         CodecUtils.concatIntString(index, "Expected index to be within 0..size()-1, but was "));
      return null;
   }
   
   public final String toString() {
      int n = size();
      if (n <= 0) {
         return "{}";
      }

      // Reserves 28 characters per entry up front to limit buffer growth.
      StringBuilder buf = new StringBuilder(28 * n);
      buf.append('{');
      
      for (int i = 0; i < n; i++) {
         if (i > 0) {
            buf.append(", ");
         }
         // keyAt and valueAt see arrays already compacted by size() above.
         buf.append(keyAt(i));
         buf.append('=');
         Object value = valueAt(i);
         if (value != buf) {
            buf.append(value);
         } else {
            buf.append("(this Map)");
         }
      }

      buf.append('}');
      return buf.toString();
   }
}
