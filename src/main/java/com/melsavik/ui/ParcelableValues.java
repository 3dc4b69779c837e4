/*
 * Parcelable record of five numeric fields. writeToParcel writes them between beginHeader and
 * finishHeader, each preceded by a writeHeader call with field ids 2 to 6 and a byte size of 4 for
 * the ints or 8 for the long.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableValues extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableValues> CREATOR = new ParcelableValuesCreator((byte) 14);
    public int rowIndex;
    public int columnIndex;
    public int spanCount;
    public long duration;
    public int flags;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ViewFinder.beginHeader(parcel, 20293);
        int i2 = this.rowIndex;
        ViewFinder.writeHeader(parcel, 2, 4);
        parcel.writeInt(i2);
        int i3 = this.columnIndex;
        ViewFinder.writeHeader(parcel, 3, 4);
        parcel.writeInt(i3);
        int i4 = this.spanCount;
        ViewFinder.writeHeader(parcel, 4, 4);
        parcel.writeInt(i4);
        long j = this.duration;
        // Size 8 here matches writeLong, since duration is the only 64-bit field.
        ViewFinder.writeHeader(parcel, 5, 8);
        parcel.writeLong(j);
        int i5 = this.flags;
        ViewFinder.writeHeader(parcel, 6, 4);
        parcel.writeInt(i5);
        // finishHeader takes the position returned by beginHeader, so the pair must bracket every
        // field write.
        ViewFinder.finishHeader(parcel, beginHeader);
    }
}
