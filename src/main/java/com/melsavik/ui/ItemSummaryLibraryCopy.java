package com.melsavik.ui;

import androidx.fragment.app.Fragment;

/*
 * Not built. ItemSummary's constructor from a back stack entry, moved here unchanged: androidx
 * fragment's BackStackRecordState(BackStackRecord) (R8 merged that class into ItemSummary;
 * BackStackEntry, FragmentOp and ExceptionThrower's role are that library's and the served
 * androidx fragment carries its own). Nothing in the app creates an ItemSummary from an entry.
 * Its CREATOR was MultiParcelCreator 3 (see ParcelCreatorRouterLibraryCopy); ItemSummary now has
 * a plain CREATOR reading the same Parcel order.
 */
final class ItemSummaryLibraryCopy {
    public ItemSummaryLibraryCopy(BackStackEntry backStackEntry) {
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
}
