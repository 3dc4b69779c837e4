/*
 * Identifies an activity instance by its identity hash code, canonical class name and launching
 * intent, and writes these three values into a Parcel as numbered fields inside an object header.
 * fromActivity builds a key from a live activity. equals compares all three fields, while hashCode
 * uses only taskId, so keys that are equal always hash alike.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ActivityKey extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ActivityKey> CREATOR = new ParcelableCreator((byte) 19);
    public final String className;
    public final Intent intent;
    public final int taskId;

    public ActivityKey(int i, String str, Intent intent) {
        this.taskId = i;
        this.className = str;
        this.intent = intent;
    }

    public static ActivityKey fromActivity(Activity activity) {
        // taskId comes from the activity's hashCode, not from a task, so two keys match only for
        // the same activity object and an equal intent.
        return new ActivityKey(activity.hashCode(), activity.getClass().getCanonicalName(), activity.getIntent());
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ActivityKey)) return false;
        ActivityKey activityKey = (ActivityKey) object;

        return  this.taskId == activityKey.taskId &&
                Objects.equals(this.className, activityKey.className) &&
                Objects.equals(this.intent, activityKey.intent);
    }

    @Override
    public final int hashCode() {
        return this.taskId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ViewFinder.beginObjectHeader(parcel, 20293);
        // Field 1 gets an explicit header declaring four bytes because the raw int written next
        // carries no header of its own.
        ViewFinder.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.taskId);
        ViewFinder.writeString(parcel, 2, this.className);
        ViewFinder.writeParcelable(parcel, 3, this.intent, i);
        // Must come last so the header opened at headerStart covers all three fields.
        ViewFinder.finishObjectHeader(parcel, headerStart);
    }
}
