package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
    // the template list (DialogFragmentC): its list view
    public View content;

    /** Built by GroupCalendarVisibilityDialog: its groups list is first (and groupsList), cancel second, save textView. */
    public AutoCompleteItemBinding(byte view0, TypefaceTextView txtCancel, TypefaceTextView txtSave, RelativeLayout root, RecyclerView rvFolderListItems) {
        this.first = rvFolderListItems;
        this.second = txtCancel;
        this.textView = txtSave;
        this.third = root;
        this.groupsList = rvFolderListItems;
    }

    /** Built by DialogFragmentC. */
    public AutoCompleteItemBinding(byte view0, ListView lvTemplate, TypefaceTextView txtNoTemplates, RelativeLayout rootView, ViewHolder2 headerBinding) {
        this.first = lvTemplate;
        this.second = txtNoTemplates;
        this.third = rootView;
        this.groupsList = lvTemplate;
        this.content = lvTemplate;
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

    // the note editor dialog (FileListScreen: dlgfragment_note_editor): root = container, the pager of its
    // editor and files pages
    public View pager;

    /** Inflates the note editor dialog (dlgfragment_note_editor) for the container, without attaching it. */
    public static AutoCompleteItemBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(com.melsavik.additio.R.layout.dlgfragment_note_editor, container, false);
        View pager = view.findViewById(com.melsavik.additio.R.id.pager);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(com.melsavik.additio.R.id.pager));
        }
        AutoCompleteItemBinding binding = new AutoCompleteItemBinding((RelativeLayout) view, null, null);
        binding.container = view;
        binding.pager = pager;
        return binding;
    }
}
