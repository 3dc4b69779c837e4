/*
 * Debounced click handler for a color range page. Kind 0 toggles the picker's visibility and
 * refreshes the list mode. Any other kind appends a new range with a random palette color to the
 * owner's list, hides the picker, refreshes the list and adapter, and posts a follow-up task to
 * the list view.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.model.ColorRange;

import java.util.Random;

public final class RangeActionListener extends DebouncedClickListener {
  public final ColorRangePage owner;

  @Override
  public final void onDebouncedClick(View view) {
    switch (kind) {
      case 0: {
        owner.pickerVisible = !owner.pickerVisible;
        ((SwipeListView) owner.binding.root).refreshMode();
        return;
      }

      default: {
        final ColorRange currentRange = new ColorRange();
        currentRange.setFromIncluded(true);
        currentRange.setToIncluded(false);
        // The position equals the current size, so with 3 existing ranges the new one gets
        // position 3, the last index.
        currentRange.setPosition(owner.ranges.size());
        currentRange.setFromValue(0.0);
        currentRange.setToValue(0.0);
        currentRange.setIsBackgroundColor(owner.useLongPalette);

        Random rand = new Random();
        // Both numbers are always drawn, but only the one matching useLongPalette picks the color.
        int i = rand.nextInt(27);
        int j = rand.nextInt(24);
        String color = owner.useLongPalette ? ColorPalette.longColors[i] : ColorPalette.shortColors[j];

        // drop the leading '#'
        currentRange.setColor(color.substring(1));

        owner.ranges.add(currentRange);
        ((SwipeListView) owner.binding.root).refreshItems();

        owner.pickerVisible = false;

        owner.adapter.notifyDataSetChanged();

        SwipeListView listView = (SwipeListView) owner.binding.root;
        listView.post(new TaskRunner(this, (byte) 19));
      }
    }
  }

  public final byte kind;

  public RangeActionListener(final ColorRangePage owner, byte kind) {
    this.kind = kind;
    this.owner = owner;
  }
}
