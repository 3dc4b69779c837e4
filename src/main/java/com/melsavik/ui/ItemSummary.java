package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import androidx.fragment.app.Fragment;

/**
 * Parcelable snapshot of a back stack entry. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so change both together.
 */
public final class ItemSummary implements Parcelable {
    public static final Parcelable.Creator<ItemSummary> CREATOR = new MultiParcelCreator((byte) 3);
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
        return 0;
    }

    public ItemSummary(Parcel parcel) {
        this.opCodes = parcel.createIntArray();
        this.fragmentTags = parcel.createStringArrayList();
        this.oldStates = parcel.createIntArray();
        this.newStates = parcel.createIntArray();
        this.transition = parcel.readInt();
        this.tag = parcel.readString();
        this.titleResId = parcel.readInt();
        this.shortTitleResId = parcel.readInt();
        this.title = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.shortTitleRes = parcel.readInt();
        this.shortTitle = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.sharedElementSources = parcel.createStringArrayList();
        this.sharedElementTargets = parcel.createStringArrayList();
        this.reorderingAllowed = parcel.readInt() != 0;
    }

    public ItemSummary(BackStackEntry backStackEntry) {
        int size = backStackEntry.ops.size();
        // Six ints per op; for example, 3 ops need 18 slots.
        this.opCodes = new int[size * 6];
        // Only entries added to the back stack can be captured; this branch never returns
        // normally.
        if (!backStackEntry.addToBackStack) {
            ExceptionThrower.throwIllegalStateMessage("Not on back stack");
            throw null;
        }
        this.fragmentTags = new ArrayList(size);
        this.oldStates = new int[size];
        this.newStates = new int[size];
        // Each op is packed into six consecutive ints of opCodes.
        int pos = 0;
        for (int opIndex = 0; opIndex < size; opIndex++) {
            FragmentOp op = (FragmentOp) backStackEntry.ops.get(opIndex);
            // Slot order per op is container id, placeholder flag as 1 or 0, then enter, exit, pop
            // enter and pop exit animation. Op 2 starts at index 12.
            int nextPos = pos + 1;
            this.opCodes[pos] = op.containerId;
            Fragment fragmentState = op.fragment;
            // A null fragment stores a null tag, so the tags stay index-aligned with the ops.
            this.fragmentTags.add(fragmentState != null ? fragmentState.getTag() : null);
            int[] codes = this.opCodes;
            codes[nextPos] = op.placeholder ? 1 : 0;
            codes[pos + 2] = op.enterAnim;
            codes[pos + 3] = op.exitAnim;
            int lastPos = pos + 5;
            codes[pos + 4] = op.popEnterAnim;
            pos += 6;
            codes[lastPos] = op.popExitAnim;
            // States are stored as enum ordinals, so reordering that enum changes what saved
            // values mean.
            this.oldStates[opIndex] = op.maxState.ordinal();
            this.newStates[opIndex] = op.currentState.ordinal();
        }
        this.transition = backStackEntry.transition;
        this.tag = backStackEntry.tag;
        this.titleResId = backStackEntry.titleResId;
        this.shortTitleResId = backStackEntry.shortTitleResId;
        this.title = backStackEntry.title;
        this.shortTitleRes = backStackEntry.shortTitleRes;
        this.shortTitle = backStackEntry.shortTitle;
        // The shared element lists are stored by reference, not copied.
        this.sharedElementSources = backStackEntry.sharedElementSources;
        this.sharedElementTargets = backStackEntry.sharedElementTargets;
        this.reorderingAllowed = backStackEntry.reorderingAllowed;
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
        // The boolean travels as 1 or 0, and the constructor treats any nonzero value as true.
        parcel.writeInt(this.reorderingAllowed ? 1 : 0);
    }
}
