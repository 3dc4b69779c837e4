/*
 * Immutable width-and-height pair. It sorts by width and then by height, and it is equal and
 * hashes by both values. It prints as "GenericDimension(w, h)" and writes itself to a Parcel as
 * two numbered int fields inside a header block, with CREATOR supplying the reading side.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class GenericDimension extends AbstractSafeParcelable implements Comparable
{
    public final int width;
    public final int height;
    
    public GenericDimension(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
    
    /**
     * Width decides first and height only breaks ties, so (2, 9) sorts before (3, 1), and (3, 1)
     * before (3, 4). The result is 0 exactly when equals is true, and a non-GenericDimension
     * argument fails the cast with ClassCastException.
     */
    @Override
    public final int compareTo(final Object o) {
        final GenericDimension genericDimension = (GenericDimension)o;
        if (this.width < genericDimension.width) {
            return -1;
        }
        if (this.width > genericDimension.width) {
            return 1;
        }
        if (this.height < genericDimension.height) {
            return -1;
        }
        if (this.height > genericDimension.height) {
            return 1;
        }
        return 0;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof GenericDimension) {
            final GenericDimension genericDimension = (GenericDimension)o;
            return this.width == genericDimension.width && this.height == genericDimension.height;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Example: (2, 3) hashes to 2 * 31 + 3 = 65, and equal pairs always share a hash.
        return this.width * 31 + this.height;
    }
    
    @Override
    public final String toString() {
        final int width = this.width;
        final int height = this.height;
        return new StringBuilder(19 + String.valueOf(width).length() + String.valueOf(height).length()).append("GenericDimension(").append(width).append(", ").append(height).append(")").toString();
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // Field 1 is width and field 2 is height. finishHeader is given the value that beginHeader
        // returned, which closes the block.
        final int beginHeader = ViewBinder.beginHeader(parcel, 20293);
        ViewBinder.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.width);
        ViewBinder.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.height);
        ViewBinder.finishHeader(parcel, beginHeader);
    }
    
    public static final Parcelable.Creator<GenericDimension> CREATOR;
    
    static {
        CREATOR = (Parcelable.Creator)new GenericDimensionCreator((byte) 1);
    }
    
}
