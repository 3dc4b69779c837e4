/*
 * Parcelable pair of lists, strings and ItemSummary items. The constructor reads them back in the
 * same order writeToParcel writes them, so the two must change together.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class StringAndItemList
        implements Parcelable {
    public static final Parcelable.Creator<StringAndItemList> CREATOR = new ParcelCreatorRouter((byte) 4);
    public final ArrayList strings;
    public final ArrayList items;

    public StringAndItemList(Parcel parcel) {
        this.strings = parcel.createStringArrayList();
        this.items = parcel.createTypedArrayList(ItemSummary.CREATOR);
    }

    @Override
    public final int describeContents() {
        // 0 marks that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.strings);
        dest.writeTypedList(this.items);
    }
}
