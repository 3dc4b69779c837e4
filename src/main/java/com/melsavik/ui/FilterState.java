/*
 * Holds two ints and a flag as a Parcelable. writeToParcel writes first, then second, then the
 * flag as 1 or 0, so whatever CREATOR reads must follow that same order.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class FilterState implements Parcelable
{
    public static final Parcelable.Creator<FilterState> CREATOR = new ParcelCreatorRouter((byte) 15);
    public int first;
    public int second;
    public boolean flag;
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.first);
        dest.writeInt(this.second);
        dest.writeInt(this.flag ? 1 : 0);
    }
}
