/*
 * Debounced click listener that opens a spinner dialog for one row of a lessons adapter. The two
 * kinds differ only in the dialog width and in the byte passed to the result binding. Kind 0 takes
 * its width from spinner_medium_width and passes 27; any other kind uses spinner_max_width and
 * passes 28. Before showing the dialog, it registers a listener for the "RequestKeySpinner"
 * result, scoped to the adapter's owner.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;

import java.util.ArrayList;

public final class SpinnerPickerClickListener extends DebouncedClickListener {
    public final byte kind;
    public final GroupLessonsAdapter spinnerHolder;
    public final int position;
    public final ArrayList items;
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public SpinnerPickerClickListener(GroupLessonsAdapter groupLessonsAdapter, int position, ArrayList items, androidx.fragment.app.FragmentManager fragmentManager, byte kind) {
        this.kind = kind;
        this.spinnerHolder = groupLessonsAdapter;
        this.position = position;
        this.items = items;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onDebouncedClick(View v) {
        switch (this.kind) {
            case 0:
                // Nothing opens unless the adapter has an owner and items and the row position is
                // still in range; for example, position 3 needs at least 4 items.
                if (this.spinnerHolder.owner != null && this.spinnerHolder.items != null && this.spinnerHolder.items.size() > this.position) {
                    // The extras carry the row position under "position" and the width in pixels,
                    // rounded from the dimension resource.
                    Bundle extra = WindowUtils.bundleOf(this.position, "position");
                    extra.putInt("width", Math.round(this.spinnerHolder.context.getResources().getDimension(R.dimen.spinner_medium_width)));
                    // The items are copied into a new list and passed with the clicked view's
                    // location from DimensionUtils.locationOf.
                    BaseDialogFragment frag = SpinnerDialogFragment.newInstance(new ArrayList(this.items), DimensionUtils.locationOf(v), extra);
                    // Registering on the same request key replaces any earlier listener for it, so
                    // only the most recently clicked row's listener receives the result.
                    this.fragmentManager.setFragmentResultListener("RequestKeySpinner", this.spinnerHolder.owner, new DialogPhotoPreviewBinding(this, (byte) 27));
                    frag.showSafely(this.fragmentManager);
                }
                break;
            default:
                // Same checks and steps as kind 0, differing only in the wider dimension and the
                // binding byte.
                if (this.spinnerHolder.owner != null && this.spinnerHolder.items != null && this.spinnerHolder.items.size() > this.position) {
                    Bundle extra2 = WindowUtils.bundleOf(this.position, "position");
                    extra2.putInt("width", Math.round(this.spinnerHolder.context.getResources().getDimension(R.dimen.spinner_max_width)));
                    BaseDialogFragment frag2 = SpinnerDialogFragment.newInstance(new ArrayList(this.items), DimensionUtils.locationOf(v), extra2);
                    this.fragmentManager.setFragmentResultListener("RequestKeySpinner", this.spinnerHolder.owner, new DialogPhotoPreviewBinding(this, (byte) 28));
                    frag2.showSafely(this.fragmentManager);
                }
                break;
        }
    }
}
