package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

/**
 * The header controls of the value range dialog (ValueRangeDialog), by kind: 0 back: from the
 * conditional values page it returns to the list; on the list it answers RequestKeyValueRange with
 * the ranges ("ValueRangeList") and closes. 1 opens the conditional values page, whose values can be
 * taken into the list.
 */
public final class ValueRangeDialogClickListener extends DebouncedClickListener {
    public final ValueRangeDialog dialog;
    public final byte kind;

    public ValueRangeDialogClickListener(ValueRangeDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (kind == 1) {
            dialog.showPage(1);
            return;
        }
        if (((ViewPager2) dialog.binding.pager).getCurrentItem() > 0) {
            dialog.showPage(0);
            return;
        }
        Bundle result = new Bundle();
        ArrayList ranges = dialog.valueRangeFragment != null && dialog.valueRangeFragment.valueRanges != null
                ? new ArrayList(dialog.valueRangeFragment.valueRanges) : new ArrayList();
        result.putSerializable("ValueRangeList", ranges);
        result.putInt("ResultCode", Activity.RESULT_OK);
        dialog.getParentFragmentManager().setFragmentResult("RequestKeyValueRange", result);
        dialog.dismiss();
    }
}
