/*
 * Parcelable record holding an int index and two longs, startMillis and endMillis, written in a
 * headered layout with numbered fields that CREATOR reads back.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SafeParcelRecord> CREATOR = new ParcelableCreator((byte) 8);
    public final long endMillis;
    public final long startMillis;
    public final int index;


    public SafeParcelRecord(int index, long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.index = index;
        this.endMillis = endMillis;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written as id 1 startMillis (8 bytes), id 2 index (4 bytes) and id 3
        // endMillis (8 bytes), and the reader must use the same ids. finishObjectHeader closes the
        // span opened by beginObjectHeader here.
        int beginObjectHeader = ViewFinder.beginObjectHeader(parcel, 20293);
        ViewFinder.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.startMillis);
        ViewFinder.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.index);
        ViewFinder.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.endMillis);
        ViewFinder.finishObjectHeader(parcel, beginObjectHeader);
    }
}
