/*
 * Parcelable holding an array of points and a count, written in the header-framed safe-parcelable
 * layout that the shared creator reads back.
 */
package com.melsavik.ui;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

public final class PointsData extends AbstractSafeParcelable {
	public static final Parcelable.Creator<PointsData> CREATOR = new ParcelableCreator((byte) 14);
	public final PointF[] points;
	public final int count;
	public PointsData(PointF[] points, int count) {
		this.points = points;
		this.count = count;
	}
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		// The returned position is needed later to close this header.
		int header = ViewFinder.beginHeader(out, 20293);
		ViewFinder.writeTypedArray(out, 2, this.points, flags);
		// Writes the header for field 3 with size 4 before the raw int, so readers can find or
		// skip it.
		ViewFinder.writeHeader(out, 3, 4);
		out.writeInt(this.count);
		ViewFinder.finishHeader(out, header);
	}
}
