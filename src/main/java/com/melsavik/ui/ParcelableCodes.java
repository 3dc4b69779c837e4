/*
 * Parcelable record of a flag, a label, two converted codes and a timestamp, written as numbered
 * fields that each carry a size header.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCodes extends AbstractSafeParcelable {

    public final boolean enabled;
    public final String label;
    public final int sixCode;
    public final int threeCode;
    public final long timestamp;

    public ParcelableCodes(boolean enabled, String label, int sixCode, int threeCode, long timestamp) {
        this.enabled = enabled;
        this.label = label;
        // Both codes are stored after conversion minus one, so writeToParcel emits the converted
        // values, not the ones passed in.
        this.sixCode = MathUtils.fromCodeSix(sixCode) - 1;
        this.threeCode = MathUtils.fromCodeThree(threeCode) - 1;
        this.timestamp = timestamp;
    }

    public static final Parcelable.Creator<ParcelableCodes> CREATOR = new CallCenterSettingsDialog((byte) 13);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each field gets a header with its number and byte size before its value: 4 for the
        // int-encoded boolean and the ints, 8 for the long. The header started here is closed
        // after the last field.
        int header = ViewBinder.beginObjectHeader(dest, 20293);
        ViewBinder.writeHeader(dest, 1, 4);
        dest.writeInt(enabled ? 1 : 0);
        ViewBinder.writeString(dest, 2, this.label);
        ViewBinder.writeHeader(dest, 3, 4);
        dest.writeInt(this.sixCode);
        ViewBinder.writeHeader(dest, 4, 4);
        dest.writeInt(this.threeCode);
        ViewBinder.writeHeader(dest, 5, 8);
        dest.writeLong(this.timestamp);
        ViewBinder.finishObjectHeader(dest, header);
    }
}
