/*
 * Writes a parcelable made of three ints and two booleans, with each field under its own numeric
 * header id.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class PositionParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PositionParcelable> CREATOR = new ParcelableCreator((byte) 7);
    public final int x;
    public final boolean visible;
    public final boolean active;
    public final int y;
    public final int z;

    public PositionParcelable(int x, int y, int z, boolean visible, boolean active) {
        this.x = x;
        this.visible = visible;
        this.active = active;
        this.y = y;
        this.z = z;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Ids 1 to 5 stand for x, visible, active, y and z in that order. Every field is written
        // as a header of size 4 followed by one int, with the booleans written as 1 or 0.
        int start = ViewBinder.beginObjectHeader(out, 20293);
        ViewBinder.writeHeader(out, 1, 4);
        out.writeInt(this.x);
        ViewBinder.writeHeader(out, 2, 4);
        out.writeInt(this.visible ? 1 : 0);
        ViewBinder.writeHeader(out, 3, 4);
        out.writeInt(this.active ? 1 : 0);
        ViewBinder.writeHeader(out, 4, 4);
        out.writeInt(this.y);
        ViewBinder.writeHeader(out, 5, 4);
        out.writeInt(this.z);
        // Must receive the position that beginObjectHeader returned at the start of this method.
        ViewBinder.finishObjectHeader(out, start);
    }
}
