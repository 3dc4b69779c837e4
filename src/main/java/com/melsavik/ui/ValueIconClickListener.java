package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

/**
 * Taps on the icon of an icon-type value range row (MarkRangeAdapter mode 4): kind 0 the empty
 * text field, kind 1 the icon. Both open the icon picker for the row; its answer goes to the
 * dialog that holds the list (the adapter's extraData) as request 22.
 */
public final class ValueIconClickListener extends DebouncedClickListener implements FragmentResultListener {
    public final MarkRangeAdapter adapter;
    public final int position;
    public final FragmentManager fragmentManager;
    public final byte kind;

    public ValueIconClickListener(MarkRangeAdapter adapter, int position, FragmentManager fragmentManager, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.fragmentManager = fragmentManager;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (adapter.extraData == null) {
            return;
        }
        IconPickerDialog picker = IconPickerDialog.newInstanceForRow(position);
        fragmentManager.setFragmentResultListener("RequestKeyIconPicker", (BaseDialogFragment) adapter.extraData, this);
        picker.showSafely(fragmentManager);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        ((BaseDialogFragment) adapter.extraData).onActivityResult(22, bundle.getInt("ResultCode"), WindowUtils.toIntent(bundle));
    }
}
