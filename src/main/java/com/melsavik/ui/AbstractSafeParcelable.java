package com.melsavik.ui;

import android.os.Parcelable;

/**
 * Base for Parcelable classes that describe no special contents.
 */
public abstract class AbstractSafeParcelable implements Parcelable {

    /**
     * Always 0: no parcel written by a subclass is flagged as holding a file descriptor.
     */
    @Override
    public final int describeContents() {
        return 0;
    }
}
