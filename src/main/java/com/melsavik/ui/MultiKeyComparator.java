/*
 * A single comparator whose mode picks the ordering. The modes sort files newest first, files by
 * name in descending order, files by a fixed-length name prefix, strings in NaturalOrder, byte
 * arrays by length and then by content, or SortEntry keys.
 */
package com.melsavik.ui;

import java.io.File;
import java.util.Comparator;

public final class MultiKeyComparator implements Comparator {
   public final byte mode;

   public MultiKeyComparator(byte mode) {
      this.mode = mode;
   }

   @Override
   public final int compare(Object left, Object right) {
      int result = 0;
      switch(this.mode) {
      case 0: {
         File rhs = (File)right;
         File lhs = (File)left;
         return Long.compare(rhs.lastModified(), lhs.lastModified());
      }
      case 1: {
         File rhs = (File)right;
         File lhs = (File)left;
         // The arguments are swapped, so names sort in reverse, with "b" before "a".
         return rhs.getName().compareTo(lhs.getName());
      }
      case 2: {
         File first = (File)left;
         File second = (File)right;
         String firstName = first.getName();
         // Both names must be at least PREFIX_LENGTH characters long, or substring throws.
         int length = ReportPersistence.PREFIX_LENGTH;
         String firstPrefix = firstName.substring(0, length);
         String secondPrefix = second.getName().substring(0, length);
         return firstPrefix.compareTo(secondPrefix);
      }
      case 3: {
         String rhs = (String)right;
         return NaturalOrder.compare((String)left, rhs);
      }
      case 4: {
         byte[] lhs = (byte[])left;
         byte[] rhs = (byte[])right;
         // Shorter arrays sort first. Arrays of equal length compare at the first differing signed
         // byte, so {1,-1} comes before {1,2} because -1 minus 2 is negative.
         if (lhs.length != rhs.length) {
            result = lhs.length - rhs.length;
         } else {
            for(int index = 0; index < lhs.length; ++index) {
               int lhsByte = lhs[index];
               int rhsByte = rhs[index];
               if (lhsByte != rhsByte) {
                  result = lhsByte - rhsByte;
                  break;
               }
            }
         }

         return result;
      }
      default:
         return ((SortEntry)left).key.compareTo(((SortEntry)right).key);
      }
   }
}
