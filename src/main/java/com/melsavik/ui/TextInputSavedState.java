/*
 * Parcelable saved state that holds error text and an error-enabled flag on top of the parent's
 * state. writeToParcel writes the parent state, then the text, then the flag as an int. The Parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Saved state of TextInputLayout holding its error text and error flag.
 */
public final class TextInputSavedState extends BaseSavedState {
  public static final Parcelable.Creator<TextInputSavedState> CREATOR = new SavedStateCreator((byte) 6);

  public CharSequence error;
  public boolean errorEnabled;

  public TextInputSavedState(Parcelable superState) {
    super(superState);
  }

  public TextInputSavedState(Parcel source, ClassLoader loader) {
    super(source, loader);

    error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
    // Only the value 1 reads as true; any other int gives false.
    errorEnabled = (source.readInt() == 1);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    TextUtils.writeToParcel(error, dest, flags);
    dest.writeInt(errorEnabled ? 1 : 0);
  }

  @Override
  public String toString() {
    return "TextInputLayout.SavedState"
        + "{"
        + Integer.toHexString(System.identityHashCode(this))
        + " error="
        + error
        + "}";
  }
}
