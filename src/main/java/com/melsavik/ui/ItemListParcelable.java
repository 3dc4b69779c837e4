/*
 * Writes a list of items into a parcel as field 1 inside a single header frame, with a shared
 * creator for reading it back.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ItemListParcelable extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ItemListParcelable> CREATOR = new ParcelCreator((byte)9);
   public final List items;

   public ItemListParcelable(ArrayList items) {
      this.items = items;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      int headerPosition = ViewFinder.beginHeader(dest, 20293);
      ViewFinder.writeList(dest, 1, this.items);
      // The position returned by beginHeader must come back here after all fields are written, so
      // the frame closes around them.
      ViewFinder.finishHeader(dest, headerPosition);
   }
}
