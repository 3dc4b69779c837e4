package com.melsavik.ui;

import android.content.res.ColorStateList;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of FloatLabeledAutoCompleteTextView. The parcel holds the same fields in the same
 * order as ViewSavedState (ParcelCreatorRouter kind 9 reads them back); the input settings
 * (inputType, IME options, single line) live only while the view is kept in memory.
 */
public final class TextStyleState extends View.BaseSavedState {

    public static final Parcelable.Creator<TextStyleState> CREATOR = new ParcelCreatorRouter((byte) 9);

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
    public int inputType;
    public int imeOptions;
    public int imeActionId;
    public String imeActionLabel;
    public boolean singleLine;

    public TextStyleState(Parcel in) {
        super(in);
    }

    public TextStyleState(Parcelable superState) {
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
        out.writeInt(checked ? 1 : 0);
        out.writeInt(maxLines);
        out.writeParcelable(textColor, flags);
        out.writeParcelable(hintColor, flags);
    }
}
