/*
 * Debounced click handler for the color range dialog, in one of two modes. Type 0 is the save
 * action: it checks both range pages and posts their combined ranges as a fragment result. Any
 * other type switches the visible page to the index in the view's tag and restyles the two page
 * headers. Both modes read the dialog's pages, binding and color through the fragment field.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public final class ClickHandler extends DebouncedClickListener {
    public final ColorRangeDialogFragment fragment;
    public final byte type;

    public ClickHandler(ColorRangeDialogFragment obj, byte b) {
        super(999L);
        this.type = b;
        this.fragment = obj;
    }

    @Override
    public final void onDebouncedClick(View v) {
        String str = "RequestKeyColorRange";
        ColorRangeDialogFragment colorRangeDialogFragment = this.fragment;
        switch (this.type) {
            case 0:
                Boolean valueOf = Boolean.valueOf(colorRangeDialogFragment.offPage.areRangesValid().booleanValue());
                Boolean valueOf2 = Boolean.valueOf(colorRangeDialogFragment.onPage.areRangesValid().booleanValue());
                ColorRangeDialogFragment colorRangeDialogFragment2 = colorRangeDialogFragment.self;
                // The off page holds text ranges and the on page background ranges. If both fail,
                // one combined alert is shown; otherwise the alert names the failing section, and
                // nothing is saved in either case.
                if (!valueOf.booleanValue() && !valueOf2.booleanValue()) {
                    new AlertDialogBuilder(colorRangeDialogFragment2, null).showTwoLineMessage(this.fragment.getString(R.string.alert), this.fragment.getString(R.string.conditional_color_editor_invalid_ranges_in_two_sections));
                    return;
                } else if (!valueOf.booleanValue()) {
                    new AlertDialogBuilder(colorRangeDialogFragment2, null).showTwoLineMessage(this.fragment.getString(R.string.alert), this.fragment.getString(R.string.conditional_color_editor_invalid_ranges_in_text_section));
                    return;
                } else if (!valueOf2.booleanValue()) {
                    new AlertDialogBuilder(colorRangeDialogFragment2, null).showTwoLineMessage(this.fragment.getString(R.string.alert), this.fragment.getString(R.string.conditional_color_editor_invalid_ranges_in_background_section));
                    return;
                } else {
                    // Background (on page) ranges come first, then text ranges; a null list is
                    // skipped, so an untouched page adds nothing.
                    ArrayList arrayList = new ArrayList();
                    ArrayList arrayList2 = colorRangeDialogFragment.onPage.colorRanges;
                    if (arrayList2 != null) {
                        arrayList.addAll(arrayList2);
                    }
                    ArrayList arrayList3 = colorRangeDialogFragment.offPage.colorRanges;
                    if (arrayList3 != null) {
                        arrayList.addAll(arrayList3);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ColorRangeList", arrayList);
                    bundle.putInt("ResultCode", Activity.RESULT_OK);
                    // The listener for
                    // "RequestKeyColorRange" must read the list from "ColorRangeList".
                    colorRangeDialogFragment.getParentFragmentManager().setFragmentResult(str, bundle);
                    // The dialog is dismissed only after the result has been posted to the parent
                    // fragment manager.
                    colorRangeDialogFragment.dismiss();
                    return;
                }
            default:
                // The header tag must be a numeric string such as "1"; anything else makes
                // parseInt throw NumberFormatException.
                int parseInt = Integer.parseInt((String) v.getTag());
                // Tapping the header of the active page does nothing.
                if (colorRangeDialogFragment.activePage != parseInt) {
                    colorRangeDialogFragment.activePage = parseInt;
                    ((ViewPager2) colorRangeDialogFragment.binding.primary).setCurrentItem(parseInt, true);
                    int i = colorRangeDialogFragment.activePage;
                    // Page 0 highlights the secondary header and page 1 the tertiary. The active
                    // header gets the dialog's color and bold style (1), the other gets light gray
                    // and normal style (0). Any other index only moves the pager.
                    if (i != 0) {
                        if (i != 1) {
                            return;
                        }
                        ((TypefaceTextView) colorRangeDialogFragment.binding.tertiary).setTextColor(colorRangeDialogFragment.color.intValue());
                        ((TypefaceTextView) colorRangeDialogFragment.binding.tertiary).setTypeface(null, 1);
                        ((TypefaceTextView) colorRangeDialogFragment.binding.secondary).setTextColor(colorRangeDialogFragment.getResources().getColor(R.color.text_color_light_gray));
                        ((TypefaceTextView) colorRangeDialogFragment.binding.secondary).setTypeface(null, 0);
                        return;
                    }
                    ((TypefaceTextView) colorRangeDialogFragment.binding.secondary).setTextColor(colorRangeDialogFragment.color.intValue());
                    ((TypefaceTextView) colorRangeDialogFragment.binding.secondary).setTypeface(null, 1);
                    ((TypefaceTextView) colorRangeDialogFragment.binding.tertiary).setTextColor(colorRangeDialogFragment.getResources().getColor(R.color.text_color_light_gray));
                    ((TypefaceTextView) colorRangeDialogFragment.binding.tertiary).setTypeface(null, 0);
                    return;
                }
                return;
        }
    }
}
