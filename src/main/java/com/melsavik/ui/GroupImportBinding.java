package com.melsavik.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class GroupImportBinding {
    public View rootView;
    public RecyclerView recyclerView;
    public TypefaceTextView emptyView;
    public RecyclerView list;
    public TypefaceTextView infoText;

    /** Built by ValueRangePagerListFragment. */
    public GroupImportBinding(RelativeLayout rootView, RecyclerView rvFolderListItems, TypefaceTextView txtSettingsInfo) {
        this.recyclerView = rvFolderListItems;
        this.list = rvFolderListItems;
        this.infoText = txtSettingsInfo;
        this.rootView = rootView;
    }

    /** Built by GroupCopyListFragment. */
    public GroupImportBinding(LinearLayout rootView, RecyclerView rvFolderListItems, TypefaceTextView txtNoGroups) {
        this.recyclerView = rvFolderListItems;
        this.list = rvFolderListItems;
        this.infoText = txtNoGroups;
        this.emptyView = txtNoGroups;
        this.rootView = rootView;
    }
}
