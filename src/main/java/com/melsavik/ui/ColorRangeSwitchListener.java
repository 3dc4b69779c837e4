/*
 * Relays a compound button's checked state to one end of a ColorRange, with mode 0 setting whether
 * the from end is included.
 */
package com.melsavik.ui;

import android.widget.CompoundButton;

import com.melsavik.model.ColorRange;

public final class ColorRangeSwitchListener implements CompoundButton.OnCheckedChangeListener {
  public final byte mode;
  public final ColorRange colorRange;

  public ColorRangeSwitchListener(ColorRange colorRange, byte mode) {
    this.mode = mode;
    this.colorRange = colorRange;
  }

  @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (mode) {
      case 0:
        colorRange.setFromIncluded(isChecked);
        break;
      // Every nonzero mode, not just 1, updates the to end.
      default:
        colorRange.setToIncluded(isChecked);
    }
  }
}
