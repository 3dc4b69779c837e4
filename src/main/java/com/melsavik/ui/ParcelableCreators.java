package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * CREATOR of IntegerListParcelable (kind 8): field 1 is the list of ints (a missing field leaves
 * the list null, as writeToParcel writes nothing for a null list).
 */
public final class ParcelableCreators implements Parcelable.Creator {
    public final byte kind;

    public ParcelableCreators(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind != 8) {
            throw new IllegalStateException("ParcelableCreators kind " + kind + " has no reader");
        }
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList values = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                values = SafeParcelReader.createIntegerList(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntegerListParcelable(values);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind != 8) {
            throw new IllegalStateException("ParcelableCreators kind " + kind + " has no reader");
        }
        return new IntegerListParcelable[size];
    }
}
