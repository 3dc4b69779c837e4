package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/**
 * A named list of strings, parcelled in the tagged layout ParcelCreatorRouter's default branch
 * reads: field 1 the strings, field 2 the name.
 */
public final class SimpleList implements Parcelable {
    public static final Parcelable.Creator<SimpleList> CREATOR = new ParcelCreatorRouter((byte) 29);
    public final String name;
    public final ArrayList strings;

    public SimpleList(String name, ArrayList strings) {
        this.name = name;
        this.strings = strings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeStringList(dest, 1, strings, false);
        SafeParcelWriter.writeString(dest, 2, name, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
