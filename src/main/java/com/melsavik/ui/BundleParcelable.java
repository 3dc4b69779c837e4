/*
 * Wraps a Bundle for writing into a Parcel: writeToParcel opens a header, writes the bundle as
 * field 1, and then closes the header at the position it saved.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable extends AbstractSafeParcelable {

  public static final Parcelable.Creator<BundleParcelable> CREATOR = new ParcelableCreator((byte)10);

  public final Bundle bundle;

  public BundleParcelable(Bundle bundle) {

    this.bundle = bundle;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {

    int headerPosition = ViewBinder.beginHeader(out, 20293);
    ViewBinder.writeBundle(out, 1, this.bundle);
    ViewBinder.endHeader(out, headerPosition);
  }
}
