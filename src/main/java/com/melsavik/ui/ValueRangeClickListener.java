package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.melsavik.model.ValueRange;

/**
 * Taps on a value range row (MarkRangeAdapter mode 4), by kind: 0 the lower bound, 1 the upper
 * bound (numeric entry), 2 the range's text (text entry). The entry's answer goes to the dialog
 * that holds the list (the adapter's extraData) as request 63, 64 or 65, with the row's position.
 */
public final class ValueRangeClickListener extends DebouncedClickListener implements FragmentResultListener {
    public final MarkRangeAdapter adapter;
    public final int position;
    public final ValueRange valueRange;
    public final FragmentManager fragmentManager;
    public final byte kind;

    public ValueRangeClickListener(MarkRangeAdapter adapter, int position, ValueRange valueRange,
                                   FragmentManager fragmentManager, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.valueRange = valueRange;
        this.fragmentManager = fragmentManager;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (adapter.extraData == null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        BaseDialogFragment input;
        if (kind == 0) {
            input = MarkInputFragment.newNumericInstance(arguments, valueRange.getFromValue());
        } else if (kind == 1) {
            input = MarkInputFragment.newNumericInstance(arguments, valueRange.getToValue());
        } else {
            arguments.putString("value", valueRange.getText() != null ? valueRange.getText() : "");
            input = new MarkInputFragment();
            input.setArguments(arguments);
        }
        fragmentManager.setFragmentResultListener("RequestKeyMarkTypeOpenType", (BaseDialogFragment) adapter.extraData, this);
        input.showSafely(fragmentManager);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        int requestCode = kind == 0 ? 63 : kind == 1 ? 64 : 65;
        ((BaseDialogFragment) adapter.extraData).onActivityResult(requestCode, bundle.getInt("ResultCode"), WindowUtils.toIntent(bundle));
    }
}
