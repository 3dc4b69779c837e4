/*
 * Parcelable, comparable set of ConfigFlag entries carrying a version and an optional array of
 * tags. The constructor indexes the flags by name in a TreeMap and sorts the tags, so equals and
 * toString do not depend on input order, while ordering uses the version alone. writeToParcel
 * writes the version, items and tags as numbered fields 2, 3 and 4 inside a header, and CREATOR is
 * a ParcelableCreator built with code 24.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;

public final class ConfigurationSet extends SafeParcelableBase implements Comparable {
   public final int version;
   public final ConfigFlag[] items;
   public final TreeMap itemsByKey;
   public final String[] tags;
   public static final Parcelable.Creator<ConfigurationSet> CREATOR = new ParcelableCreator((byte)24);

   public ConfigurationSet(int version, ConfigFlag[] items, String[] tags) {
      this.version = version;
      this.items = items;
      this.itemsByKey = new TreeMap();

      // A later flag with the same name replaces the earlier one in itemsByKey, while items still
      // holds both.
      for(ConfigFlag flag : items) {
         this.itemsByKey.put(flag.name, flag);
      }

      this.tags = tags;
      if (this.tags != null) {
         // The array is stored by reference, so sorting reorders the caller's array too.
         Arrays.sort(this.tags);
      }

   }

   @Override
   public final int compareTo(Object other) {
      // Subtracts the versions, so 5 against 3 gives 2; equal versions give 0 even when equals is
      // false.
      return this.version - ((ConfigurationSet)other).version;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof ConfigurationSet) {
         ConfigurationSet that = (ConfigurationSet)other;
         // The items array is not compared directly; the name-keyed map and the sorted tags decide
         // equality.
         if (this.version == that.version && PermissionChecker.mapsEqual(this.itemsByKey, that.itemsByKey) && Arrays.equals(this.tags, that.tags)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Configuration(");
      builder.append(this.version);
      builder.append(", (");
      Iterator iterator = this.itemsByKey.values().iterator();

      while(iterator.hasNext()) {
         builder.append((ConfigFlag)iterator.next());
         builder.append(", ");
      }

      builder.append("), (");
      String[] tags = this.tags;
      if (tags != null) {
         for(int i = 0; i < tags.length; ++i) {
            builder.append(tags[i]);
            builder.append(", ");
         }
      } else {
         builder.append("null");
      }

      builder.append("))");
      return builder.toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = ViewFinder.beginHeader(parcel, 20293);
      ViewFinder.writeFieldHeader(parcel, 2, 4);
      parcel.writeInt(this.version);
      ViewFinder.writeParcelableArray(parcel, 3, this.items, flags);
      ViewFinder.writeStringArray(parcel, 4, this.tags);
      ViewFinder.endHeader(parcel, header);
   }
}
