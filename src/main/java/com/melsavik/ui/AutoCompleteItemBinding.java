package com.melsavik.ui;

import android.view.View;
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
}
