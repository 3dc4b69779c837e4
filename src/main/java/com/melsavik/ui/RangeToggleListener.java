/*
 * Passes a switch's checked state to a ValueRange: kind 0 sets the primary option, and any other
 * kind sets the secondary one.
 */
package com.melsavik.ui;

import android.widget.CompoundButton;

import com.melsavik.model.ValueRange;

public final
class RangeToggleListener
implements CompoundButton.OnCheckedChangeListener
{

  public final ValueRange range;
  public final byte kind;

public RangeToggleListener(ValueRange mRange, byte kind) {
    this.kind = kind;
    this.range = mRange;
}

@Override
public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // For example, kind 1 or 5 both go to the default case and set the secondary option.
    switch(kind) {
    case 0:
        range.setPrimaryOption(isChecked);
    break;
    default:
        range.setSecondaryOption(isChecked);
    break;
    }
}

}
