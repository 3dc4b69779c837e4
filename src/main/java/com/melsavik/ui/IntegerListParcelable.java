/*
 * Parcelable wrapper around a list of Integer values, written to a Parcel in sections through
 * ViewBinder and read back by a ParcelableCreators instance.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class IntegerListParcelable extends AbstractSafeParcelable {
   public final List values;
   public static final Parcelable.Creator<IntegerListParcelable> CREATOR = new ParcelableCreators((byte)8);

   public IntegerListParcelable(ArrayList values) {
      this.values = values;
   }

   // Only the first value's code is stored.
   public static IntegerListParcelable create(CodedValue... codedValues) {
      // codedValues must hold at least one element, or indexing throws
      // ArrayIndexOutOfBoundsException.
      ArrayList list = new ArrayList<>(1);
      list.add(Integer.valueOf(codedValues[0].getCode()));
      return new IntegerListParcelable(list);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      Object item;
      int header = ViewBinder.beginSection(parcel, 20293);
      List list = values;
      // A null list writes only the empty outer section; otherwise field 1 holds the count
      // followed by each value as an int, and every element must be a non-null Integer.
      if (list != null) {

         int section = ViewBinder.beginSection(parcel, 1);
         int count = list.size();
         parcel.writeInt(count);

         for(int index = 0; index < count; ++index) {
            item = list.get(index);
            item.getClass();
            parcel.writeInt(((Integer)item).intValue());
         }

         ViewBinder.endSection(parcel, section);
      }

      ViewBinder.endSection(parcel, header);
   }
}
