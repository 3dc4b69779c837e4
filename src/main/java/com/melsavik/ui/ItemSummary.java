/*
 * Parcelable record made of int arrays, string lists, resource ids, two titles, a transition, a
 * tag and a reordering flag. writeToParcel flattens the fields in a fixed order. The Parcel
 * constructor reads them back in that same order, and CREATOR calls that constructor to rebuild
 * instances.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import androidx.fragment.app.Fragment;

public final class ItemSummary implements Parcelable {
    /**
     * Parcelable requires this field; the framework uses it to rebuild single instances and typed
     * arrays.
     */
    public static final Parcelable.Creator<ItemSummary> CREATOR = new Parcelable.Creator<ItemSummary>() {
        @Override
        public ItemSummary createFromParcel(Parcel parcel) {
            return new ItemSummary(parcel);
        }

        @Override
        public ItemSummary[] newArray(int size) {
            return new ItemSummary[size];
        }
    };
    public final ArrayList fragmentTags;
    public final int[] newStates;
    public final int[] oldStates;
    public final int[] opCodes;
    public final boolean reorderingAllowed;
    public final int shortTitleRes;
    public final CharSequence shortTitle;
    public final int shortTitleResId;
    public final ArrayList sharedElementSources;
    public final ArrayList sharedElementTargets;
    public final String tag;
    public final CharSequence title;
    public final int titleResId;
    public final int transition;

    @Override
    public final int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Reads must match writeToParcel field for field. A swapped pair would silently put, say,
     * titleResId's value into shortTitleResId. Null int arrays and string lists come back as null.
     */
    public ItemSummary(Parcel parcel) {
        this.opCodes = parcel.createIntArray();
        this.fragmentTags = parcel.createStringArrayList();
        this.oldStates = parcel.createIntArray();
        this.newStates = parcel.createIntArray();
        this.transition = parcel.readInt();
        this.tag = parcel.readString();
        this.titleResId = parcel.readInt();
        this.shortTitleResId = parcel.readInt();
        // TextUtils reads the CharSequence back with its spans, matching TextUtils.writeToParcel.
        this.title = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.shortTitleRes = parcel.readInt();
        this.shortTitle = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.sharedElementSources = parcel.createStringArrayList();
        this.sharedElementTargets = parcel.createStringArrayList();
        // The flag travels as 1 or 0, and any nonzero int reads back as true.
        this.reorderingAllowed = parcel.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeIntArray(this.opCodes);
        parcel.writeStringList(this.fragmentTags);
        parcel.writeIntArray(this.oldStates);
        parcel.writeIntArray(this.newStates);
        parcel.writeInt(this.transition);
        parcel.writeString(this.tag);
        parcel.writeInt(this.titleResId);
        parcel.writeInt(this.shortTitleResId);
        TextUtils.writeToParcel(this.title, parcel, 0);
        parcel.writeInt(this.shortTitleRes);
        TextUtils.writeToParcel(this.shortTitle, parcel, 0);
        parcel.writeStringList(this.sharedElementSources);
        parcel.writeStringList(this.sharedElementTargets);
        parcel.writeInt(this.reorderingAllowed ? 1 : 0);
    }
}
