package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * The access button of a shared user's row (MarkRangeAdapter mode 3): a spinner with the
 * adapter's access labels (can edit / can view), whose choice goes back to the share dialog as its
 * request 53 through FragmentHost2 12 ("itemPosition" = the choice, "position" = the user's row), as the other spinners'
 * results reach their screens.
 */
public final class ShareAccessClickListener extends DebouncedClickListener {
    public final MarkRangeAdapter adapter;
    public final int position;

    public ShareAccessClickListener(MarkRangeAdapter adapter, int position) {
        super(999L);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onDebouncedClick(View view) {
        ShareGroupDialogFragment fragment = (ShareGroupDialogFragment) adapter.colorOrFlag;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        BaseDialogFragment dialog = SpinnerDialogFragment.newInstance(new ArrayList((ArrayList) adapter.extraData), DimensionUtils.locationOf(view), arguments);
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.setFragmentResultListener("RequestKeySpinner", fragment, new FragmentHost2(this, (byte) 12));
        dialog.showSafely(manager);
    }
}
