package com.melsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Auto-complete field used as a pick list. With the modern drop-down on, the list opens with all
 * its options whatever the typed text, and at most maxVisibleItems rows are shown before it
 * scrolls.
 */
public class AdditioAutoComplete extends AppCompatAutoCompleteTextView {

    public boolean modernDropDown = false;
    public int maxVisibleItems = 0;

    public AdditioAutoComplete(Context context) {
        super(context);
    }

    public AdditioAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModernDropDown(boolean value) {
        this.modernDropDown = value;
    }

    /**
     * 0 leaves the list height to its content.
     */
    public void setMaxVisibleItems(int value) {
        this.maxVisibleItems = value;
    }

    @Override
    public boolean enoughToFilter() {
        return modernDropDown || super.enoughToFilter();
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(modernDropDown ? "" : text, keyCode);
    }

    @Override
    public void showDropDown() {
        setDropDownHeight(dropDownHeightFor(getAdapter()));
        super.showDropDown();
    }

    /**
     * The height of maxVisibleItems rows, measured on the first row, when the adapter has more rows
     * than that; otherwise WRAP_CONTENT.
     */
    private int dropDownHeightFor(ListAdapter adapter) {
        if (maxVisibleItems <= 0 || adapter == null || adapter.getCount() <= maxVisibleItems) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        View row = adapter.getView(0, null, (ViewGroup) getRootView());
        row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rowHeight = row.getMeasuredHeight();
        if (rowHeight <= 0) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return rowHeight * maxVisibleItems;
    }
}
