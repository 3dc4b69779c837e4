/*
 * Read-only ListIterator that forwards navigation to a wrapped ListIterator and casts each element
 * it returns to String. Both values of kind lead to the same behaviour in every method: reads
 * delegate, and add, set and remove always throw UnsupportedOperationException. The constructor
 * does not set the public iterator field, so it must be assigned before any navigation call.
 */
package com.melsavik.ui;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
   public ListIterator iterator;
   public final byte kind;

   @Override
   public final void add(Object element) {
      byte mode = kind;
      if (mode == 0) {
         throw new UnsupportedOperationException();
      } else {
         // The cast runs first, so a non-String argument fails with ClassCastException instead of
         // UnsupportedOperationException.
         String value = (String)element;
         throw new UnsupportedOperationException();
      }
   }

   @Override
   public final boolean hasNext() {
      byte mode = kind;
      boolean result = true;
      if (mode != 0) {
         if (!iterator.hasNext()) {
            result = false;
         }
      } else {
         if (!iterator.hasNext()) {
            result = false;
         }
      }
      return result;
   }

   @Override
   public final boolean hasPrevious() {
      byte mode = kind;
      boolean result = true;
      if (mode != 0) {
         if (!iterator.hasPrevious()) {
            result = false;
         }
      } else {
         if (!iterator.hasPrevious()) {
            result = false;
         }
      }
      return result;
   }

   @Override
   public final Object next() {
      byte mode = kind;
      String result;
      if (mode != 0) {
         // An element that is not a String throws ClassCastException here.
         result = (String)iterator.next();
      } else {
         result = (String)iterator.next();
      }
      return result;
   }

   @Override
   public final int nextIndex() {
      byte mode = kind;
      int result;
      if (mode != 0) {
         // Indices come straight from the wrapped iterator, so they follow its position exactly.
         result = iterator.nextIndex();
      } else {
         result = iterator.nextIndex();
      }
      return result;
   }

   @Override
   public final Object previous() {
      byte mode = kind;
      String result;
      if (mode != 0) {
         result = (String)iterator.previous();
      } else {
         result = (String)iterator.previous();
      }
      return result;
   }

   @Override
   public final int previousIndex() {
      byte mode = kind;
      int result;
      if (mode != 0) {
         result = iterator.previousIndex();
      } else {
         result = iterator.previousIndex();
      }
      return result;
   }

   @Override
   public final void remove() {
      byte mode = kind;
      if (mode == 0) {
         throw new UnsupportedOperationException();
      } else {
         throw new UnsupportedOperationException();
      }
   }

   public StringListIterator(byte kind) {
      this.kind = kind;
   }

   @Override
   public final void set(Object object) {
      if (kind == 0) {
         throw new UnsupportedOperationException();
      } else {
         // As in add, the cast runs first, so a non-String argument fails with ClassCastException.
         String value = (String)object;
         throw new UnsupportedOperationException();
      }
   }
}
