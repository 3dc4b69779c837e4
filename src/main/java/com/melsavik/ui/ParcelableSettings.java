/*
 * Parcelable settings holder written in a field-tagged layout: an object header, then each field
 * under its own numbered header, then the header is closed. Fields 2 to 7 carry code, status,
 * level, the two booleans written as ints, and scale.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSettings extends SafeParcelableBase {

    public static final Parcelable.Creator<ParcelableSettings> CREATOR = new ParcelableCreator((byte) 20);

    public int code;
    public int status;
    public int level;
    public boolean enabled;
    public boolean visible;
    public float scale;

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // The position of the object header is kept so finishObjectHeader can fill it in once
        // every field is written.
        final int headerPos = ViewBinder.beginObjectHeader(dest, 20293);
        // Each field: a header with its id and a 4-byte size, then the value.
        ViewBinder.writeHeader(dest, 2, 4);
        dest.writeInt(this.code);
        ViewBinder.writeHeader(dest, 3, 4);
        dest.writeInt(this.status);
        ViewBinder.writeHeader(dest, 4, 4);
        dest.writeInt(this.level);
        ViewBinder.writeHeader(dest, 5, 4);
        // Booleans are written as the ints 1 and 0, under the same 4-byte header as the int
        // fields.
        dest.writeInt(this.enabled ? 1 : 0);
        ViewBinder.writeHeader(dest, 6, 4);
        dest.writeInt(this.visible ? 1 : 0);
        ViewBinder.writeHeader(dest, 7, 4);
        dest.writeFloat(this.scale);
        // Must come last, after every field has been written.
        ViewBinder.finishObjectHeader(dest, headerPos);
    }
}
