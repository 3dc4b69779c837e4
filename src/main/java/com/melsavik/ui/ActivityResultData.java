/*
 * Pairs an activity result code with an optional Intent so the two can travel in a Parcel and
 * print readably. writeToParcel writes the code, then a 1 or 0 marking whether an Intent follows,
 * then the Intent only when present; anything reading this layout must take the fields in that
 * same order.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResultData implements Parcelable {
    public static final Creator<ActivityResultData> CREATOR;

    static {
        CREATOR = new ParcelCreatorRouter((byte) 1);
    }

    @Override
    public final String toString() {
        StringBuilder resultContainerObj = new StringBuilder();
        resultContainerObj.append("ActivityResult");
        resultContainerObj.append('{');
        resultContainerObj.append("resultCode=");
        String str;

        // Example: resultCode -1 with a null Intent gives ActivityResult{resultCode=RESULT_OK,
        // data=null}.
        switch (resultCode) {
            // Other codes print as numbers.
            case Activity.RESULT_OK:
                str = "RESULT_OK";
                break;
            case Activity.RESULT_CANCELED:
                str = "RESULT_CANCELED";
                break;
            default:
                str = String.valueOf(resultCode);
                break;
        }
        resultContainerObj.append(str);
        resultContainerObj.append(", ");
        resultContainerObj.append("data=");
        resultContainerObj.append(data);
        resultContainerObj.append('}');
        String resultContainerStr = resultContainerObj.toString();
        return resultContainerStr;
    }

    @Override
    public final int describeContents() {

        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Throws NullPointerException on a null Parcel before anything is written.
        dest.getClass();
        dest.writeInt(resultCode);
        Intent intent = data;
        // The marker lets a reader tell a null Intent from a present one.
        dest.writeInt(intent == null ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(dest, flags);
        }
    }

    public ActivityResultData(int resultCode, Intent intent) {
        this.resultCode = resultCode;
        this.data = intent;
    }

    public final int resultCode;
    public final Intent data;
}
