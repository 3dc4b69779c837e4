package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class for saved state that wraps the state of a superclass.
 */
public abstract class BaseSavedState implements Parcelable {

    /**
     * Marks that there is no previously saved superclass state.
     */
    public static final EmptyState emptyState = new EmptyState();

    /**
     * Null here means no superclass state. A read-from-parcel instance holds emptyState instead of
     * null.
     */
    public final Parcelable superState;

    public BaseSavedState() {
        this.superState = null;
    }

    /**
     * @param superState The state of the superclass, must not be null
     */
    public BaseSavedState(Parcelable superState) {
        if (superState == null) {
            ExceptionThrower.throwIllegalArgumentMessage("superState must not be null");
            throw null;
        }
        // Passing the emptyState sentinel is stored as null, so the sentinel never gets written
        // out as real state.
        this.superState = superState != emptyState ? superState : null;
    }

    /**
     * Used to read the superclass state from a Parcel
     *
     * @param parcel the parcel to read the superclass state
     * @param loader a ClassLoader that will be used to read the state from parcel
     */
    public BaseSavedState(Parcel parcel, ClassLoader loader) {
        Parcelable superState = parcel.readParcelable(loader);
        // A null read back from the parcel becomes emptyState. The constructor above then maps it
        // back to null, so a round trip keeps "no state".
        this.superState = superState != null ? superState : emptyState;
    }

    @Override
    public final int describeContents() {
        // Writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, flags);
    }

    public static final Parcelable.Creator<BaseSavedState> CREATOR = new ParcelCreator((byte) 0);
}
