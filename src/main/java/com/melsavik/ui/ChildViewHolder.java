/*
 * RecyclerView holder whose item view is params.root, keeping the owning ContactGroupsAdapter and
 * the FolderItemViews for binding code.
 */
package com.melsavik.ui;
import androidx.recyclerview.widget.RecyclerView;

public final class ChildViewHolder extends RecyclerView.ViewHolder {
    public static final int NO_FLAGS;
    public final ContactGroupsAdapter parent;
    public final FolderItemViews params;

    static {
        NO_FLAGS = 0;
    }

    public ChildViewHolder(ContactGroupsAdapter parent, FolderItemViews params) {
        super(params.root);
        this.parent = parent;
        this.params = params;
    }
}
