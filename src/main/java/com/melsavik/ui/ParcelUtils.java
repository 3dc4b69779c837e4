/*
 * Reads a Bundle written after an int presence flag. A flag equal to NULL_FLAG means null and no
 * further data; any other value means a Bundle follows.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelUtils {
    public static final int NULL_FLAG = 0;

    static {
        ParcelUtils.class.getClassLoader();
    }


   public static Parcelable readOptionalBundle(Parcel parcel) {
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        if (parcel.readInt() == NULL_FLAG) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}
