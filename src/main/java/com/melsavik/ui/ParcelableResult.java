/*
 * Holds a header, two booleans, an int level and two int arrays, and writes them to a Parcel as
 * numbered fields inside an object header.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends AbstractSafeParcelable {

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects.
     */
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new SafeParcelCreator((byte) 3);
    public final ParcelableHeader header;
    public final boolean enabled;
    public final boolean selected;
    /**
     * The arrays are stored as given and not copied, so final fixes only the references and
     * callers share the contents.
     */
    public final int[] ids;
    public final int level;
    public final int[] tags;

    public ParcelableResult(
            ParcelableHeader header, boolean enabled, boolean selected, int[] ids, int level, int[] tags) {
        this.header = header;
        this.enabled = enabled;
        this.selected = selected;
        this.ids = ids;
        this.level = level;
        this.tags = tags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The start position returned here is handed to finishObjectHeader at the end, so these
        // two calls must stay paired around all field writes.
        int startPosition = ViewBinder.beginObjectHeader(parcel, 20293);
        ViewBinder.writeParcelable(parcel, 1, header, i);
        // Each primitive field is preceded by a header carrying its field number and a size of 4,
        // and booleans are written as 1 or 0. Renumbering fields 1 to 6 changes the written
        // format.
        ViewBinder.writeHeader(parcel, 2, 4);
        parcel.writeInt(enabled ? 1 : 0);
        ViewBinder.writeHeader(parcel, 3, 4);
        parcel.writeInt(selected ? 1 : 0);
        ViewBinder.writeIntArray(parcel, 4, ids);
        ViewBinder.writeHeader(parcel, 5, 4);
        parcel.writeInt(level);
        ViewBinder.writeIntArray(parcel, 6, tags);
        ViewBinder.finishObjectHeader(parcel, startPosition);
    }
}
