package com.melsavik.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The CREATOR of several safe-parcel classes; kind says which one it reads, in the tagged layout
 * its writeToParcel writes. Kinds whose layout no class in the tree writes throw, naming the kind.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final byte kind;

    public ParcelableCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        switch (kind) {
            case 8: {
                // SafeParcelRecord: 1 start millis, 2 index, 3 end millis.
                long startMillis = 0L;
                int index = 0;
                long endMillis = 0L;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            startMillis = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 2:
                            index = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            endMillis = SafeParcelReader.readLong(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SafeParcelRecord(index, startMillis, endMillis);
            }
            case 10: {
                // BundleParcelable: 1 the bundle.
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    if (SafeParcelReader.getFieldId(header) == 1) {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    } else {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new BundleParcelable(bundle);
            }
            default:
                throw new IllegalStateException("ParcelableCreator kind " + kind + " has no reader");
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 8:
                return new SafeParcelRecord[size];
            case 10:
                return new BundleParcelable[size];
            default:
                throw new IllegalStateException("ParcelableCreator kind " + kind + " has no reader");
        }
    }
}
