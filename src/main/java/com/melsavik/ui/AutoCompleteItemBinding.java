package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class AutoCompleteItemBinding {
    public View first;
    public TypefaceTextView second;
    public TypefaceTextView textView;
    public ViewHolder2 header;
    public RelativeLayout third;
    public View groupsList;
    public View root;
    public View container;

    /** Built by GroupCalendarVisibilityDialog. */
    public AutoCompleteItemBinding(byte view0, TypefaceTextView txtCancel, TypefaceTextView txtSave, RelativeLayout root, RecyclerView rvFolderListItems) {
        this.first = txtCancel;
        this.second = txtSave;
        this.third = root;
        this.groupsList = rvFolderListItems;
    }

    /** Built by DialogFragmentC. */
    public AutoCompleteItemBinding(byte view0, ListView lvTemplate, TypefaceTextView txtNoTemplates, RelativeLayout rootView, ViewHolder2 headerBinding) {
        this.first = lvTemplate;
        this.second = txtNoTemplates;
        this.third = rootView;
        this.groupsList = lvTemplate;
        this.textView = txtNoTemplates;
        this.header = headerBinding;
    }

    /** Built by CalendarGridAdapter: a day of the month grid, its number (textView) and its events (container). */
    public AutoCompleteItemBinding(RelativeLayout root, TypefaceTextView day, LinearLayout events) {
        this.root = root;
        this.third = root;
        this.textView = day;
        this.container = events;
    }

    public static AutoCompleteItemBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(com.melsavik.additio.R.layout.list_item_calendar_month_day, null, false);
        return new AutoCompleteItemBinding((RelativeLayout) view,
                (TypefaceTextView) view.findViewById(com.melsavik.additio.R.id.txt_calendar_day),
                (LinearLayout) view.findViewById(com.melsavik.additio.R.id.ll_calendar_day_events));
    }
}
