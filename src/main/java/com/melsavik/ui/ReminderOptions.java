/*
 * A parcelable holding two ints and a Bundle. writeToParcel opens an object header and writes each
 * int as field 1 or 2 with a 4-byte header. It writes the bundle as field 3, then closes the
 * header at the saved position. CREATOR reads the parcel back through ParcelCreatorRouter.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ReminderOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ReminderOptions> CREATOR = new ParcelCreatorRouter((byte) 23);
    public final int statusCode;

    public final int resultCode;

    public final Bundle extras;

    public ReminderOptions(int version, int statusCode, Bundle extras) {
        // The first argument goes into statusCode and the second into resultCode, so callers must
        // pass them in that order.
        this.statusCode = version;
        this.resultCode = statusCode;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int writeIndex = ViewFinder.beginObjectHeader(dest, 20293);
        int versionInt = this.statusCode;
        ViewFinder.writeHeader(dest, 1, 4);
        dest.writeInt(versionInt);
        int statusCodeInt = this.resultCode;
        ViewFinder.writeHeader(dest, 2, 4);
        dest.writeInt(statusCodeInt);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBundle(dest, 3, extras, false);
        ViewFinder.finishObjectHeader(dest, writeIndex);
    }
}
