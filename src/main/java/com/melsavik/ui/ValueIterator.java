/*
 * Iterates an IndexedMap by slot index, returning entries, keys or values according to kind. The
 * constructor records the map's modCount and moves to the first position advanceToNextValid
 * accepts. Each next() call checks for modification, returns the item at the current index,
 * records that index as lastReturned, then advances again.
 */
package com.melsavik.ui;

import java.util.Iterator;

// kind 0 yields entries, kind 1 keys, any other kind values
public final class ValueIterator extends HashIterator implements Iterator, IteratorMarker {

   public final byte kind;

   public ValueIterator(IndexedMap hashMap, byte b) {
      super(0);
      this.kind = b;
      this.collection = hashMap;
      // A lastReturned of -1 means nothing has been returned yet; expectedModCount is the snapshot
      // that checkForComodification is called against.
      this.lastReturned = -1;
      this.expectedModCount = hashMap.modCount;
      this.advanceToNextValid();
   }

   @Override
   public final Object next() {
      Object result = null;
      switch (this.kind) {
         case 0: {
            this.checkForComodification();
            int current = this.index;
            IndexedMap map = (IndexedMap) this.collection;
            if (current < map.length) {
               this.index = current + 1;
               this.lastReturned = current;
               // The entry is built from the map and its index rather than from copies of the key
               // and value.
               result = new MapEntry(map, current);
               this.advanceToNextValid();
            } else {
               // Reached when index is at or past map.length, so no item remains.
               ThrowingHelper.throwNoSuchElement();
            }

            return result;
         }
         case 1: {
            this.checkForComodification();
            int current = this.index;
            IndexedMap map = (IndexedMap) this.collection;
            if (current < map.length) {
               this.index = current + 1;
               this.lastReturned = current;
               result = map.keys[current];
               this.advanceToNextValid();
            } else {
               ThrowingHelper.throwNoSuchElement();
            }

            return result;
         }
         default: {
            this.checkForComodification();
            int current = this.index;
            IndexedMap map = (IndexedMap) this.collection;
            if (current < map.length) {
               this.index = current + 1;
               this.lastReturned = current;
               Object[] values = map.values;
               result = values[this.lastReturned];
               this.advanceToNextValid();
            } else {
               ThrowingHelper.throwNoSuchElement();
            }

            return result;
         }
      }
   }
}
