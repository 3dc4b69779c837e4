package com.melsavik.ui;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class DialogBinding {
    public RelativeLayout rootView;
    public ListView listView;
    public TypefaceTextView textView;

    /** Built by SyncDaysDialogFragment. */
    public DialogBinding(RelativeLayout rootView, ListView lvSyncDays, TypefaceTextView tvClose) {
        this.listView = lvSyncDays;
        this.textView = tvClose;
        this.rootView = rootView;
    }

    /** Built by TabPickerDialogFragment. */
    public DialogBinding(RelativeLayout rootView, LinearLayout llBack, ListView lvTabs, TypefaceTextView txtTitle) {
        this.listView = lvTabs;
        this.textView = txtTitle;
        this.rootView = rootView;
    }
}
