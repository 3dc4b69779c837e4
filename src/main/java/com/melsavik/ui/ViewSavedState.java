/*
 * Saved state for a text-style view. It carries text, styling, a checked flag and two colour lists
 * on top of the base view state. writeToParcel writes the base state first, then each field in a
 * fixed order.
 */
package com.melsavik.ui;

import android.content.res.ColorStateList;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ViewSavedState extends View.BaseSavedState {

    /**
     * Restoring goes through the shared ParcelCreatorRouter with type 10, whose read order must
     * match the write order below exactly.
     */
    public static final Parcelable.Creator<ViewSavedState> CREATOR = new ParcelCreatorRouter((byte) 10);

    public String text;
    public String hint;
    public int textSize;
    public int lineSpacing;
    public int gravity;
    public String contentDescription;
    public boolean checked;
    public int maxLines;
    public ColorStateList textColor;
    public ColorStateList hintColor;

    /**
     * This constructor reads only the superclass state and leaves every added field at its
     * default.
     */
    public ViewSavedState(Parcel in) {
        super(in);
    }

    public ViewSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(text);
        out.writeString(hint);
        out.writeInt(textSize);
        out.writeInt(lineSpacing);
        out.writeInt(gravity);
        out.writeString(contentDescription);
        // The boolean is stored as an int: 1 for true and 0 for false.
        out.writeInt(checked ? 1 : 0);
        out.writeInt(maxLines);
        // The colour lists go last, and each is written with the same flags passed to this method.
        out.writeParcelable(textColor, flags);
        out.writeParcelable(hintColor, flags);
    }
}
