/*
 * Saves a view's state together with a position, an offset and the saved state of a child.
 * writeToParcel and the parcel constructor must read and write these in the same order.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class PositionSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<PositionSavedState> CREATOR = new SavedStateCreator((byte) 8);
    public int position;
    public int offset;
    public Parcelable childState;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The superclass state goes first, because the parcel constructor calls super before it
        // reads position, offset and childState.
        super.writeToParcel(out, flags);
        out.writeInt(this.position);
        out.writeInt(this.offset);
        out.writeParcelable(this.childState, flags);
    }

    public PositionSavedState(Parcelable superState) {
        super(superState);
    }

    public PositionSavedState(Parcel in, ClassLoader classLoader) {
        super(in, classLoader);
        this.position = in.readInt();
        this.offset = in.readInt();
        // Falls back to this class's own class loader when the caller passes null, so childState
        // can still be read.
        this.childState = in.readParcelable(classLoader != null ? classLoader : PositionSavedState.class.getClassLoader());
    }
}
