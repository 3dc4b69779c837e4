package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class WeightedLayoutParams implements Parcelable {
    public static final Parcelable.Creator<WeightedLayoutParams> CREATOR = new ParcelCreatorRouter((byte) 5);

    /**
     * the y value (vertical value)
     */
    public float y;

    /**
     * optional extra data written along with the values
     */
    public Parcelable data;

    /**
     * the x value (horizontal value)
     */
    public float x;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes x, y, then a 1 or 0 flag for data, and data only if the flag is 1. The CREATOR
        // must read the values back in this same order.
        dest.writeFloat(x);
        dest.writeFloat(y);
        if (data != null) {
            dest.writeInt(1);
            dest.writeParcelable(data, flags);
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * Returns the x-value of this entry.
     */
    public float getX() {
        return x;
    }

    @Override
    public final String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
