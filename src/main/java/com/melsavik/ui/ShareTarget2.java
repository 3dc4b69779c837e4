/*
 * Parcelable result holding a result code, a request code and an Intent, exposed to Play services
 * code as a Result whose status depends on the request code. Instances are written with
 * writeToParcel and rebuilt through CREATOR, so both sides must agree on the field ids.
 */
package com.melsavik.ui;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ShareTarget2 extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<ShareTarget2> CREATOR = new ParcelCreatorRouter((byte) 25);
    public final Intent data;
    public final int resultCode;
    public final int requestCode;

    public ShareTarget2(int resultCode, int requestCode, Intent data) {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        // Status is taken from requestCode, not resultCode, and only 0 selects RESULT_SUCCESS.
        if (this.requestCode == 0) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields go out under ids 1, 2 and 3 in that order; finishObjectHeader closes the block
        // opened at headerPosition, so it must come last.
        int headerPosition = ViewBinder.beginObjectHeader(parcel, 20293);
        ViewBinder.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.resultCode);
        ViewBinder.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.requestCode);
        ViewBinder.writeParcelable(parcel, 3, this.data, i);
        ViewBinder.finishObjectHeader(parcel, headerPosition);
    }
}
