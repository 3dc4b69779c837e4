/*
 * Holds a record of two timestamps, a payload, an account name, extras, flags and a tag, and
 * writes it to a Parcel as one headed object with fields numbered 1 to 7; CREATOR is the factory
 * Android looks up to read it back.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelCreator((byte) 7);
    public final long createdAt;
    public byte[] payload;
    public final String accountName;
    public final Bundle extras;
    public final int flags;
    public final long updatedAt;
    public String tag;

    public ParcelableRecord(final long createdAt, final byte[] payload, final String accountName, final Bundle extras, final int flags, final long updatedAt, final String tag) {
        this.createdAt = createdAt;
        this.payload = payload;
        this.accountName = accountName;
        this.extras = extras;
        this.flags = flags;
        this.updatedAt = updatedAt;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // The start of the object header is kept so finishObjectHeader can close it after every
        // field is written.
        final int objectHeaderStart = ViewBinder.beginObjectHeader(dest, 20293);
        // Fixed-size values get a header of field number and byte size, 8 for a long and 4 for an
        // int, then the raw value; the array, strings and bundle go through helpers that take the
        // field number.
        ViewBinder.writeHeader(dest, 1, 8);
        dest.writeLong(this.createdAt);
        ViewBinder.writeByteArray(dest, 2, this.payload);
        ViewBinder.writeString(dest, 3, this.accountName);
        ViewBinder.writeBundle(dest, 4, this.extras);
        ViewBinder.writeHeader(dest, 5, 4);
        dest.writeInt(this.flags);
        ViewBinder.writeHeader(dest, 6, 8);
        dest.writeLong(this.updatedAt);
        ViewBinder.writeString(dest, 7, this.tag);
        ViewBinder.finishObjectHeader(dest, objectHeaderStart);
    }
}
