package com.melsavik.ui;

import android.widget.CompoundButton;

import com.melsavik.model.ValueRange;

/**
 * The "included" check boxes of a value range row (MarkRangeAdapter mode 4): kind 0 the lower
 * bound, any other kind the upper bound.
 */
public final class ValueRangeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ValueRange valueRange;
    public final byte kind;

    public ValueRangeCheckListener(ValueRange valueRange, byte kind) {
        this.valueRange = valueRange;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (kind == 0) {
            valueRange.setFromIncluded(isChecked);
        } else {
            valueRange.setToIncluded(isChecked);
        }
    }
}
