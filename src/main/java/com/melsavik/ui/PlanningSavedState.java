/*
 * Saved view state that adds an int and a boolean to the superclass state when parcelled.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlanningSavedState extends BaseSavedState {
    public int value;
    public boolean flag;

    public PlanningSavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * Reads in the exact order writeToParcel writes: superclass state, value, then flag stored as
     * 1 or 0, where any nonzero int reads as true.
     */
    public PlanningSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        value = source.readInt();
        flag = source.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(value);
        out.writeInt(flag ? 1 : 0);
    }

    public static final Parcelable.Creator<PlanningSavedState> CREATOR =
            new SavedStateCreator((byte) 7);
}
