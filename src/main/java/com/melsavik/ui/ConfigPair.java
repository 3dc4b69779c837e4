/*
 * Immutable pair of IntTriple values with value equality, hashing and a "first-second" string
 * form. NONE marks the unset state with an all -1 triple on both sides.
 */
package com.melsavik.ui;

import java.util.Objects;

public final class ConfigPair {
   public static final ConfigPair NONE;
   public final IntTriple first;
   public final IntTriple second;

   public ConfigPair(IntTriple first, IntTriple second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj != null && ConfigPair.class == obj.getClass()) {
         ConfigPair that = (ConfigPair)obj;
         return this.first.equals(that.first) && this.second.equals(that.second);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hash(new Object[]{this.first, this.second});
   }

   @Override
   public final String toString() {
      return this.first + "-" + this.second;
   }

   static {
      IntTriple unset = new IntTriple(-1, -1, -1);
      NONE = new ConfigPair(unset, unset);
   }
}
