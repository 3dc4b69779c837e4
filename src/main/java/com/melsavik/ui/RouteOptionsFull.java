/*
 * Parcelable state of positions, two index arrays, three enabled flags and an item list, created
 * through ParcelCreatorRouter.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class RouteOptionsFull implements Parcelable {
    public static final Creator<RouteOptionsFull> CREATOR = new ParcelCreatorRouter((byte) 22);

    public int firstPosition;
    public int secondPosition;
    public int firstIndexCount;
    public int[] firstIndices;
    public int secondIndexCount;
    public int[] secondIndices;
    public boolean isFirstEnabled;
    public boolean isSecondEnabled;
    public boolean isThirdEnabled;

    public ArrayList items;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reader in the creator.
        dest.writeInt(this.firstPosition);
        dest.writeInt(this.secondPosition);
        dest.writeInt(this.firstIndexCount);
        // An array is written only when its count is positive. A reader must check the count
        // before reading the array, and a count of zero or less means no array data follows.
        if (this.firstIndexCount > 0) {
            dest.writeIntArray(this.firstIndices);
        }
        dest.writeInt(this.secondIndexCount);
        if (this.secondIndexCount > 0) {
            dest.writeIntArray(this.secondIndices);
        }
        dest.writeInt(this.isFirstEnabled ? 1 : 0);
        dest.writeInt(this.isSecondEnabled ? 1 : 0);
        dest.writeInt(this.isThirdEnabled ? 1 : 0);
        dest.writeList(this.items);
    }
}
