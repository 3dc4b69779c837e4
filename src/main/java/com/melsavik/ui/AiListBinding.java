package com.melsavik.ui;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class AiListBinding {
    public LinearLayout rootView;
    public RecyclerView rvFolderListItems;
    public TypefaceTextView txtNoStandardSkillItems;
    public RecyclerView recyclerView;

    /** Built by AiPlanningScreen from the views it has found. */
    public AiListBinding(LinearLayout rootView, RecyclerView rvFolderListItems, TypefaceTextView txtNoStandardSkillItems) {
        this.rootView = rootView;
        this.rvFolderListItems = rvFolderListItems;
        this.txtNoStandardSkillItems = txtNoStandardSkillItems;
        this.recyclerView = rvFolderListItems;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
