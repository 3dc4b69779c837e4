/*
 * Wraps a Bundle so it can be parcelled, iterated and read for the "value" and "currency" keys.
 * When parcelled, it writes a copy of the bundle as field 2 inside a header block.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public final class BundleWrapper extends AbstractSafeParcelable implements Iterable
{
    public static final Parcelable.Creator<BundleWrapper> CREATOR = new ParcelableCreator((byte)12);
    public final Bundle bundle;

    public BundleWrapper(Bundle bundle)
    {
        this.bundle = bundle;
    }

    public final Object get(String key)
    {
        return this.bundle.get(key);
    }

    public final Double getValue()
    {
        // getDouble returns 0.0 when the key is absent, so after autoboxing this never returns
        // null.
        return this.bundle.getDouble("value");
    }

    public final String getCurrency()
    {
        return this.bundle.getString("currency");
    }

    public final Bundle copyBundle()
    {
        // Hands out a new Bundle, so callers and the parcel writer cannot change the wrapped one
        // through it.
        return new Bundle(this.bundle);
    }

    @Override
    public final Iterator iterator()
    {
        return new BundleKeyIterator(this);
    }

    @Override
    public final String toString()
    {
        return this.bundle.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // Opens a header block with the fixed marker value; the returned position must go to
        // finishHeader after the fields are written.
        int header = ViewBinder.beginHeader(dest, 20293);
        ViewBinder.writeBundle(dest, 2, copyBundle());
        ViewBinder.finishHeader(dest, header);
    }
}
