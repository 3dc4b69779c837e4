/*
 * A parcelable record of an experiment: a name, a params object, an origin string, and start and
 * end times. One constructor sets every field. The other copies name, params and origin from an
 * existing record, which must not be null, and takes new times. Parceling goes through
 * ParcelableCreator, and toString prints origin, name and params but not the times.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExperimentInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ExperimentInfo> CREATOR = new ParcelableCreator((byte) 13);
    public final String name;
    public final ExperimentParams params;
    public final String origin;
    public final long startTime;
    public final long endTime;

    public ExperimentInfo(String name, ExperimentParams params, String origin, long startTime, long endTime) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public ExperimentInfo(ExperimentInfo experimentInformation, long startTime, long endTime) {
        Checks.checkNotNull(experimentInformation);
        this.name = experimentInformation.name;
        this.params = experimentInformation.params;
        this.origin = experimentInformation.origin;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.params);
        String str = this.origin;
        String str2 = this.name;
        // The capacity sizes the builder for the three values and the labels: 13 covers "origin="
        // (7) plus ",name=" (6), and 8 covers ",params=".
        StringBuilder builder = new StringBuilder(String.valueOf(str).length() + 13 + String.valueOf(str2).length() + 8 + valueOf.length());
        StringBuilderUtils.appendOriginAndName(builder, "origin=", str, ",name=", str2);
        return StringBuilderUtils.appendParamsAndBuild(",params=", valueOf, builder);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelableCreator.write(this, parcel, flags);
    }
}
