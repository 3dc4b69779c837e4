/*
 * Parcelable holding an anchor position and offset; CREATOR is a ParcelCreatorRouter built with 8.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState implements Parcelable {
    public int anchorPosition;
    public int anchorOffset;

    public static final Parcelable.Creator<SavedState> CREATOR
            = new ParcelCreatorRouter((byte) 8);

    @Override
    public String toString() {
        return "SavedState{mAnchorPosition=" + anchorPosition + ", mAnchorOffset="
                + anchorOffset + "}";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        // The position and offset are written as two ints in this order, and a reader must take
        // them back in the same order.
        out.writeInt(anchorPosition);
        out.writeInt(anchorOffset);
    }
}
