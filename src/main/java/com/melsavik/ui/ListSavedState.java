/*
 * Keeps a list view's state across view recreation: a label, a position and three flags, stored on
 * top of the superclass state. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. CREATOR is the object Android looks up to rebuild instances from a
 * parcel.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ListSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ListSavedState> CREATOR =
            new ParcelCreatorRouter((byte)17);

    public final String step;
    public final int position;
    public final boolean _owner;
    public final boolean _stepId;
    public final boolean _editable;

    public ListSavedState(Parcelable parcelable, String label, int position,
                          boolean _owner, boolean _stepId, boolean _editable) {
        super(parcelable);
        this.step = label;
        this.position = position;
        this._owner = _owner;
        this._stepId = _stepId;
        this._editable = _editable;
    }

    public ListSavedState(Parcel parcel) {
        super(parcel);
        this.step = parcel.readString();
        this.position = parcel.readInt();
        // The flags are written with writeValue as boxed Booleans, so they are read back with
        // readValue and unboxed by the cast.
        this._owner = (Boolean)parcel.readValue((ClassLoader)null);
        this._stepId = (Boolean)parcel.readValue((ClassLoader)null);
        this._editable = (Boolean)parcel.readValue((ClassLoader)null);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Superclass state goes first, which matches the super(parcel) call in the reading
        // constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.step);
        parcel.writeInt(this.position);
        parcel.writeValue(this._owner);
        parcel.writeValue(this._stepId);
        parcel.writeValue(this._editable);
    }
}
